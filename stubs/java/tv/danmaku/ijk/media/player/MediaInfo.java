// Stand-in for ijkplayer's MediaInfo (tv.danmaku.ijk.media.player): the names of the player and
// decoders that play the current media.
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mAudioDecoder;
}
