/*
 * Adds a centred play icon to a video controller and shows it only while the player reports the
 * paused state, hiding it for every other state. The controller hands in its ControlWrapper
 * through attach, and getControlWrapper passes it on, so it is null until attach has run. The
 * remaining component callbacks are empty, so visibility, player mode, progress and lock changes
 * leave this layer untouched.
 */
package com.torvarex.project.shanshipin.utils.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenralia.app.newsmodule.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The control layer of one short-video page: shows the play mark while the video is paused; the
 * pages toggle play through {@link #getControlWrapper()}.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;
    /**
     * Created once in the constructor and starts hidden; onPlayStateChanged is the only place that
     * changes its visibility afterwards.
     */
    private final ImageView playBtn;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playBtn = new ImageView(context);
        playBtn.setImageResource(R.drawable.icon_video_play);
        playBtn.setVisibility(GONE);
        addView(playBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public ControlWrapper getControlWrapper() {
        return controlWrapper;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Every state other than STATE_PAUSED, such as playing or buffering, hides the icon.
        playBtn.setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
