/*
 * Shows a horizontally scrollable strip of video thumbnails behind a fixed middle-third window
 * that always spans segmentDuration milliseconds, and reports the chosen range and seek positions
 * to a TrimListener. setVideo must run after layout, because it derives all pixel geometry from
 * the view size and video length; loadFrames then fills a time-keyed SparseArray from a worker
 * pool, and results are posted to a main-thread handler that redraws. A touch inside the window
 * drags a thin selector, while a touch outside scrolls the strip and may end in a decelerating
 * fling. onDraw clamps the scroll offset and, depending on touchMode, makes the listener calls, so
 * every redraw during a drag reports positions. release frees the video, the bitmaps and the
 * executor.
 */
package com.dordavia.ui.extrangseekbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.vecore.VirtualVideo;
import com.dordavia.R;
import com.dordavia.utils.ViewUtils2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoTrimFixedView extends View {

    private Resources resources;

    /**
     * Length in ms of the fixed window; setVideo overwrites this default.
     */
    private long segmentDuration = 1000;
    private int frameWidth = 90;
    private int frameHeight = 160;
    private float totalWidth = 0;
    private VirtualVideo video;
    private int frameCount = 40;//要取的帧数
    private int frameTimeMs = 1;//帧间距多少时间
    private boolean enabled = true;
    /**
     * 0 is idle, 1 is dragging the selector inside the window, 2 is scrolling the strip by drag or
     * fling; onDraw reads it to choose which listener calls to make.
     */
    private int touchMode = 0;
    private int selectorWidth = 5;
    private int handleWidth = 10;
    /**
     * One third of the view width; the window covers edgeWidth to 2 * edgeWidth, and this width
     * also stands for segmentDuration in pixels.
     */
    private int edgeWidth = 0;
    private int lastRawX;

    private float flingVelocity = 0; // Fling动画启动时的初速度
    private VelocityTracker velocityTracker;
    private TrimListener trimListener;


    private Paint maskPaint = new Paint();
    private Paint selectorPaint = new Paint();
    private Rect leftMaskRect = new Rect();
    private Rect rightMaskRect = new Rect();
    private Rect selectorRect = new Rect();

    private Rect leftHandleRect = new Rect();
    private Rect rightHandleRect = new Rect();
    private Drawable frontHandle;
    private Drawable rearHandle;
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Rect frameRect = new Rect();
    private Animation flingAnimation; // 惯性动画
    /**
     * Set by onDraw when scrollOffset had to be pulled back into range; dragging and flinging use
     * it to stop pushing past an end.
     */
    private boolean clamped = false;
    /**
     * Pixels of the strip scrolled past the window's left edge; 0 puts the start of the video at
     * that edge.
     */
    private int scrollOffset = 0;

    private ExecutorService executor = null;
    /**
     * Keyed by frame time in ms; SparseArray keeps keys sorted, so index order is time order and
     * onDraw lays frames out left to right by index.
     */
    private SparseArray<Bitmap> frameCache;
    private final int frameMessage = 10;
    private boolean released = false;
    private long videoDuration;
    /**
     * Guards the one-time crop of the last frame in the handler.
     */
    private boolean frameScaled = false;

    public VideoTrimFixedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameCache = new SparseArray<>();
        resources = getResources();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(resources.getColor(R.color.transparent_black95));
        selectorPaint.setColor(resources.getColor(R.color.main_orange));
        selectorPaint.setAntiAlias(true);
        frontHandle = resources.getDrawable(R.drawable.trim_front_handle);
        rearHandle = resources.getDrawable(R.drawable.trim_rear_handle);
        // getWidth is 0 before layout, so setVideo recomputes this once the view has a size.
        edgeWidth = (int) ((float) getWidth() / 3.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalWidth < edgeWidth) return;
        // With totalWidth 900 and edgeWidth 300, scrollOffset is kept within 0..600, so the window
        // never runs past either end of the video.
        if (scrollOffset < 0) {
            scrollOffset = 0;
            clamped = true;
        } else if (scrollOffset + edgeWidth > totalWidth) {
            scrollOffset = (int) (totalWidth - edgeWidth);
            clamped = true;
        } else clamped = false;

        // Starts one frame further left because the loop adds frameWidth before drawing; the first
        // frame lands at edgeWidth - scrollOffset.
        int left = edgeWidth - scrollOffset - frameWidth;
        if (trimListener != null && touchMode == 2) {
            // Maps scrolled pixels to time: scrollOffset 300 of totalWidth 900 on a 30000 ms video
            // gives start 10000 and end 20000.
            long start = (int) (scrollOffset / totalWidth * videoDuration);
            long end = start + segmentDuration;
            if (end > videoDuration) start = videoDuration - segmentDuration;
            if (start <= 0) start = 0;
            trimListener.onRangeChanged(start, end);
            trimListener.onSeek(start);
        }
        canvas.setDrawFilter(drawFilter);
        for (int i = 0; frameCache != null && i < frameCache.size(); i++) {
            left += frameWidth;
            // Skips frames entirely off the left edge and stops at the first one past the right
            // edge.
            if (left + frameWidth < 0) continue;
            if (left > getWidth()) break;
            Bitmap bitmap = frameCache.valueAt(i);
            if (bitmap != null) {
                // Uses the bitmap's own width, so the cropped last frame is drawn narrower rather
                // than stretched.
                frameRect.set(left, 0, left + bitmap.getWidth(), frameHeight);
                canvas.drawBitmap(bitmap, null, frameRect, null);
            }
        }
        leftMaskRect.set(0, 0, edgeWidth, getHeight());
        rightMaskRect.set(edgeWidth * 2, 0, getWidth(), getHeight());
        canvas.drawRect(leftMaskRect, maskPaint);
        canvas.drawRect(rightMaskRect, maskPaint);
        leftHandleRect.set(edgeWidth, 0, edgeWidth + handleWidth, getHeight());
        rightHandleRect.set(edgeWidth * 2 - handleWidth, 0, edgeWidth * 2, getHeight());
        frontHandle.setBounds(leftHandleRect);
        rearHandle.setBounds(rightHandleRect);
        frontHandle.draw(canvas);
        rearHandle.draw(canvas);
        // Keeps the selector inside the window: a left below edgeWidth snaps to the window's left
        // edge, and a left past 2 * edgeWidth snaps flush with its right edge.
        if (selectorRect.left < edgeWidth) selectorRect.set(edgeWidth, 0, edgeWidth + selectorWidth, frameHeight);
        else if (selectorRect.left > edgeWidth * 2)
            selectorRect.set(edgeWidth * 2 - selectorWidth, 0, edgeWidth * 2, frameHeight);
        if (trimListener != null && touchMode == 1) {
            // Selector position in strip pixels: selector left 450, edgeWidth 300 and scrollOffset
            // 300 give 450, which is 15000 ms of a 30000 ms video spread over 900 px.
            int position = selectorRect.left - edgeWidth + scrollOffset;
            long seekTo = (long) (position / totalWidth * videoDuration);
            trimListener.onSeek(seekTo);
        }
        canvas.drawRect(selectorRect, selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            int x = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (trimListener != null) trimListener.onDragStart();
                    // Only touches strictly inside the middle third move the selector; anything
                    // else, including the window borders, scrolls the strip.
                    if (event.getX() < edgeWidth * 2 && event.getX() > edgeWidth) touchMode = 1;
                    else {
                        lastRawX = (int) event.getRawX();
                        touchMode = 2;
                    }
                    // A new touch stops any running fling.
                    cancelFling();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        x = (int) event.getX();
                        selectorRect.set(x, 0, x + selectorWidth, frameHeight);
                        invalidate();
                    } else if (touchMode == 2) {
                        // Raw screen X is used for the delta. The check below drops moves only
                        // while clamped: at offset 0 it drops moves that would lower the offset,
                        // and at the far end it drops moves that would raise it.
                        x = (int) event.getRawX();
                        // 已到边界时，忽略继续越界方向的拖动
                        if (clamped && (scrollOffset <= 0 || lastRawX - x >= 0)
                                && (scrollOffset > 0 || lastRawX - x <= 0))
                            break;
                        // Moving the finger left raises the offset at 0.7 of the finger distance,
                        // e.g. 100 px left adds 70.
                        scrollOffset += (lastRawX - x) * 0.7;
                        lastRawX = x;
                        // Scrolling resets the selector to the window's left edge, matching the
                        // range start that onDraw reports.
                        selectorRect.set(edgeWidth, 0, edgeWidth + selectorWidth, frameHeight);
                        // Velocity is computed only here, so the fling on release uses the value
                        // from the last scroll move.
                        velocityTracker.computeCurrentVelocity(1000);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // startFling still sees touchMode 2 here because touchMode is reset only
                    // afterwards.
                    flingVelocity = velocityTracker.getXVelocity();
                    startFling();
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                    touchMode = 0;
                    break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setVideo(float videoRatio, VirtualVideo video, int segmentDuration) {
        setVideo(videoRatio, video, segmentDuration, 0);
    }

    public void setVideo(float videoRatio, VirtualVideo video, int segmentDuration, long left) {
        this.segmentDuration = segmentDuration;
        edgeWidth = (int) ((float) getWidth() / 3.0f);
        // Thumbnail aspect ratio is limited to 0.75..4/3.
        float ratio = Math.max(0.75f, Math.min(videoRatio, 4.0f / 3.0f));
        this.video = video;
        frameHeight = getHeight();
        if (frameHeight == 0)
            frameHeight = getResources().getDimensionPixelSize(R.dimen.preview_rangseekbarplus_height);
        frameWidth = (int) (frameHeight * ratio);
        videoDuration = Math.max(0, ViewUtils2.secondsToMs(this.video.getDuration()));
        // Scales the video so the window width equals segmentDuration: edgeWidth 300, a 30000 ms
        // video and a 10000 ms segment give totalWidth 900.
        totalWidth = edgeWidth * videoDuration / (segmentDuration + 0.0f);
        // With frameWidth 120 this is (int)(7.5 + 1) = 8 frames, so the last one overhangs
        // totalWidth and is cropped later; frameTimeMs becomes 30000 / 8 = 3750.
        frameCount = (int) (totalWidth / frameWidth + 1);
        frameTimeMs = (int) (videoDuration / frameCount);
        // A video no longer than the segment turns off touch handling here and passes events to
        // View.
        enabled = videoDuration > segmentDuration;
        // left is a start time in ms: 10000 of a 30000 ms video over 900 px gives offset 300.
        scrollOffset = (int) (left * totalWidth / videoDuration);
        selectorRect.set(0, 0, selectorWidth, frameHeight);
    }

    public void seekTo(long time) {
        // Inverse of the selector mapping in onDraw after clamping the time to 0..videoDuration:
        // 15000 ms with offset 300 and width 900 gives 450 - 300 + 300 = 450.
        int position = (int) (Math.min(Math.max(0, time), videoDuration) * totalWidth / videoDuration - scrollOffset +
                ((float) getWidth()) / 3.0f);
        selectorRect.set(position, 0, position + selectorWidth, frameHeight);
        invalidate();
    }

    /**
     * Creates a four-thread pool on first use; release and onDetachedFromWindow shut it down and
     * null it, so a later load creates a new one.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ExecutorService.class) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(4);
                }
            }
        }
        return executor;
    }

    public void loadFrames() {
        // Samples the middle of each slice: with frameTimeMs 3750 the times are 1875, 5625 and so
        // on up to 28125.
        int startPosition = frameTimeMs / 2;
        frameScaled = false;
        for (int i = 0; i < frameCount; i++) {
            loadFrame(startPosition);
            startPosition += frameTimeMs;
        }
    }

    private void loadFrame(final int time) {
        Bitmap bitmap = frameCache.get(time);
        if (bitmap != null) {
            handler.sendEmptyMessage(frameMessage);
        } else if (frameCache.get(time) == null) {
            // The null entry reserves the key at once, so the cache reaches frameCount entries in
            // time order before the bitmaps arrive.
            frameCache.put(time, bitmap);
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a worker thread; a successful snapshot is handed to the main thread,
                    // where the cache is read and drawn, and is recycled there if release has
                    // already nulled the cache.
                    final Bitmap bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                    if (video != null && video.getSnapshot(getContext(), ViewUtils2.msToSeconds(time), bitmap)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (frameCache != null) {
                                    frameCache.put(time, bitmap);
                                    handler.sendEmptyMessage(frameMessage);
                                } else {
                                    bitmap.recycle();
                                }
                            }
                        });
                    } else {
                        bitmap.recycle();
                    }
                }
            });
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == frameMessage && !released && frameCache != null) {
                // By key order this is the frame with the latest time.
                Bitmap lastBitmap = frameCache.valueAt(frameCache.size() - 1);
                if (frameCache.size() == frameCount && lastBitmap != null && !frameScaled) {
                    // 最后一帧超出总宽度的部分需要裁掉
                    float offset = frameCount * frameWidth - totalWidth;
                    if (!(offset > 0)) offset = 0;
                    // 8 frames of 120 px against 900 px give offset 60, so the last frame keeps
                    // its left 60 px; the width stays at least 1 because Bitmap.createBitmap needs
                    // a positive width.
                    int width = (int) (frameWidth - offset);
                    if (width <= 0) width = 1;
                    Bitmap bitmap = Bitmap.createBitmap(lastBitmap, 0, 0, width, frameHeight);
                    frameCache.setValueAt(frameCache.size() - 1, bitmap);
                    frameScaled = true;
                }
                invalidate();
            }
            return false;
        }
    });

    private void startFling() {
        if (touchMode != 2) return;
        // 速度太小，不启动惯性动画
        if (Math.abs(flingVelocity) < 300) {
            return;
        }
        // The animation is built once and reused for later flings.
        if (flingAnimation == null) {
            flingAnimation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Reaching an end of the strip stops the fling.
                    if (clamped) cancelFling();
                    else {
                        // Each step moves the strip by (1 - t) * v / 100 px, against the velocity
                        // sign as in dragging: at 1000 px/s the first steps move about 10 px,
                        // shrinking to 0 by the end.
                        scrollOffset -= (1.0f - interpolatedTime) * flingVelocity / 100;
                        invalidate();
                    }
                }
            };
            flingAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Keeps onDraw reporting range changes while the strip coasts.
                    touchMode = 2;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A non-null tracker means a new touch is under way, whose mode must not be
                    // reset.
                    if (velocityTracker == null) {
                        touchMode = 0;
                        flingVelocity = 0;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            flingAnimation.setInterpolator(new DecelerateInterpolator());
        }
        // Stops any previous run before restarting the shared animation.
        cancelFling();
        flingAnimation.setDuration(2000);
        startAnimation(flingAnimation);
    }

    private void cancelFling() {
        if (flingAnimation != null && !flingAnimation.hasEnded()) {
            flingAnimation.cancel();
            // Detaches the animation from the view so no further steps run.
            clearAnimation();
        }
    }

    public void setTrimListener(TrimListener trimListener) {
        this.trimListener = trimListener;
    }

    public interface TrimListener {
        void onDragStart();

        void onSeek(long position);

        void onRangeChanged(long left, long right);
    }

    public void release() {
        if (video != null) {
            video.release();
            video = null;
        }
        // Recycles every loaded bitmap; snapshots still in flight find the null cache and recycle
        // their own results.
        for (int i = 0; i < frameCache.size(); i++) {
            Bitmap bitmap = frameCache.valueAt(i);
            if (bitmap != null) bitmap.recycle();
        }
        frameCache.clear();
        frameCache = null;
        scrollOffset = 0;
        frameScaled = false;
        cancelFling();
        flingAnimation = null;
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the executor and the velocity tracker are freed here; bitmaps stay until release.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
