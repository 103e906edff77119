package com.fenralia.app.model.interfaces;

/**
 * The user chose to open the system settings to grant a permission.
 */
public interface GoSettingListener {
    void onSetPermission();
}
