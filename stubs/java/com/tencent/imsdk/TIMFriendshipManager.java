// Stand-in for the closed Tencent IM SDK v4 (com.tencent.imsdk): the signed-in user's own profile
// (an empty one before sign-in).
package com.tencent.imsdk;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public TIMUserProfile querySelfProfile() {
        TIMUserProfile profile = TIMManager.getInstance().selfProfile();
        return profile != null ? profile : new TIMUserProfile("");
    }
}
