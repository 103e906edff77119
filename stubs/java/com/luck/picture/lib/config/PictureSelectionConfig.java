// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no reachable registry serves:
// written from this project's callers only. The gallery screen is the system's content picker.
package com.luck.picture.lib.config;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** The settings of the picker now running (one picker at a time). */
public final class PictureSelectionConfig {
    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public Context appContext;
    public int mimeType = PictureMimeType.ofImage();
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int imageSpanCount = 4;
    public boolean enableCrop;
    public int cropCompressQuality = 90;
    public boolean isCompress;
    public int minimumCompressSize = 100;
    public boolean isGif;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean enablePreviewAudio = true;
    public boolean isCamera = true;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    public static String mimePattern(int mimeType) {
        return PictureMimeType.pattern(mimeType);
    }
}
