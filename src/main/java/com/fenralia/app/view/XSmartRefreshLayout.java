package com.fenralia.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh layout: SmartRefreshLayout whose classic text header and footer can
 * be recoloured to match a column's or a dark screen's colours.
 */
public class XSmartRefreshLayout extends SmartRefreshLayout {

    public XSmartRefreshLayout(Context context) {
        super(context);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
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
