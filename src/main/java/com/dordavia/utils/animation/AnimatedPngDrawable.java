/*
 * Plays a multi-frame PNG as a Drawable that reschedules itself frame by frame. On the first
 * start(), the image named by the URI is copied into a cache directory and split by FrameSequence
 * into frame control chunks and a parallel list of frame image paths. run() advances currentFrame,
 * counts loops and schedules its next call after the chunk's delay. draw() decodes the current
 * frame lazily through a shared bitmap memory cache keyed by URI and index, and shows the
 * placeholder while no frames exist.
 */
package com.dordavia.utils.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import ar.com.hjg.pngj.chunks.PngChunkFCTL;

import com.facebook.common.logging.FLog;
import com.image.cache.memory.bitmap.BitmapMemoryCache;
import com.dordavia.model.FrameSequence;
import com.dordavia.utils.FileSizeUtil2;
import com.dordavia.utils.animation.AnimationSupport.AnimationListener;
import com.dordavia.utils.animation.AnimationSupport.BitmapCacheHolder;
import com.dordavia.utils.animation.AnimationSupport.CacheDirectory;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class AnimatedPngDrawable extends Drawable implements Animatable, Runnable {

    private AnimationListener listener;

    private File pngFile;
    /**
     * Kept parallel to framePaths: index i holds the timing chunk of the frame whose image file is
     * framePaths[i].
     */
    private ArrayList<PngChunkFCTL> frameChunks = new ArrayList<>();
    private ArrayList<String> framePaths = new ArrayList<>();

    private boolean prepared = false;
    private boolean running = false;
    private boolean limitLoops;
    /**
     * -1 means no frame has been shown yet; start() resets it so the first run() lands on frame 0.
     */
    private int currentFrame = -1;
    private int playedLoops = 0;
    private int frameCount;
    private int loopCount;
    /**
     * 0 means not yet computed; drawFrame sets it from the first decoded frame and keeps it
     * afterwards.
     */
    private float scale = 0;

    private Paint paint;
    private Bitmap placeholder;
    private String cacheDir;

    private final Uri uri;
    private BitmapCacheHolder cacheHolder;

    public AnimatedPngDrawable(Context context, Bitmap placeholder, Uri uri) {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.placeholder = placeholder;
        this.cacheDir = CacheDirectory.get(context).getPath();
        this.uri = uri;
        cacheHolder = BitmapCacheHolder.getInstance();
    }

    /**
     * Returns the ImageView's drawable only when it is of this type, otherwise null.
     */
    public static AnimatedPngDrawable from(View view) {
        if (view == null || !(view instanceof ImageView)) {
            return null;
        }

        Drawable drawable = ((ImageView) view).getDrawable();

        if (drawable == null || !(drawable instanceof AnimatedPngDrawable)) {
            return null;
        }

        return (AnimatedPngDrawable) drawable;
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setLimitLoops(boolean limitLoops) {
        this.limitLoops = limitLoops;
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }

        running = true;
        currentFrame = -1;

        // Loading happens only once. If no local file is found, prepared stays false and the else
        // branch calls stop(), which fires onStop right after running was set, without any
        // onStart.
        if (!prepared) {
            loadFile();
        }

        if (prepared) {
            // The first frame is set and the next one scheduled synchronously, before listeners
            // receive onStart.
            run();
            if (listener != null) {
                listener.onStart(this);
            }
        } else {
            stop();
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            // Resetting playedLoops lets a later start() play the full loop count again.
            playedLoops = 0;
            unscheduleSelf(this);
            running = false;

            if (listener != null) {
                listener.onStop(this);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // With limitLoops set, the limit is checked before advancing, so the last frame of the
        // final loop stays on screen and nothing further is scheduled.
        if (limitLoops && loopCount > 0 && playedLoops >= loopCount) {
            stop();
            return;
        }

        if (frameChunks.size() > 0) {
            // Advances currentFrame and wraps to the first frame after the last one.
            currentFrame++;
            if (currentFrame < 0) {
                currentFrame = 0;
            } else if (currentFrame >= frameChunks.size()) {
                currentFrame = 0;
            }

            // A loop is counted when the last frame is shown. frameCount comes from framePaths, while
            // the bounds checks use frameChunks. Both lists are filled from the same sequence.
            if (loopCount > 0 && currentFrame == frameCount - 1) {
                // With 3 frames and loopCount 2, playedLoops becomes 1 and then 2 on the first and
                // second showing of frame index 2.
                playedLoops++;
                if (listener != null) {
                    listener.onLoop(this);
                }
            }

            PngChunkFCTL fctl = frameChunks.get(currentFrame);

            // The delay is delayNum/delayDen seconds in milliseconds, so 1/10 gives 100 ms.
            // A denominator of 0 means hundredths.
            int delayDen = fctl.getDelayDen() == 0 ? 100 : fctl.getDelayDen();
            // For delayNum 5 and delayDen 0, the wait is 5 * 1000 / 100 = 50 ms.
            scheduleSelf(this, SystemClock.uptimeMillis() + Math.round(fctl.getDelayNum() * 1000.0F / delayDen));
        }

        // Without frames nothing is scheduled, so this single redraw shows the placeholder.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (frameChunks.size() <= 0) {
            drawPlaceholder(canvas);
            return;
        }

        if (currentFrame < frameChunks.size() && currentFrame >= 0) {
            drawFrame(canvas, currentFrame);
        }

        // Without limitLoops, the limit is checked here instead, after the frame that reached it
        // has been drawn; stop() also unschedules the pending run.
        if (!limitLoops && loopCount > 0 && playedLoops >= loopCount) {
            stop();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * On a cache miss the frame is decoded from its file and stored, so disk reads repeat only for
     * frames the memory cache has dropped.
     */
    private void drawFrame(Canvas canvas, int index) {
        Bitmap frame = getCachedFrame(index);

        if (frame == null) {
            frame = BitmapFactory.decodeFile(framePaths.get(index));
            cacheFrame(index, frame);
        }

        if (frame == null) {
            return;
        }

        if (scale == 0) {
            float widthRatio = canvas.getWidth() / (float) frame.getWidth();
            float heightRatio = canvas.getHeight() / (float) frame.getHeight();

            // Fits the frame inside the canvas, keeping its aspect ratio and anchored at the
            // top-left: a 100x100 frame on a 200x100 canvas gives ratios 2 and 1, so scale 1 and a
            // 100x100 destination.
            scale = widthRatio <= heightRatio ? widthRatio : heightRatio;
        }

        RectF dst = new RectF(0, 0, scale * frame.getWidth(), scale * frame.getHeight());

        canvas.drawBitmap(frame, null, dst, paint);
    }

    private void drawPlaceholder(Canvas canvas) {
        // The placeholder is stretched to the whole canvas, without the aspect-ratio fit used for
        // frames.
        RectF dst = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(placeholder, null, dst, paint);
        // Stored under a key that no frame uses.
        cacheFrame(-1, placeholder);
    }

    private void loadFile() {
        String filepath = resolveLocalPath();
        if (filepath == null) {
            return;
        }

        pngFile = new File(filepath);
        if (!pngFile.exists()) {
            return;
        }

        framePaths.clear();
        frameChunks.clear();

        // An empty file still marks the drawable prepared, with both lists empty, so it keeps
        // drawing the placeholder.
        if (FileSizeUtil2.getFileSize(pngFile) > 0) {

            int start = pngFile.getName().lastIndexOf(".");
            // The name without its last extension is passed on, so "anim.png" gives "anim"; a name
            // without a dot is used whole.
            String fileType = start < 0 ? pngFile.getName() : pngFile.getName().substring(0, start);
            FrameSequence sequence = FrameSequence.load(pngFile, fileType);

            frameChunks.addAll(sequence.getFrames());
            framePaths.addAll(sequence.getFramePaths());

            frameCount = framePaths.size();
        }
        prepared = true;
    }

    /**
     * Copies the file at the URI's path into the cache directory under its last path segment,
     * reusing an existing copy with that name. Any failure is logged and yields null, which makes
     * loadFile return early.
     */
    private String resolveLocalPath() {
        if (uri == null) {
            return null;
        }
        String filepath = null;
        try {
            String filename = uri.getLastPathSegment();
            File cacheFile = new File(cacheDir, filename);

            if (!cacheFile.exists()) {
                FileUtils.copyFile(new File(uri.getPath()), cacheFile);
            }

            filepath = cacheFile.getPath();
        } catch (Exception e) {
            FLog.e("Error: %s", e.toString());
        }
        return filepath;
    }

    private String cacheKey(int index) {
        // Keys combine the URI and the index, such as "<uri>_3", so drawables for the same URI
        // share cached frames in the singleton cache.
        return String.format("%s_%s", uri.toString(), index);
    }

    private void cacheFrame(int index, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // Without a holder or cache, frames are not stored, and drawFrame decodes each frame from
        // its file on every draw.
        BitmapMemoryCache cache = cacheHolder == null ? null : cacheHolder.getCache();
        if (cache == null) {
            return;
        }

        cache.put(cacheKey(index), bitmap);
    }

    private Bitmap getCachedFrame(int index) {
        BitmapMemoryCache cache = cacheHolder == null ? null : cacheHolder.getCache();
        if (cache == null) {
            return null;
        }
        return cache.get(cacheKey(index));
    }
}
