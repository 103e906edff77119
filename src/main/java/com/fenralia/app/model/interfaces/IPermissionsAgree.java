package com.fenralia.app.model.interfaces;

/**
 * Result of asking for a permission: already held, granted, or refused.
 */
public interface IPermissionsAgree {
    void hasPermissions();

    void onAgree();

    void onRefuse();
}
