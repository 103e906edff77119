/*
 * Small view helpers: finding the FragmentActivity behind a context, building RecyclerView layout
 * managers, reading the status bar height, tinting a drawable resource and showing a short toast.
 */
package com.fenralia.app.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;

/**
 * View helpers of the model module.
 */
public class ViewUtils {

    /** The Activity behind a (possibly wrapped) context; null when there is none. */
    public static FragmentActivity searchTintContextHostActivity(Context context) {
        Context c = context;
        // Walks down the wrapper chain one base context at a time, for example from a
        // ContextThemeWrapper to the activity it wraps; a context that is not a wrapper ends the
        // search with null.
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) {
                return (FragmentActivity) c;
            }
            // An Activity that is not a FragmentActivity stops the search with null instead of
            // unwrapping further.
            if (c instanceof Activity) {
                return null;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public static LinearLayoutManager generateRecyclerLinearLayoutManager(Context context, boolean vertical) {
        // Neither layout manager lays out in reverse.
        return new LinearLayoutManager(context, vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
    }

    public static GridLayoutManager generateRecyclerGridLayoutManager(Context context, boolean vertical, int spanCount) {
        return new GridLayoutManager(context, spanCount, vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
    }

    public static int getStatusBarHeight(Resources resources) {
        // The platform's status_bar_height dimension is looked up by name; an id of 0 means it was
        // not found and gives a height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static Drawable tintDrawable(int color, int drawableRes, Context context) {
        return Utility.tintDrawable(color, ContextCompat.getDrawable(context, drawableRes));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
