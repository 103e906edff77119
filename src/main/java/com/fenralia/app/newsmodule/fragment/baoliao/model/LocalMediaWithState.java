/*
 * Pairs one LocalMedia with a success flag, a progress int and an isAdd marker. Only the media is
 * fixed at construction; the rest change through setters.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model;

import com.luck.picture.lib.entity.LocalMedia;

public class LocalMediaWithState {
    private boolean isAdd = false;
    private boolean state;//成功失败
    private LocalMedia localMedia;
    private int progress;

    /**
     * Leaves localMedia null, so getLocalMedia returns null for such an instance.
     */
    public LocalMediaWithState() {
    }

    public LocalMediaWithState(LocalMedia localMedia) {
        this.localMedia = localMedia;
        state = false;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
