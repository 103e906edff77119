package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.model.interfaces.IPersmissonsAction;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Asks for run-time permissions. A feature goes on only when every permission it must have is
 * granted; otherwise the system asks the user, and the feature is tried again by the user.
 */
public class AppPermissionUtils {
    static final int REQUEST_CODE = 0x5a1;

    /** Tells result true when all permissions are granted; otherwise asks for the missing ones and tells false. */
    public static void doAuthPermissionCall(Activity activity, Consumer<Boolean> result, String[] permissions, boolean explain) {
        List<String> missing = missing(activity, permissions);
        try {
            if (missing.isEmpty()) {
                result.accept(true);
            } else {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
                result.accept(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the action once its required permissions are granted (afterCreateView), or reports a
     * refusal (someOnePermissionDenied) after asking for them; the optional ones are asked for too
     * when askNormal is set.
     */
    public static void invokeStartPermission(IPersmissonsAction action, FragmentActivity activity, boolean askNormal) {
        action.initView();
        List<String> missing = missing(activity, action.getMustPermissons());
        List<String> ask = new ArrayList<>(missing);
        if (askNormal) {
            ask.addAll(missing(activity, action.getNormalPermissons()));
        }
        if (!ask.isEmpty()) {
            ActivityCompat.requestPermissions(activity, ask.toArray(new String[0]), REQUEST_CODE);
        }
        if (missing.isEmpty()) {
            action.afterCreateView();
        } else {
            action.someOnePermissionDenied();
        }
    }

    static List<String> missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions == null) {
            return missing;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
