package com.fenralia.app.model.interfaces;

/**
 * A screen that asks for permissions at start: the ones it cannot run without and the optional
 * ones, and what to do once they are settled.
 */
public interface IPermissionsAction {
    String[] getMustPermissions();

    String[] getNormalPermissions();

    void afterCreateView();

    void initView();

    void someOnePermissionDenied();
}
