/*
 * Stacks the video surface, a cover and two controllers in one frame and connects them to a
 * SuperPlayerImpl. The controllers' shared Player.Callback turns taps into player calls and mode
 * switches. The observer set in initView turns player events into state updates for both
 * controllers, cover changes and state codes for the play callback. switchPlayMode moves the view
 * itself between its window parent and the activity content, and mPlayerMode decides which
 * controller is visible.
 */
package com.tencent.liteav.demo.superplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.superplayer.model.SuperPlayerImpl;
import com.tencent.liteav.demo.superplayer.ui.player.FullScreenPlayer;
import com.tencent.liteav.demo.superplayer.ui.player.Player;
import com.tencent.liteav.demo.superplayer.ui.player.WindowPlayer;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.CodeSnippet;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj;
import com.tencent.liteav.demo.superplayer.ui.view.PointSeekBar;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The player view: the video, a cover (poster, play button, loading) and the window and full
 * screen controllers. It tells the play callback of the playback with a state number: 0
 * prepared, 1 paused, 2 ended (stopped or completed), 4 progress, -1 error, 6 full screen
 * switched, 8 first frame shown.
 */
public class SuperPlayerView extends FrameLayout {

    protected TXCloudVideoView mTXCloudVideoView;
    protected WindowPlayer mWindowPlayer;
    protected FullScreenPlayer mFullScreenPlayer;
    private View mCoverView;
    private SuperPlayerImpl mSuperPlayer;
    private CodeSnippet mPlayCallback;
    /**
     * Starts in window mode; only switchPlayMode changes it.
     */
    private SuperPlayerDef.PlayerMode mPlayerMode = SuperPlayerDef.PlayerMode.WINDOW;
    /**
     * The last model played, kept so the cover's play icon can start it again.
     */
    private SuperPlayerModel mCurrentModel;
    /**
     * Never null: it starts empty, and setEnableMoreButtons replaces null with an empty array.
     */
    private int[] mEnableMoreButtons = new int[0];
    private boolean mEnableDanmu;

    /**
     * Where the view sat before full screen, saved so window mode can put it back in the same
     * place with the same layout params.
     */
    private ViewGroup mWindowParent;
    private int mWindowIndex;
    private ViewGroup.LayoutParams mWindowLayoutParams;

    protected List<VideoPlayObj> videoPlayObjs = new ArrayList<>();
    protected boolean isLive = false;
    /**
     * Set while the player is still starting: it pauses as soon as playback begins.
     */
    protected boolean pauseAtStart = false;
    /**
     * A fresh random id for each view instance.
     */
    protected String playId = UUID.randomUUID().toString();
    protected boolean isReplayPlayer = false;
    protected boolean isShowReplay = true;
    protected int lastBackgroundColor;
    protected PointSeekBar.OnSeekBarChangeListener onSeekBarChangeListener;

    /**
     * Both controllers share this callback, so a tap in either one reaches the same player; the
     * mode they pass tells which one sent it.
     */
    protected Player.Callback mControllerCallback = new Player.Callback() {
        @Override
        public void onSwitchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
            switchPlayMode(playerMode);
        }

        @Override
        public void onBackPressed(SuperPlayerDef.PlayerMode playMode) {
            // In full screen, back only leaves full screen; in window mode it is handed to the
            // activity.
            if (playMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            } else {
                Activity activity = scanForActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }

        @Override
        public void onPause() {
            SuperPlayerView.this.onPause();
        }

        @Override
        public void onResume() {
            // After the end, a resume tap replays from the start, because onResume does nothing in
            // END.
            if (mSuperPlayer.getPlayerState() == SuperPlayerDef.PlayerState.END) {
                mSuperPlayer.replay();
            } else {
                SuperPlayerView.this.onResume();
            }
        }

        @Override
        public void onSeekTo(int position) {
            mSuperPlayer.seek(position);
        }

        @Override
        public void onQualityChange(int index) {
            // The full screen quality list is moved to the same index, so its label follows the
            // stream.
            mSuperPlayer.switchStream(index);
            mFullScreenPlayer.updateVideoQuality(index);
        }
    };

