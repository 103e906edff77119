/*
 * Thin static helpers: three names for a view lookup under a parent, short toasts, ms-to-seconds
 * and seconds-to-ms conversions under several names, and a comparison of two graffiti lists.
 */
package com.dordavia.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dordavia.model.GraffitiInfo;

import java.util.ArrayList;

/**
 * View lookup, short messages and the ms/seconds conversions of the editor.
 */
public class ViewUtils2 {
    /**
     * Searches parent and its descendants; the result is null when no view has the id.
     */
    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    public static View findChild(View parent, int id) {
        return parent.findViewById(id);
    }

    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Float division keeps the fraction: 1500 ms gives 1.5.
     */
    public static float toSeconds(int ms) {
        return ms / 1000f;
    }

    public static float msToSeconds(int ms) {
        return ms / 1000f;
    }

    public static float ms2s(long ms) {
        return ms / 1000f;
    }

    /**
     * Math.round gives the nearest whole ms: 0.25 s gives 250, 0.0004 s gives 0.
     */
    public static int toMilliseconds(float seconds) {
        return Math.round(seconds * 1000);
    }

    public static int secondsToMs(float seconds) {
        return Math.round(seconds * 1000);
    }

    public static int s2ms(float seconds) {
        return Math.round(seconds * 1000);
    }

    /** Same size, and the same path and time range at every index. */
    public static boolean isSameGraffitiList(ArrayList<GraffitiInfo> a, ArrayList<GraffitiInfo> b) {
        // Two null lists count as equal, one null and one non-null as different.
        if (a == null || b == null) {
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            GraffitiInfo x = a.get(i);
            GraffitiInfo y = b.get(i);
            // Only start, end and path decide; TextUtils.equals treats two null paths as equal.
            // The items themselves must be non-null.
            if (x.getStartTime() != y.getStartTime() || x.getEndTime() != y.getEndTime()
                    || !android.text.TextUtils.equals(x.getPath(), y.getPath())) {
                return false;
            }
        }
        return true;
    }
}
