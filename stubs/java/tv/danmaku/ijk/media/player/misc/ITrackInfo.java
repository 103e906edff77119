// Stand-in for ijkplayer's ITrackInfo (tv.danmaku.ijk.media.player.misc): one audio, video or
// text track of the media.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TEXT = 3;

    int getTrackType();

    String getLanguage();
}
