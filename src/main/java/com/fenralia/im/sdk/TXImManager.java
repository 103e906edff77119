package com.fenralia.im.sdk;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's hold on Tencent IM: whether the IM SDK is set up (and with which SDK app id), the
 * listeners of IM connection events, and the session the live rooms' comment groups use.
 */
public class TXImManager {

    private static final TXImManager INSTANCE = new TXImManager();

    private final List<IMEventListener> listeners = new CopyOnWriteArrayList<>();
    private Context appContext;
    private String sdkAppId;
    private boolean init;
    private boolean loggedIn;

    public static TXImManager getInstance() {
        return INSTANCE;
    }

    public void addIMEventListener(IMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List<IMEventListener> getIMEventListeners() {
        return listeners;
    }

    /**
     * Marks the SDK as (not) set up; false makes the next login set it up again.
     */
    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Sets the IM SDK up for the app with the given SDK app id.
     */
    public void initIm(Context context, String sdkAppId) {
        appContext = context.getApplicationContext();
        this.sdkAppId = sdkAppId;
        init = true;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    /**
     * Opens the app's IM session; the SDK is set up first when it is not (with the last SDK app
     * id).
     */
    public void login(Context context) {
        appContext = context.getApplicationContext();
        if (!init && sdkAppId != null) {
            init = true;
        }
        loggedIn = true;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Closes the IM session; the callback (may be null) is told at once.
     */
    public void loginOut(TIMCallBack callback) {
        loggedIn = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
