// Stand-in for ijkplayer-java (tv.danmaku.ijk.media.player), which no reachable registry serves
// and whose decoding is native code that the JVM under Robolectric cannot load: a plain player
// written from this project's callers, keeping the state they read and calling their listeners.
package tv.danmaku.ijk.media.player.misc;

/** One track (video, audio, subtitle…) of the media. */
public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
    int MEDIA_TRACK_TYPE_SUBTITLE = 4;
    int MEDIA_TRACK_TYPE_METADATA = 5;

    String getLanguage();

    int getTrackType();

    String getInfoInline();
}
