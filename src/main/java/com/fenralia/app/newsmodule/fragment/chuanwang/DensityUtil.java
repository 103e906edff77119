package com.fenralia.app.newsmodule.fragment.chuanwang;

import android.content.Context;
import android.content.res.Resources;

/** dp to px conversion for the item decorations; without a Context the system density is used. */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		Resources res = context != null ? context.getResources() : Resources.getSystem();
		return (int) (dp * res.getDisplayMetrics().density + 0.5f);
	}
}
