// Stand-in for the VideoView of DKVideoPlayer 3.3.x before 3.3.7 (xyz.doikki.videoplayer.player):
// the served dkplayer-java 3.3.7 has a VideoView without a type parameter, while this project's
// callers use VideoView<P> and VideoView.OnStateChangeListener. This class takes the served one's
// place and keeps all of BaseVideoView's work; written from the callers only.
package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

/** A video view whose player type is P. */
public class VideoView<P extends AbstractPlayer> extends BaseVideoView<P> {
    /** Hears the player's and the view's state changes. */
    public interface OnStateChangeListener extends BaseVideoView.OnStateChangeListener {
    }

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
