// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no reachable
// registry serves: written from this project's callers only.
package com.scwang.smartrefresh.layout.api;

/** Lets callers move the layout's spinner (the pulled offset of the content). */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    RefreshKernel moveSpinner(int spinner, boolean isDragging);
}
