package com.fenralia.app.sdk.model.sdk_activity;

/**
 * Hands the app's sign-in state to the MoreFun game SDK. That SDK is not part of this build
 * (SDKNewsItemJump tells the user the games are not open), so no MoreFun session exists to end.
 */
public class SDKUserTransfer {

    /** The user signed out: ends the MoreFun session (none is ever opened here). */
    public static void mofunLoginOut() {
    }
}