    public SuperPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Children are added bottom to top: video, cover, window controller, then full screen
     * controller. The controllers therefore draw over the cover and the video, and the full screen
     * controller starts hidden.
     */
    private void initView(Context context) {
        mTXCloudVideoView = new TXCloudVideoView(context);
        addView(mTXCloudVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverView = LayoutInflater.from(context).inflate(R.layout.superplayer_cover, this, false);
        addView(mCoverView);
        mWindowPlayer = new WindowPlayer(context);
        addView(mWindowPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullScreenPlayer = new FullScreenPlayer(context);
        mFullScreenPlayer.setVisibility(GONE);
        addView(mFullScreenPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWindowPlayer.setCallback(mControllerCallback);
        mFullScreenPlayer.setCallback(mControllerCallback);
        // The cover's play icon replays the last model; before any playWithModel it does nothing.
        mCoverView.findViewById(R.id.dynamic_play_icon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentModel != null) {
                    playWithModel(mCurrentModel);
                }
            }
        });
        // Created after the views because it renders into mTXCloudVideoView.
        mSuperPlayer = new SuperPlayerImpl(context, mTXCloudVideoView);
        mSuperPlayer.setObserver(new SuperPlayerImpl.SuperPlayerObserver() {
            @Override
            public void onPlayPrepared() {
                callback(0);
            }

            @Override
            public void onPlayBegin() {
                mCoverView.setVisibility(GONE);
                updatePlayState(SuperPlayerDef.PlayerState.PLAYING);
                // A one-shot flag: it is cleared before the pause, so later starts play normally.
                if (pauseAtStart) {
                    pauseAtStart = false;
                    mSuperPlayer.pause();
                }
            }

            @Override
            public void onPlayPause() {
                updatePlayState(SuperPlayerDef.PlayerState.PAUSE);
                callback(1);
            }

            @Override
            public void onPlayStop() {
                // Stop and completion both lead to END with code 2, so the play callback cannot
                // tell them apart.
                updatePlayState(SuperPlayerDef.PlayerState.END);
                callback(2);
            }

            @Override
            public void onPlayComplete() {
                updatePlayState(SuperPlayerDef.PlayerState.END);
                callback(2);
            }

            @Override
            public void onPlayLoading() {
                // The loading icon shows while loading and hides on the first frame or on an
                // error.
                mCoverView.findViewById(R.id.cover_loading_icon).setVisibility(VISIBLE);
                updatePlayState(SuperPlayerDef.PlayerState.LOADING);
            }

            @Override
            public void onPlayProgress(long current, long duration) {
                mWindowPlayer.updateVideoProgress(current, duration);
                mFullScreenPlayer.updateVideoProgress(current, duration);
                // Code 4 is sent on every progress tick, after both seek bars are updated.
                callback(4);
            }

            @Override
            public void onFirstFrame() {
                mCoverView.findViewById(R.id.cover_loading_icon).setVisibility(GONE);
                callback(8);
            }

            @Override
            public void onError(int code, String message) {
                mCoverView.findViewById(R.id.cover_loading_icon).setVisibility(GONE);
                // The error code and message are not passed on; the callback only gets -1.
                updatePlayState(SuperPlayerDef.PlayerState.END);
                callback(-1);
            }
        });
    }

    /**
     * Both controllers get every state, so the hidden one is already current when the mode
     * switches.
     */
    private void updatePlayState(SuperPlayerDef.PlayerState state) {
        mWindowPlayer.updatePlayState(state);
        mFullScreenPlayer.updatePlayState(state);
    }

    /**
     * The code is dropped when no callback is set.
     */
    private void callback(int state) {
        if (mPlayCallback != null) {
            mPlayCallback.code(state);
        }
    }

    public void setPlayCallback(CodeSnippet playCallback) {
        mPlayCallback = playCallback;
    }

    /**
     * Plays the model: its title goes to both controllers, several qualities to the full screen
     * one.
     */
    public void playWithModel(SuperPlayerModel model) {
        if (model == null) {
            return;
        }
        mCurrentModel = model;
        // The live flag is copied to the player on each play, so set isLive before calling this.
        mSuperPlayer.isLive = isLive;
        updateTitle(model.title);
        // With several qualities, the full screen controller lists their names and marks
        // playDefaultIndex; a model without them leaves any earlier list in place.
        if (model.multiURLs != null && !model.multiURLs.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (SuperPlayerModel.SuperPlayerURL u : model.multiURLs) {
                names.add(u.qualityName);
            }
            mFullScreenPlayer.setVideoQualityList(names, model.playDefaultIndex);
        }
        mSuperPlayer.play(model);
    }

