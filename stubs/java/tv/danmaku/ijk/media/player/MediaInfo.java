// Stand-in for ijkplayer-java (tv.danmaku.ijk.media.player), which no reachable registry serves
// and whose decoding is native code that the JVM under Robolectric cannot load: a plain player
// written from this project's callers, keeping the state they read and calling their listeners.
package tv.danmaku.ijk.media.player;

/** What the player tells about itself and the decoders it uses. */
public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mVideoDecoderImpl;
    public String mAudioDecoder;
    public String mAudioDecoderImpl;
}
