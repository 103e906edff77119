package com.fenralia.app.newsmodule.activity;

import com.fenralia.app.newsmodule.yong.NavigateActivityYong;

/**
 * A column opened on its own page (a component, a web page's openNavigate): the child-navigation
 * screen, whose title bar takes the colour of the selected tab.
 */
public class NavigateActivity extends NavigateActivityYong {

    /** The selected tab's colour, for the title bar. */
    public void refreshNavBarColor(int color) {
        if (mTitileBar != null) {
            mTitileBar.setBackgroundColor(color);
        }
    }
}
