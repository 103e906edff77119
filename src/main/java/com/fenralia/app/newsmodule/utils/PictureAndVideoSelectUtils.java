/*
 * Runs a multi-pick from the gallery in steps. checkPermission asks for storage access and, once
 * it is granted, opens PictureSelector for images or videos. The host Activity passes its results
 * to onActivityResult, which adds the picks to a running list and hands the listener a copy of
 * that list. The list grows across several picks until clearData empties it.
 */
package com.fenralia.app.newsmodule.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures (type 1) or videos (type 2) from the gallery, up to maxNum, once the storage
 * permission is granted; the picked ones go to the OnSelectResultListener.
 */
public class PictureAndVideoSelectUtils {
    static final int REQUEST_CODE = 0x5a2;

    public interface OnSelectResultListener {
        void selectResult(List<LocalMediaWithState> totalList);
    }

    private final Activity activity;
    private final int maxNum;
    /**
     * Holds every pick made since construction or the last clearData; its size limits how many
     * more may be picked.
     */
    private final List<LocalMediaWithState> selected = new ArrayList<>();
    private OnSelectResultListener listener;

    public PictureAndVideoSelectUtils(Activity activity, int maxNum) {
        this.activity = activity;
        this.maxNum = maxNum;
    }

    public void setSelectResultListener(OnSelectResultListener listener) {
        this.listener = listener;
    }

    public void clearData() {
        selected.clear();
    }

    public void checkPermission(final int type, final Activity host) {
        // The gallery opens only on grant; a refusal does nothing here.
        AppPermissionUtils.doAuthPermissionCall(host, granted -> {
            if (granted) {
                open(type, host);
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, false);
    }

    void open(int type, Activity host) {
        // Offers only the room left, and never less than 1: with maxNum 9 and 7 picked it allows
        // 2, and with 9 already picked it still allows 1. Only images are compressed.
        PictureSelector.create(host)
                .openGallery(type == 2 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .maxSelectNum(Math.max(1, maxNum - selected.size()))
                .isCamera(false)
                .compress(type != 2)
                .forResult(REQUEST_CODE);
    }

    /** True when the result was this picker's (and was handled). */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes return false so the host can pass them on elsewhere.
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // A cancelled pick still counts as handled but leaves the list and the listener untouched.
        if (resultCode == Activity.RESULT_OK) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                selected.add(new LocalMediaWithState(media));
            }
            if (listener != null) {
                // The listener gets a copy, so changing it does not change the running list.
                listener.selectResult(new ArrayList<>(selected));
            }
        }
        return true;
    }
}
