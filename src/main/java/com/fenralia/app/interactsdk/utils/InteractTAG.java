package com.fenralia.app.interactsdk.utils;

/** Log tag of the interaction module. */
public class InteractTAG {
    public static final String TAG = "InteractSDK";
}
