// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player; the real one decodes in
// native code and no registry serves it), written from the app's calls. It plays through the
// platform MediaPlayer, keeps the options the app sets (and honours "start-on-prepared"), and
// passes the platform callbacks on to the ijk listeners with itself as the player.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static int sLogLevel;

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Long> options = new HashMap<>();
    private String dataSource;
    private boolean looping;
    private OnPreparedListener preparedListener;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            if (option(OPT_CATEGORY_PLAYER, "start-on-prepared") != 0) {
                mp.start();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
    }

    /**
     * Only stores the level in a static field, whereas ijkplayer passes it on to its native
     * logger.
     */
    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    /**
     * Here a value that is not a whole number is stored as 0, and options only affect
     * start-on-prepared and getMediaInfo. ijkplayer hands string options to its native player as
     * strings.
     */
    public void setOption(int category, String name, String value) {
        try {
            options.put(category + ":" + name, Long.parseLong(value));
        } catch (NumberFormatException e) {
            options.put(category + ":" + name, 0L);
        }
    }

    private long option(int category, String name) {
        Long v = options.get(category + ":" + name);
        return v == null ? 0 : v;
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        player.setDataSource(path);
        dataSource = path;
    }

    /**
     * The headers are ignored here, whereas ijkplayer passes them to its native player as an
     * option.
     */
    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(path);
    }

    public void setDataSource(Context context, android.net.Uri uri) throws IOException {
        player.setDataSource(context, uri);
        dataSource = uri.toString();
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        player.start();
    }

    @Override
    public void pause() throws IllegalStateException {
        player.pause();
    }

    public void stop() throws IllegalStateException {
        player.stop();
    }

    public void reset() {
        player.reset();
        dataSource = null;
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isPlayable() {
        return true;
    }

    public void seekTo(long msec) throws IllegalStateException {
        player.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /**
     * Fixed at 1 here, whereas ijkplayer reports the stream's sample aspect ratio.
     */
    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setAudioStreamType(int streamtype) {
        player.setAudioStreamType(streamtype);
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        player.setLooping(looping);
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLogEnabled(boolean enabled) {
        sLogLevel = enabled ? IJK_LOG_DEBUG : 0;
    }

    public void setKeepInBackground(boolean keepInBackground) {
    }

    /**
     * Here the decoder names come from the mediacodec option, whereas ijkplayer reads them from
     * its native player.
     */
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "ijkplayer";
        info.mVideoDecoder = option(OPT_CATEGORY_PLAYER, "mediacodec") != 0 ? "MediaCodec" : "avcodec";
        info.mAudioDecoder = "avcodec";
        return info;
    }

    public ITrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] tracks;
        try {
            tracks = player.getTrackInfo();
        } catch (RuntimeException e) {
            return new ITrackInfo[0];
        }
        ITrackInfo[] out = new ITrackInfo[tracks == null ? 0 : tracks.length];
        for (int i = 0; i < out.length; i++) {
            final MediaPlayer.TrackInfo t = tracks[i];
            out[i] = new ITrackInfo() {
                @Override
                public int getTrackType() {
                    return t.getTrackType();
                }

                @Override
                public String getLanguage() {
                    return t.getLanguage();
                }
            };
        }
        return out;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, w, h) -> listener.onVideoSizeChanged(this, w, h, getVideoSarNum(), getVideoSarDen()));
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }
}
