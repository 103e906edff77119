package com.fenralia.app.reslib.enums;

/**
 * A page that the tool bar can refresh (f5) or scroll back to the top (scrollToTop).
 */
public interface ToolBarActionF5OrTop {
    void f5();

    void scrollToTop();
}
