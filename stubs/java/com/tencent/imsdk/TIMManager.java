// Stand-in for the closed Tencent IM SDK v4 (com.tencent.imsdk.TIMManager), written from the app's
// calls only: an in-memory IM service in this process. It signs a user in, keeps the group
// conversations and the message listeners, and answers on the main thread. The error codes are this
// stand-in's own.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10025;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMManager INSTANCE = new TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> groups = new HashMap<>();
    private volatile TIMUserProfile self;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Signs the user in; an empty identifier or signature is refused. */
    public void login(String identifier, String userSig, final TIMCallBack callback) {
        final boolean ok = !TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(userSig);
        if (ok) {
            self = new TIMUserProfile(identifier);
        }
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERR_INVALID_PARAMETERS, "identifier and user signature are required");
                }
            }
        });
    }

    public String getLoginUser() {
        TIMUserProfile p = self;
        return p == null ? null : p.getIdentifier();
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = peer == null ? "" : peer;
        TIMConversation c = groups.get(key);
        if (c == null) {
            c = new TIMConversation(type, key);
            groups.put(key, c);
        }
        return c;
    }

    TIMUserProfile selfProfile() {
        return self;
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
