/*
 * Builds the controls both controllers share from the layout a subclass names, and turns taps on
 * them into Player.Callback requests: back, pause or resume, replay and seek. The owner pushes
 * state the other way through updatePlayState() and updateVideoProgress(), and the state saved by
 * the first decides what the play button asks for. Dragging the progress bar sets mTracking, which
 * holds off progress updates until the finger lifts and the seek is requested. Taps on the view
 * itself show or hide the bars, unless setJustHidden(true) sends them to the app's CodeSnippet.
 */
package com.tencent.liteav.demo.superplayer.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.CodeSnippet;
import com.tencent.liteav.demo.superplayer.ui.view.PointSeekBar;

import java.util.Locale;

/**
 * What the window and full screen controllers share: title, back, play/pause, progress bar with
 * times, replay, and the top and bottom bars that a tap shows or hides.
 */
public abstract class AbsPlayer extends RelativeLayout implements Player {

    /**
     * Set by setCallback(); every control checks it for null, so taps made before it is set do
     * nothing.
     */
    protected Callback mControllerCallback;

    protected View mLayoutTop;
    protected View mLayoutBottom;
    protected TextView mTvTitle;
    protected ImageView mIvPause;
    protected ImageView mIvReplay;
    protected PointSeekBar mSeekBarProgress;
    protected TextView mTvCurrent;
    protected TextView mTvDuration;

    private PointSeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    private CodeSnippet mPlayClickLins;
    /**
     * mJustHidden routes taps to mPlayClickLins, mShowing tells whether the bars are visible,
     * mShowReplay allows the replay button, and mTracking is true while the user drags the
     * progress bar.
     */
    private boolean mJustHidden;
    private boolean mShowing = true;
    private boolean mShowReplay = true;
    private boolean mReplayPlayer;
    private boolean mTracking;
    /**
     * Last state given to updatePlayState(), read by togglePlayState().
     */
    protected SuperPlayerDef.PlayerState mPlayState = SuperPlayerDef.PlayerState.INIT;

    public AbsPlayer(Context context) {
        this(context, null);
    }

