package com.fenralia.app.newsmodule.fragment;

/**
 * Marks a column page that lays out its own top (no padding under the home navigation).
 */
public interface NoPaddingTopFragment {
}
