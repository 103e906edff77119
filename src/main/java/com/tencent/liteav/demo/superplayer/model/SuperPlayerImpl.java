/*
 * Drives one on-demand player and one live player that draw into the same video view, and uses
 * isLive to pick which one plays. Their event codes become SuperPlayerObserver calls, and a
 * PlayerState is tracked along the way. play() picks an address from the model and hands it to
 * startUrl(), which stops both players before starting one, so only one plays at a time;
 * switchStream() and replay() go back through the same path. pause(), resume() and stop() set the
 * state and tell the observer at once, without waiting for a player event. setObserver() should
 * come before playback, since events that arrive without an observer are dropped.
 */
package com.tencent.liteav.demo.superplayer.model;

import android.content.Context;
import android.os.Bundle;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a SuperPlayerModel with the VOD player (or the live player in live mode), keeps the
 * player state and reports it to the observer.
 */
public class SuperPlayerImpl {

    /**
     * Told of the playback; times in seconds.
     */
    public interface SuperPlayerObserver {
        void onPlayPrepared();

        void onPlayBegin();

        void onPlayPause();

        void onPlayStop();

        void onPlayComplete();

        void onPlayLoading();

        void onPlayProgress(long current, long duration);

        void onFirstFrame();

        void onError(int code, String message);
    }

    /**
     * Codes passed to onError: no usable address, a failed start or a negative player event, and a
     * model that has only a cloud file id.
     */
    public static final int ERROR_NO_URL = -1;
    public static final int ERROR_PLAY = -2;
    public static final int ERROR_NO_CLOUD = -3;

    private final TXVodPlayer mVodPlayer;
    private final TXLivePlayer mLivePlayer;
    private SuperPlayerObserver mObserver;
    private SuperPlayerDef.PlayerState mPlayerState = SuperPlayerDef.PlayerState.INIT;
    private SuperPlayerModel mCurrentModel;
    /**
     * Index into the current model's multiURLs of the quality now playing; set by play() and
     * switchStream().
     */
    private int mQualityIndex;
    /**
     * Applied to the on-demand player before each start; when false, the prepared event moves the
     * state to SETTING_FINISH.
     */
    private boolean mAutoPlay = true;
    /**
     * Counters of quality switches and play mode switches; only their getters read them.
     */
    private int changeQuaCount;
    private int switchHorCount;

    /**
     * Set by stop(), so the end that follows is told as a stop and not as a completion.
     */
    public boolean isCallStop;

    public boolean isLive;

    public SuperPlayerImpl(Context context, TXCloudVideoView videoView) {
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setPlayerView(videoView);
        // Both listeners feed onEvent, so the same event codes are handled whichever player is
        // active; network status reports are ignored.
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                onEvent(event, param);
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
        mLivePlayer = new TXLivePlayer(context);
        mLivePlayer.setPlayerView(videoView);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                onEvent(event, param);
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
    }

    public void setObserver(SuperPlayerObserver observer) {
        mObserver = observer;
    }

