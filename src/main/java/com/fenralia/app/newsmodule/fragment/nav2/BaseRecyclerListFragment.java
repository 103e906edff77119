package com.fenralia.app.newsmodule.fragment.nav2;

import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;

/**
 * The paged RecyclerView list of a column with its components on top. The scaffolding (paging,
 * pull to refresh, load more, components header, scroll to top) is the one of
 * BaseRecyclerListFragmentPK; lists outside the short-video part extend it under this name.
 */
public abstract class BaseRecyclerListFragment<T extends BaseRecyclerAdapter> extends BaseRecyclerListFragmentPK<T> {
}
