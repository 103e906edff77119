/*
 * Its only constructor is the one used for XML inflation.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 频道管理其他频道GridView
 */
public class OtherGridView extends GridView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

}