    public AbsPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // layoutId() is called here, before a subclass constructor has run, so it must not rely on
        // subclass fields; the layout must hold every id looked up below.
        LayoutInflater.from(context).inflate(layoutId(), this);
        mLayoutTop = findViewById(R.id.superplayer_rl_top);
        mLayoutBottom = findViewById(R.id.superplayer_ll_bottom);
        mTvTitle = findViewById(R.id.superplayer_tv_title);
        mIvPause = findViewById(R.id.superplayer_iv_pause);
        mIvReplay = findViewById(R.id.superplayer_iv_replay);
        mSeekBarProgress = findViewById(R.id.superplayer_seekbar_progress);
        mTvCurrent = findViewById(R.id.superplayer_tv_current);
        mTvDuration = findViewById(R.id.superplayer_tv_duration);
        findViewById(R.id.superplayer_iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    mControllerCallback.onBackPressed(mode());
                }
            }
        });
        mIvPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayState();
            }
        });
        mIvReplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControllerCallback != null) {
                    // The replay button asks for onResume rather than a separate replay request.
                    mControllerCallback.onResume();
                }
            }
        });
        mSeekBarProgress.setOnSeekBarChangeListener(new PointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, the time label follows the thumb even though
                // updateVideoProgress() is held off.
                if (fromUser) {
                    mTvCurrent.setText(formattedTime(progress));
                }
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(PointSeekBar seekBar) {
                mTracking = true;
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(PointSeekBar seekBar) {
                // Tracking ends before the seek is requested, so progress updates from the new
                // position show again.
                mTracking = false;
                if (mControllerCallback != null) {
                    // Progress is in seconds, since updateVideoProgress() sets the bar's maximum
                    // to the duration in seconds.
                    mControllerCallback.onSeekTo(seekBar.getProgress());
                }
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A controller hidden on purpose hands the tap to the app instead of showing.
                if (mJustHidden) {
                    if (mPlayClickLins != null) {
                        mPlayClickLins.code(AbsPlayer.this);
                    }
                    return;
                }
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
            }
        });
    }

    protected abstract int layoutId();

    protected abstract SuperPlayerDef.PlayerMode mode();

    protected void togglePlayState() {
        if (mControllerCallback == null) {
            return;
        }
        // LOADING counts as playing, so a tap while buffering asks for a pause.
        if (mPlayState == SuperPlayerDef.PlayerState.PLAYING || mPlayState == SuperPlayerDef.PlayerState.LOADING) {
            mControllerCallback.onPause();
        } else {
            mControllerCallback.onResume();
        }
    }

    @Override
    public void setCallback(Callback callback) {
        mControllerCallback = callback;
    }

    @Override
    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void updatePlayState(SuperPlayerDef.PlayerState playState) {
        mPlayState = playState;
        boolean playing = playState == SuperPlayerDef.PlayerState.PLAYING || playState == SuperPlayerDef.PlayerState.LOADING;
        mIvPause.setImageResource(playing ? R.drawable.superplayer_ic_vod_pause_normal : R.drawable.superplayer_ic_vod_play_normal);
        // The replay button shows only once playback has ended and setShowReplay() hasn't turned
        // it off.
        mIvReplay.setVisibility(playState == SuperPlayerDef.PlayerState.END && mShowReplay ? VISIBLE : GONE);
    }

    @Override
    public void updateVideoProgress(long current, long duration) {
        // Ignored while dragging, so the thumb doesn't jump back under the finger.
        if (mTracking) {
            return;
        }
        // Negative values are clamped to 0 before the narrowing cast to int.
        mSeekBarProgress.setMax((int) Math.max(duration, 0));
        mSeekBarProgress.setProgress((int) Math.max(current, 0));
        mTvCurrent.setText(formattedTime(current));
        mTvDuration.setText(formattedTime(duration));
    }

    @Override
    public void show() {
        mShowing = true;
        mLayoutTop.setVisibility(VISIBLE);
        mLayoutBottom.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        mShowing = false;
        mLayoutTop.setVisibility(GONE);
        mLayoutBottom.setVisibility(GONE);
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * While true, taps on the video go to the app's click code and the bars stay hidden.
     */
    public void setJustHidden(boolean justHidden) {
        mJustHidden = justHidden;
    }

    public void setPlayClickLins(CodeSnippet playClickLins) {
        mPlayClickLins = playClickLins;
    }

    public void setOnSeekBarChangeListener(PointSeekBar.OnSeekBarChangeListener listener) {
        mOnSeekBarChangeListener = listener;
    }

    public void setShowReplay(boolean showReplay) {
        mShowReplay = showReplay;
        // Turning it off hides the button at once; turning it on shows nothing until the next END
        // state arrives.
        if (!showReplay) {
            mIvReplay.setVisibility(GONE);
        }
    }

    /**
     * A replay player plays a recorded live show: it keeps its progress bar even in live mode.
     */
    public void setReplayPlayer(boolean replayPlayer) {
        mReplayPlayer = replayPlayer;
        // Only shows the bar; passing false doesn't hide it again.
        if (replayPlayer) {
            mSeekBarProgress.setVisibility(VISIBLE);
        }
    }

    public boolean isReplayPlayer() {
        return mReplayPlayer;
    }

    /**
     * Seconds as mm:ss, or h:mm:ss from an hour on.
     */
    public static String formattedTime(long second) {
        // Worked example: 3725 gives 1, 2 and 5, so "1:02:05"; 125 gives "02:05"; a negative value
        // shows as "00:00".
        if (second < 0) {
            second = 0;
        }
        long h = second / 3600;
        long m = second % 3600 / 60;
        long s = second % 60;
        if (h > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
