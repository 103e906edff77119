// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable
// registry serves: written from this project's callers only.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** What a header and a footer share. */
public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);
}
