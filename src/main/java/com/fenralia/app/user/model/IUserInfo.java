package com.fenralia.app.user.model;

/**
 * The signed-in user as other modules see it.
 */
public interface IUserInfo {
    String getUserid();

    String getToken();

    String getNickname();

    String getAvatar();

    String getMobile();

    boolean isLogin();
}
