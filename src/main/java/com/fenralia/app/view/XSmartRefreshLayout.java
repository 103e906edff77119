package com.fenralia.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout: SmartRefreshLayout whose classic text header and footer can
 * be recoloured to match a column's or a dark screen's colours; the home page notes how tall it is
 * once the bars are hidden (whenHideNavHeight).
 */
public class XSmartRefreshLayout extends SmartRefreshLayout {

    /** Height the layout takes when the home page hides its bars (set by the home page). */
    public int whenHideNavHeight;
    /** The header and footer views (their spinnerStyle says how they move with the content). */
    public ClassicView header;
    public ClassicView footer;

    public XSmartRefreshLayout(Context context) {
        super(context);
        header = mRefreshHeader;
        footer = mRefreshFooter;
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = mRefreshHeader;
        footer = mRefreshFooter;
    }

    public void setHeaderTextColor(int color) {
        if (mRefreshHeader != null) {
            mRefreshHeader.setTextColor(color);
        }
    }

    public void setFooterTextColor(int color) {
        if (mRefreshFooter != null) {
            mRefreshFooter.setTextColor(color);
        }
    }

    public void setHeaderBackgroundColor(int color) {
        if (mRefreshHeader != null) {
            mRefreshHeader.setBackgroundColor(color);
        }
    }
}