    private void onEvent(int event, Bundle param) {
        // Without an observer the whole event is dropped, including the state change it would have
        // made.
        if (mObserver == null) {
            return;
        }
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                mObserver.onPlayLoading();
                break;
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                if (!mAutoPlay) {
                    mPlayerState = SuperPlayerDef.PlayerState.SETTING_FINISH;
                }
                mObserver.onPlayPrepared();
                break;
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                mObserver.onFirstFrame();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                mPlayerState = SuperPlayerDef.PlayerState.PLAYING;
                mObserver.onPlayBegin();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                // Progress and duration arrive in milliseconds and are cut to whole seconds, e.g.
                // 65432 ms gives 65.
                mObserver.onPlayProgress(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) / 1000,
                        param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS) / 1000);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                mPlayerState = SuperPlayerDef.PlayerState.END;
                mObserver.onPlayComplete();
                break;
            default:
                // Any other negative code counts as a player failure: the state ends and the code
                // goes into the message; other positive codes are ignored.
                if (event < 0) {
                    mPlayerState = SuperPlayerDef.PlayerState.END;
                    mObserver.onError(ERROR_PLAY, "play error " + event);
                }
                break;
        }
    }

    /**
     * Starts the model: its quality at playDefaultIndex, or its url. A cloud file id can't be
     * turned into an address here (no VOD cloud account), so it is told as an error.
     */
    public void play(SuperPlayerModel model) {
        mCurrentModel = model;
        String url = null;
        if (model.multiURLs != null && !model.multiURLs.isEmpty()) {
            // Clamps the default index into the list, e.g. playDefaultIndex 5 with three qualities
            // plays index 2, and -1 plays index 0.
            mQualityIndex = Math.max(0, Math.min(model.playDefaultIndex, model.multiURLs.size() - 1));
            url = model.multiURLs.get(mQualityIndex).url;
        } else if (model.url != null && model.url.length() > 0) {
            url = model.url;
        } else if (model.videoId != null) {
            // Stops whatever played before, so an old video doesn't keep running behind the error.
            stopPlayers();
            mPlayerState = SuperPlayerDef.PlayerState.END;
            if (mObserver != null) {
                mObserver.onError(ERROR_NO_CLOUD, "no VOD cloud for file " + model.videoId.fileId);
            }
            return;
        }
        startUrl(url);
    }

    private void startUrl(String url) {
        // Both players stop first, so a switch between live and on-demand never leaves the other
        // one playing.
        stopPlayers();
        if (url == null || url.length() == 0) {
            mPlayerState = SuperPlayerDef.PlayerState.END;
            if (mObserver != null) {
                mObserver.onError(ERROR_NO_URL, "no url");
            }
            return;
        }
        // Stays LOADING until the player's begin event sets PLAYING.
        mPlayerState = SuperPlayerDef.PlayerState.LOADING;
        int result;
        if (isLive) {
            // In live mode an address starting with rtmp is played as RTMP, and any other address
            // as FLV.
            result = mLivePlayer.startPlay(url, url.startsWith("rtmp") ? TXLiveConstants.PLAY_TYPE_LIVE_RTMP : TXLiveConstants.PLAY_TYPE_LIVE_FLV);
        } else {
            mVodPlayer.setAutoPlay(mAutoPlay);
            result = mVodPlayer.startPlay(url);
        }
        // A non-zero result means the player refused the start, which is reported as ERROR_PLAY
        // along with the address.
        if (result != 0) {
            mPlayerState = SuperPlayerDef.PlayerState.END;
            if (mObserver != null) {
                mObserver.onError(ERROR_PLAY, "cannot play " + url);
            }
        }
    }

    /**
     * Plays another quality of the current model from the start.
     */
    public void switchStream(int index) {
        // An index outside the list, or a missing list, is ignored without counting.
        if (mCurrentModel == null || mCurrentModel.multiURLs == null || index < 0 || index >= mCurrentModel.multiURLs.size()) {
            return;
        }
        changeQuaCount++;
        mQualityIndex = index;
        // Starts the chosen address from its beginning; the position reached in the old quality
        // isn't carried over.
        startUrl(mCurrentModel.multiURLs.get(index).url);
    }

    public int getQualityIndex() {
        return mQualityIndex;
    }

    /**
     * Counts a switch between window and full screen.
     */
    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        switchHorCount++;
    }

    public void pause() {
        if (isLive) {
            mLivePlayer.pause();
        } else {
            mVodPlayer.pause();
        }
        // The state and callback follow right after the pause call, without a player event
        // confirming it.
        mPlayerState = SuperPlayerDef.PlayerState.PAUSE;
        if (mObserver != null) {
            mObserver.onPlayPause();
        }
    }

    public void resume() {
        if (isLive) {
            mLivePlayer.resume();
        } else {
            mVodPlayer.resume();
        }
        mPlayerState = SuperPlayerDef.PlayerState.PLAYING;
        if (mObserver != null) {
            // Resuming is reported as onPlayBegin; there is no separate resume callback.
            mObserver.onPlayBegin();
        }
    }

    /**
     * Plays the current model again from the start.
     */
    public void replay() {
        if (mCurrentModel != null) {
            // Going through play() resets the quality to the model's playDefaultIndex, not the one
            // last picked by switchStream().
            play(mCurrentModel);
        }
    }

    public void seek(int seconds) {
        // Seeking is ignored in live mode.
        if (!isLive) {
            mVodPlayer.seek(seconds);
        }
    }

    public void stop() {
        isCallStop = true;
        stopPlayers();
        mPlayerState = SuperPlayerDef.PlayerState.END;
        // The observer gets onPlayStop here, not onPlayComplete.
        if (mObserver != null) {
            mObserver.onPlayStop();
        }
    }

    private void stopPlayers() {
        mVodPlayer.stopPlay(true);
        mLivePlayer.stopPlay(true);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        // Also set on the on-demand player right away; startUrl() sets it again before each start.
        mVodPlayer.setAutoPlay(autoPlay);
    }

    public boolean isAutoPlay() {
        return mAutoPlay;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mPlayerState;
    }

    public SuperPlayerModel getCurrentModel() {
        return mCurrentModel;
    }

    public TXVodPlayer getmVodPlayer() {
        return mVodPlayer;
    }

    public TXLivePlayer getmLivePlayer() {
        return mLivePlayer;
    }

    public int getChangeQuaCount() {
        return changeQuaCount;
    }

    public int getSwitchHorCount() {
        return switchHorCount;
    }
}
