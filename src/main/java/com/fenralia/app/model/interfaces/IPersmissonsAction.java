package com.fenralia.app.model.interfaces;

/**
 * A screen that asks for permissions at start (the spelling the splash and location helper use).
 */
public interface IPersmissonsAction {
    String[] getMustPermissons();

    String[] getNormalPermissons();

    void someOnePermissionDenied();

    void afterCreateView();

    void initView();
}
