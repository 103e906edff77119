package com.dordavia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vecore.VECore;
import com.vecore.VirtualVideo;
import com.vecore.exception.InvalidArgumentException;
import com.vecore.models.MediaObject;
import com.vecore.models.Scene;

import java.util.ArrayList;

/**
 * Entry point of the video editor SDK for the host app: licence initialisation, configuration
 * and the custom album hook.
 */
public class SdkEntry {
    private static final String TAG = "SdkEntry";
    /** Broadcast that hands the paths picked in the host's own album to the editor. */
    public static final String ACTION_ALBUM_CUSTOMIZE = "album_customize";
    public static final String EXTRA_MEDIA_PATH_LIST = "media_path_list";

    /** Callback of the SDK towards the host app (export results, custom album requests). */
    public interface SdkCallBack {
        void onSdkCallback(Context context, int type, Object data);
    }

    private static final SdkService sdkService = new SdkService();
    private static boolean debugLog;
    private static boolean initialized;
    private static String customPath;
    private static SdkCallBack callBack;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    /**
     * Checks the app key and secret with the engine's licence check. Returns false, and leaves
     * the editor unusable, when the key is refused.
     */
    public static boolean initialize(Context context, String strCustomPath, String appKey, String appSecret,
                                     SdkCallBack sdkCallBack) {
        customPath = strCustomPath;
        callBack = sdkCallBack;
        initialized = VECore.init(context, appKey, appSecret);
        if (!initialized && debugLog) {
            Log.e(TAG, "initialize: " + VECore.getLastError());
        }
        return initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getCustomPath() {
        return customPath;
    }

    public static SdkService getSdkService() {
        return sdkService;
    }

    /** The lite edition hides optional UI (e.g. the filter categories); set by a resource. */
    public static boolean isLite(Context context) {
        return context.getResources().getBoolean(R.bool.editor_sdk_lite);
    }

    /** Hands the paths picked in the host's album to the editor screen that asked for them. */
    public static void onCustomizeAlbum(Activity activity, ArrayList<String> paths) {
        Intent intent = new Intent(ACTION_ALBUM_CUSTOMIZE);
        intent.putStringArrayListExtra(EXTRA_MEDIA_PATH_LIST, paths);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Starts trimming a video (mode 0: trim; 1: trim to a set length). Needs a licensed engine:
     * returns false without a valid key.
     */
    public static boolean videoTrim(Context context, int mode) {
        if (!initialized) {
            Log.e(TAG, "videoTrim: SDK not initialized (no valid key)");
            return false;
        }
        Intent intent = new Intent(context, com.ve.demo.AlbumActivity.class);
        intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("trim_mode", mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Opens the editing screen (VideoEditActivity) on the given media, for result with
     * requestCode. Needs a licensed engine: returns false without a valid key.
     */
    public static boolean editMedia(Context context, ArrayList<String> mediaPaths, int requestCode)
            throws InvalidArgumentException {
        if (mediaPaths == null || mediaPaths.isEmpty()) {
            throw new InvalidArgumentException("no media to edit");
        }
        if (!initialized) {
            Log.e(TAG, "editMedia: SDK not initialized (no valid key)");
            return false;
        }
        ArrayList<Scene> scenes = new ArrayList<>();
        for (String path : mediaPaths) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(new MediaObject(path));
            scenes.add(scene);
        }
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putParcelableArrayListExtra("intent_extra_scene", scenes);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return true;
    }
}
