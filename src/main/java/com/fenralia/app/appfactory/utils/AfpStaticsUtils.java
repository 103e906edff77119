package com.fenralia.app.appfactory.utils;

import android.util.Log;

import com.fenralia.app.admode.IAdResultItem;

import java.util.List;

/**
 * Click statistics of the ad platform (AFP). The ad platform is not part of this build: a click is
 * only logged.
 */
public class AfpStaticsUtils {

    public static void clickStatics(IAdResultItem item) {
        if (item != null) Log.i("AfpStatics", "ad click " + item.getClickJumpUrl());
    }

    public static void clickStatics(List<? extends IAdResultItem> items) {
        if (items == null) return;
        for (IAdResultItem item : items) clickStatics(item);
    }
}
