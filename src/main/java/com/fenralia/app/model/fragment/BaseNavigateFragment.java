package com.fenralia.app.model.fragment;

/**
 * Base of the account pages' list fragments (collections, comments, watch history); the page
 * scaffolding (layout, state view, arguments) is BaseFragment's.
 */
public abstract class BaseNavigateFragment extends BaseFragment {
}
