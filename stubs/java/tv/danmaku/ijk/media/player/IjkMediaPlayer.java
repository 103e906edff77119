// Stand-in for ijkplayer-java (tv.danmaku.ijk.media.player), which no reachable registry serves
// and whose decoding is native code that the JVM under Robolectric cannot load: a plain player
// written from this project's callers, keeping the state they read and calling their listeners.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * A player that decodes nothing: it keeps the data source, the prepared / playing / paused
 * state, the position (advancing with the clock while playing) and the duration (read from the
 * file's metadata where it can be), and calls the listeners on the main thread as a real player
 * would: prepared (then starting at once when the "start-on-prepared" option is 1), size
 * changed, buffering 100 %, seek complete, and completion when the position reaches the end.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_WARN = 5;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_SILENT = 8;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_YV12 = 0x32315659;
    public static final int SDL_FCC_RV16 = 0x36315652;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_COMPLETED = 7;
    private static final int STATE_END = 8;

    private static int sLogLevel = IJK_LOG_DEFAULT;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object>[] mOptions;
    private int mState = STATE_IDLE;
    private String mDataSource;
    private long mDuration;
    private long mPositionAtStart;
    private long mStartedAt;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mLooping;
    private boolean mScreenOnWhilePlaying;
    private boolean mLogEnabled;
    private boolean mKeepInBackground;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private int mAudioStreamType;
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private final Runnable mCompletion = this::onReachedEnd;

    @SuppressWarnings("unchecked")
    public IjkMediaPlayer() {
        mOptions = new Map[OPT_CATEGORY_PLAYER + 1];
        for (int i = 0; i < mOptions.length; i++) mOptions[i] = new HashMap<>();
    }

    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    public void setOption(int category, String name, String value) {
        mOptions[category].put(name, value);
    }

    public void setOption(int category, String name, long value) {
        mOptions[category].put(name, value);
    }

    private long optionLong(int category, String name) {
        Object value = mOptions[category].get(name);
        if (value instanceof Long) return (Long) value;
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (mState != STATE_IDLE) throw new IllegalStateException("setDataSource in state " + mState);
        if (path == null) throw new IllegalArgumentException("path is null");
        mDataSource = path;
        mState = STATE_INITIALIZED;
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(path);
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void prepareAsync() throws IllegalStateException {
        if (mState != STATE_INITIALIZED && mState != STATE_STOPPED) throw new IllegalStateException("prepareAsync in state " + mState);
        mState = STATE_PREPARING;
        final String source = mDataSource;
        new Thread(() -> {
            long duration = 0;
            int width = 0;
            int height = 0;
            boolean ok = true;
            if (!source.contains("://") || source.startsWith("file://")) {
                java.io.File file = new java.io.File(source.startsWith("file://") ? source.substring(7) : source);
                ok = file.exists();
                if (ok) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(file.getAbsolutePath());
                        duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    } catch (RuntimeException ignored) {
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            final long d = duration;
            final int w = width;
            final int h = height;
            final boolean found = ok;
            mHandler.post(() -> onPreparedInternal(source, found, d, w, h));
        }).start();
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void onPreparedInternal(String source, boolean found, long duration, int width, int height) {
        if (mState != STATE_PREPARING || !source.equals(mDataSource)) return;
        if (!found) {
            mState = STATE_IDLE;
            boolean handled = mOnErrorListener != null && mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
            if (!handled && mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
            return;
        }
        mState = STATE_PREPARED;
        mDuration = duration;
        mPositionAtStart = 0;
        mVideoWidth = width;
        mVideoHeight = height;
        if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(this);
        if ((width > 0 || height > 0) && mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
        }
        if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(this, 100);
        if (optionLong(OPT_CATEGORY_PLAYER, "start-on-prepared") != 0 && mState == STATE_PREPARED) start();
    }

    public void start() throws IllegalStateException {
        if (mState == STATE_STARTED) return;
        if (mState != STATE_PREPARED && mState != STATE_PAUSED && mState != STATE_COMPLETED) {
            throw new IllegalStateException("start in state " + mState);
        }
        if (mState == STATE_COMPLETED) mPositionAtStart = 0;
        mState = STATE_STARTED;
        mStartedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (mOnInfoListener != null) mOnInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mState == STATE_STARTED && mDuration > 0) {
            mHandler.postDelayed(mCompletion, Math.max(0, mDuration - getCurrentPosition()));
        }
    }

    private void onReachedEnd() {
        if (mState != STATE_STARTED) return;
        if (mLooping) {
            mPositionAtStart = 0;
            mStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        mPositionAtStart = mDuration;
        mState = STATE_COMPLETED;
        if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
    }

    public void pause() throws IllegalStateException {
        if (mState == STATE_STARTED) {
            mPositionAtStart = getCurrentPosition();
            mState = STATE_PAUSED;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    public void stop() throws IllegalStateException {
        if (mState == STATE_STARTED) mPositionAtStart = getCurrentPosition();
        mHandler.removeCallbacks(mCompletion);
        if (mState != STATE_IDLE && mState != STATE_END) mState = STATE_STOPPED;
    }

    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_IDLE;
        mDataSource = null;
        mDuration = 0;
        mPositionAtStart = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    public void release() {
        reset();
        mState = STATE_END;
        mSurface = null;
        mSurfaceHolder = null;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    public void seekTo(long msec) throws IllegalStateException {
        if (mState < STATE_PREPARED || mState == STATE_END || mState == STATE_STOPPED) {
            throw new IllegalStateException("seekTo in state " + mState);
        }
        long target = Math.max(0, mDuration > 0 ? Math.min(msec, mDuration) : msec);
        mPositionAtStart = target;
        mStartedAt = SystemClock.uptimeMillis();
        if (mState == STATE_COMPLETED) mState = STATE_PAUSED;
        scheduleCompletion();
        mHandler.post(() -> {
            if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(this);
        });
    }

    public long getCurrentPosition() {
        if (mState == STATE_STARTED) {
            long position = mPositionAtStart + SystemClock.uptimeMillis() - mStartedAt;
            return mDuration > 0 ? Math.min(position, mDuration) : position;
        }
        return mPositionAtStart;
    }

    public long getDuration() {
        return mDuration;
    }

    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    public boolean isPlayable() {
        return true;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    public int getAudioSessionId() {
        return 0;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
    }

    public void setAudioStreamType(int streamtype) {
        mAudioStreamType = streamtype;
    }

    @Deprecated
    public void setWakeMode(Context context, int mode) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mScreenOnWhilePlaying = screenOn;
        if (mSurfaceHolder != null) mSurfaceHolder.setKeepScreenOn(screenOn);
    }

    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;
        mSurface = sh != null ? sh.getSurface() : null;
        if (sh != null) sh.setKeepScreenOn(mScreenOnWhilePlaying);
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        mSurfaceHolder = null;
    }

    @Deprecated
    public void setLogEnabled(boolean enable) {
        mLogEnabled = enable;
    }

    @Deprecated
    public void setKeepInBackground(boolean keepInBackground) {
        mKeepInBackground = keepInBackground;
    }

    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "ijkplayer";
        return info;
    }

    /** The tracks of the media: none are known, since nothing is demuxed. */
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