    public void updateTitle(String title) {
        mWindowPlayer.updateTitle(title);
        mFullScreenPlayer.updateTitle(title);
    }

    public void onPause() {
        SuperPlayerDef.PlayerState state = mSuperPlayer.getPlayerState();
        // Pause is only requested while something is playing or about to play; PAUSE and END are
        // left alone.
        if (state == SuperPlayerDef.PlayerState.PLAYING || state == SuperPlayerDef.PlayerState.LOADING
                || state == SuperPlayerDef.PlayerState.SETTING_FINISH) {
            mSuperPlayer.pause();
        }
    }

    public void onResume() {
        SuperPlayerDef.PlayerState state = mSuperPlayer.getPlayerState();
        // SETTING_FINISH is resumed too, which starts a video that was prepared without auto play.
        if (state == SuperPlayerDef.PlayerState.PAUSE || state == SuperPlayerDef.PlayerState.SETTING_FINISH) {
            mSuperPlayer.resume();
        }
    }

    /**
     * Stops playback and leaves full screen; the view can play again.
     */
    public void resetPlayer() {
        // Full screen is left first, so the view is back in its window parent before playback
        // stops.
        if (mPlayerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
        }
        mSuperPlayer.stop();
    }

    /**
     * Lets go of the players' media.
     */
    public void release() {
        mSuperPlayer.getmVodPlayer().stopPlay(true);
        mSuperPlayer.getmLivePlayer().stopPlay(true);
    }

    public boolean isFull() {
        return mPlayerMode == SuperPlayerDef.PlayerMode.FULLSCREEN;
    }

    /**
     * Full screen moves this view over the whole activity in landscape; window puts it back where
     * it was.
     */
    protected void switchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
        // In the same mode nothing happens, and no code 6 is sent.
        if (playerMode == mPlayerMode) {
            return;
        }
        Activity activity = scanForActivity(getContext());
        // Without an activity in the context chain, the mode stays as it is.
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            // The parent, index and layout params are saved before the view is removed, so window
            // mode can restore them.
            mWindowParent = (ViewGroup) getParent();
            mWindowLayoutParams = getLayoutParams();
            if (mWindowParent != null) {
                mWindowIndex = mWindowParent.indexOfChild(this);
                mWindowParent.removeView(this);
            }
            // The view is added on top of everything in the content frame, at full size.
            content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mWindowPlayer.setVisibility(GONE);
            mFullScreenPlayer.setVisibility(VISIBLE);
        } else {
            content.removeView(this);
            if (mWindowParent != null) {
                // The index is capped by the parent's current child count. With a saved index of 3
                // and 2 children left, the view goes in at 2, the end.
                mWindowParent.addView(this, Math.min(mWindowIndex, mWindowParent.getChildCount()), mWindowLayoutParams);
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mFullScreenPlayer.setVisibility(GONE);
            mWindowPlayer.setVisibility(VISIBLE);
        }
        // The mode is recorded only after the move, then the player and the play callback are
        // told.
        mPlayerMode = playerMode;
        mSuperPlayer.switchPlayMode(playerMode);
        callback(6);
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mPlayerMode;
    }

    public WindowPlayer getmWindowPlayer() {
        return mWindowPlayer;
    }

    public FullScreenPlayer getmFullScreenPlayer() {
        return mFullScreenPlayer;
    }

    public View getCoverView() {
        return mCoverView;
    }

    public SuperPlayerImpl getmSuperPlayer() {
        return mSuperPlayer;
    }

    /**
     * Which buttons of the more panel are on (1) or off (0).
     */
    public void setEnableMoreButtons(int[] enableMoreButtons) {
        // Copied on the way in and on the way out, so neither the caller's array nor the returned
        // one can change the stored buttons.
        mEnableMoreButtons = enableMoreButtons == null ? new int[0] : enableMoreButtons.clone();
    }

    public int[] getEnableMoreButtons() {
        return mEnableMoreButtons.clone();
    }

    /**
     * Turns the bullet comment button of the full screen controller on or off.
     */
    public void setEnableDanmu(boolean enableDanmu) {
        mEnableDanmu = enableDanmu;
        // Marks the full screen bullet comment button as selected, or not, to match.
        mFullScreenPlayer.findViewById(R.id.superplayer_iv_danmuku).setSelected(enableDanmu);
    }

    public boolean isEnableDanmu() {
        return mEnableDanmu;
    }

    private static Activity scanForActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up; a context that is not a
        // wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
