// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// the player (SimpleExoPlayer). It plays nothing: prepare moves it through buffering to ready on the
// main thread and reports each state to its listeners, so views that wait for the first frame go on.
package com.vecore.base.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.vecore.base.exoplayer2.new_.byte_;
import com.vecore.base.exoplayer2.source.char_;
import com.vecore.base.exoplayer2.source.int_;

import java.util.ArrayList;
import java.util.List;

public class catch_ {
    /** Player events (EventListener). Playback states: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public interface if_ {
        void This(boolean playWhenReady, int playbackState);

        void This(boolean isLoading);

        void This(class_ timeline, Object manifest);

        void This(char_ trackGroups, byte_ trackSelections);

        void thing();

        void This(int__2 parameters);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<if_> listeners = new ArrayList<>();
    private new__2.do_ videoListener;
    private Object surface;
    private int state = 1;
    private boolean playWhenReady;
    private int window;
    private long position;
    private int_ source;

    /** Sets the event listener; null removes them all. */
    public void This(if_ listener) {
        if (listener == null) {
            listeners.clear();
        } else if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Adds an event listener. */
    public void thing(if_ listener) {
        This(listener);
    }

    public void This(new__2.do_ listener) {
        videoListener = listener;
    }

    public void This(Surface s) {
        surface = s;
    }

    public void This(SurfaceView view) {
        surface = view;
    }

    public void This(TextureView view) {
        surface = view;
    }

    /** The playback state. */
    public int This() {
        return state;
    }

    public boolean thing() {
        return playWhenReady;
    }

    public void This(boolean play) {
        playWhenReady = play;
        report();
    }

    /** Selected tracks: none, the stand-in decodes nothing. */
    public byte_ I() {
        return new byte_();
    }

    /** The type of renderer i (2: video). */
    public int This(int i) {
        return i == 0 ? 2 : 1;
    }

    public void This(int windowIndex, long positionMs) {
        window = windowIndex;
        position = positionMs;
    }

    /** Prepares the source: buffering now, ready on the main thread's next turn. */
    public void This(int_ mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) {
            window = 0;
            position = 0;
        }
        state = 2;
        report();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source == null) {
                    return;
                }
                state = 3;
                if (videoListener != null) {
                    videoListener.This();
                }
                report();
            }
        });
    }

    public int mine() {
        return window;
    }

    public long The() {
        return position;
    }

    /** Stops. */
    public void of() {
        state = 1;
        report();
    }

    /** Releases. */
    public void darkness() {
        source = null;
        state = 1;
        listeners.clear();
        videoListener = null;
        surface = null;
    }

    private void report() {
        for (if_ l : new ArrayList<>(listeners)) {
            l.This(playWhenReady, state);
        }
    }
}
