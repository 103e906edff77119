/*
 * Overlays a centred play button on the player. A click passes the negation of the player's
 * thing() to its This(), and does nothing until setPlayer supplies a player. show makes the
 * overlay visible and, for a positive timeout, posts hideAction on the view's queue; hide cancels
 * any pending hide and then removes the overlay.
 */
package com.dordavia.ui.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordavia.R;
import com.vecore.base.exoplayer2.catch_;

/**
 * The player's control overlay: a play/pause button over the video. show() shows it, hide() hides
 * it, isVisible() tells whether it shows; setShowTimeoutMs(int) is the time it stays up (0 or
 * less: until hidden).
 */
public class RdPlaybackControlView extends FrameLayout {
    private final ImageView playButton;
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending hide.
     */
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private catch_ player;
    private int showTimeoutMs;

    public RdPlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.btn_edit_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.This(!player.thing());
                }
            }
        });
    }

    public void setPlayer(catch_ player) {
        this.player = player;
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    public void setShowTimeoutMs(int timeoutMs) {
        showTimeoutMs = timeoutMs;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Cancels an earlier scheduled hide, so each show restarts the timeout from now.
        removeCallbacks(hideAction);
        if (showTimeoutMs > 0) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    public void hide() {
        removeCallbacks(hideAction);
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
