// Stand-in for the closed VECore SDK (com.vecore): the edit being built (scenes, music, captions).
// It keeps the edit's state; decoding is limited to what the platform's retrievers give.
package com.vecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;

import com.vecore.exception.InvalidStateException;
import com.vecore.models.MediaObject;
import com.vecore.models.MediaType;
import com.vecore.models.Scene;
import com.vecore.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

public class VirtualVideo {
    private final ArrayList<Scene> scenes = new ArrayList<>();
    private final ArrayList<Music> musics = new ArrayList<>();
    private final ArrayList<CaptionLiteObject> captions = new ArrayList<>();
    private boolean released;
    private int originalMixFactor = 100;
    private com.vecore.models.MusicFilterType musicFilter = com.vecore.models.MusicFilterType.MUSIC_FILTER_NORMAL;
    private float musicFilterPitch;

    public static Scene createScene() {
        return new Scene();
    }

    public static Music createMusic(String path) {
        return new Music(path);
    }

    /** Duration of a media file in seconds; 0 or less when it cannot be read. */
    public static float getMediaInfo(String path, Object info) {
        if (path == null || !new java.io.File(path).exists()) {
            return -1;
        }
        return MediaObject.readDuration(path);
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    public void addMusic(Music music) {
        musics.add(music);
    }

    public List<Music> getMusics() {
        return musics;
    }

    /** Adds the caption, or replaces the one with the same path and start. */
    public void updateSubtitleObject(CaptionLiteObject caption) {
        for (int i = 0; i < captions.size(); i++) {
            CaptionLiteObject c = captions.get(i);
            if (c.getPath() != null && c.getPath().equals(caption.getPath())
                    && c.getTimelineStart() == caption.getTimelineStart()) {
                captions.set(i, caption);
                return;
            }
        }
        captions.add(caption);
    }

    public void deleteSubtitleObject(CaptionLiteObject caption) {
        captions.remove(caption);
    }

    public List<CaptionLiteObject> getCaptions() {
        return captions;
    }

    /** Total length in seconds: scenes play one after another, a transition overlaps two. */
    public float getDuration() {
        float d = 0;
        for (int i = 0; i < scenes.size(); i++) {
            Scene s = scenes.get(i);
            d += s.getDuration();
            if (i < scenes.size() - 1 && s.getTransition() != null) {
                d -= Math.min(s.getTransition().getDuration(), s.getDuration());
            }
        }
        return Math.max(d, 0);
    }

    /** Volume of the clips' own sound, 0..500 (100 = unchanged). */
    public void setOriginalMixFactor(int factor) {
        originalMixFactor = Math.max(0, Math.min(factor, 500));
    }

    public int getOriginalMixFactor() {
        return originalMixFactor;
    }

    /** Voice filter of the edit; pitch is used by the custom filter. */
    public void setMusicFilter(com.vecore.models.MusicFilterType type, float pitch) {
        musicFilter = type;
        musicFilterPitch = pitch;
    }

    public com.vecore.models.MusicFilterType getMusicFilter() {
        return musicFilter;
    }

    public float getMusicFilterPitch() {
        return musicFilterPitch;
    }

    public void reset() {
        scenes.clear();
        musics.clear();
        captions.clear();
    }

    public void build(VirtualVideoView view) throws InvalidStateException {
        if (released) {
            throw new InvalidStateException("virtual video released");
        }
        if (scenes.isEmpty()) {
            throw new InvalidStateException("no scene");
        }
        view.setVirtualVideo(this);
    }

    public void release() {
        reset();
        released = true;
    }

    /** The media showing at the given time (seconds), with its local time in {@code local[0]}. */
    MediaObject mediaAt(float time, float[] local) {
        float t = 0;
        for (Scene s : scenes) {
            float d = s.getDuration();
            if (time < t + d && !s.getAllMedia().isEmpty()) {
                MediaObject m = s.getAllMedia().get(0);
                local[0] = m.getTrimStart() + (time - t) * m.getSpeed();
                return m;
            }
            t += d;
        }
        return null;
    }

    /** Draws the frame at {@code time} seconds into {@code bitmap}; false when none can be had. */
    public boolean getSnapshot(Context context, float time, Bitmap bitmap) {
        if (bitmap == null || time < 0 || time > getDuration()) {
            return false;
        }
        float[] local = new float[1];
        MediaObject media = mediaAt(time, local);
        if (media == null) {
            return false;
        }
        Bitmap frame = null;
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            frame = BitmapFactory.decodeFile(media.getMediaPath());
        } else {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(media.getMediaPath());
                frame = r.getFrameAtTime((long) (local[0] * 1000000L));
            } catch (RuntimeException ignored) {
                // not decodable here
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (frame == null) {
            return false;
        }
        new Canvas(bitmap).drawBitmap(frame, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        return true;
    }
}
