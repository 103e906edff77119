package com.fenralia.app.user.interfaces;

/**
 * Result of refreshing the signed-in user from the server.
 */
public interface ILoginStateRefreshResult<T> {
    void loginStateRefreshSuccess(T userInfo);

    void loginStateRefreshFailed(String info);

    /** The server no longer accepts the user's token. */
    void userExpired(String error);
}
