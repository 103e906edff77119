// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no reachable registry serves:
// written from this project's callers only. The gallery screen is the system's content picker.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** The settings of one picker launch; forResult opens it. */
public class PictureSelectionModel {
    private final PictureSelectionConfig config;
    private final PictureSelector selector;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        config = PictureSelectionConfig.getCleanInstance();
        config.mimeType = mimeType;
        config.appContext = selector.getActivity().getApplicationContext();
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int cropCompressQuality) {
        config.cropCompressQuality = cropCompressQuality;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        config.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        config.minimumCompressSize = size;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        config.enablePreview = enablePreview;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enablePreview) {
        config.enPreviewVideo = enablePreview;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreview) {
        config.enablePreviewAudio = enablePreview;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        config.selectionMedias = selectionMedia == null ? new ArrayList<>() : selectionMedia;
        return this;
    }

    /** Opens the picker; its answer comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        // The system picker is told only the MIME pattern and whether to allow several picks.
        // Crop, compression, preview, camera, span count and preselected media are stored but
        // never applied, and the picker does not stop at maxSelectNum, unlike PictureSelector's
        // own gallery.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(PictureSelectionConfig.mimePattern(config.mimeType));
        boolean multiple = config.selectionMode != PictureConfig.SINGLE && config.maxSelectNum > 1;
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (selector.getFragment() != null) {
            selector.getFragment().startActivityForResult(intent, requestCode);
        } else {
            selector.getActivity().startActivityForResult(intent, requestCode);
        }
    }
}
