package com.dordavia.manager;

import android.content.Context;

/**
 * An editing session shared by the screens that use downloaded resources: opened by each such
 * screen (init) and closed by it (release); when the last one closes, the resources registered
 * with the engine for the session are let go.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private Context context;
    private int users;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        users++;
    }

    public synchronized void release() {
        if (users > 0 && --users == 0) {
            com.dordavia.utils.TransitionResourceManager.getInstance().clear();
        }
    }

    public synchronized boolean isActive() {
        return users > 0;
    }

    public synchronized Context getContext() {
        return context;
    }
}
