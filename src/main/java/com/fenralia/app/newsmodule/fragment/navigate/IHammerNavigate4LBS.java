package com.fenralia.app.newsmodule.fragment.navigate;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.CatalogItem;

/**
 * A page holding a column's content fragment that can swap it for the fragment of the column a
 * location choice (LBS) leads to.
 */
public interface IHammerNavigate4LBS {
    void replaceLBSFragment(CatalogItem catalogItem, Fragment oldFragment, Fragment newFragment);
}
