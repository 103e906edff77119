package com.fenralia.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout: its header takes the page's colours, and the home page notes
 * how tall it is once the bars are hidden (whenHideNavHeight).
 */
public class XSmartRefreshLayout extends SmartRefreshLayout {

    /** Height the layout takes when the home page hides its bars (set by the home page). */
    public int whenHideNavHeight;

    public XSmartRefreshLayout(Context context) {
        super(context);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderBackgroundColor(int color) {
        mRefreshHeader.setBackgroundColor(color);
    }

    public void setHeaderTextColor(int color) {
        mRefreshHeader.setTextColor(color);
    }
}
