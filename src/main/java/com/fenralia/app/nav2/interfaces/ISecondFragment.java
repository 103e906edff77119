package com.fenralia.app.nav2.interfaces;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.CatalogItem;

/**
 * A second-level navigation page (SecondNav): it can swap one of its column fragments, and tells
 * how high its tab row is when the row sits under the tool bar (0 otherwise).
 */
public interface ISecondFragment {
    void updateChildItemFragment(CatalogItem catalogItem, Fragment oldFragment, boolean sameId);

    int getTableLayoutHeight();
}
