package com.fenralia.app.newsmodule.fragment.album;

import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;

/**
 * The items of one video or audio album: the news list of the album's catalog (arguments "id" and
 * "catalog", as AlbumItemDetailFragmentActivity passes them).
 */
public class VodAlbumItemDetailFragment extends BaseNewsListFragment {
}
