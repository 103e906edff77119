/*
 * Draws a horizontal strip of video snapshots taken at even time steps, then overlays either
 * coloured clip rectangles or one effect range with its drag handles, and finally a seek handle on
 * top. setVideo must run first, because it fixes the tile count, strip width and per-tile duration
 * that buildThumbnails, setPosition and every time-to-pixel conversion rely on. Snapshots are
 * taken on one background thread and handed back through the Handler, which stores them in the
 * pts-keyed cache that onDraw walks. Touches either seek (reported through RangeListener), slide a
 * fixed-width effect range, or resize a reverse range by one of its two handles.
 */
package com.dordavia.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vecore.VirtualVideo;
import com.vecore.models.EffectType;
import com.dordavia.R;
import com.dordavia.model.EffectRange;
import com.dordavia.model.MediaClip;
import com.dordavia.model.ThumbCacheEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频缩略图时间轴，并显示特效范围
 */
public class VideoThumbNailView2 extends View {
    private final String tag = "VideoThumbNailView2";
    private float downX, downY;

    private VirtualVideo virtualVideo;

    /**
     * First snapshot that onDraw paints; it is then reused as a placeholder for tiles whose
     * snapshot has not arrived yet.
     */
    private Bitmap lastBitmap;
    private ArrayList<MediaClip> clips = new ArrayList<MediaClip>();
    /**
     * seekHandleRect bounds the seek handle, positionRect the time handle centred on a non-reverse
     * range, and leftReverseRect and rightHandleRect the two handles of a reverse range.
     */
    private Rect seekHandleRect = new Rect(), positionRect = new Rect(),
            leftReverseRect = new Rect(), rightHandleRect = new Rect();
    /**
     * When true, onDraw paints the effect range and its handles; when false, it paints the clip
     * list instead.
     */
    private boolean rangeMode = false;
    private float duration;
    /**
     * Width and height of the thumbnail strip in pixels; setVideo fills this array and returns it
     * to the caller.
     */
    private int[] size = new int[2];
    private int thumbWidth = 90, thumbHeight = 160;
    private int padding;
    private int verticalOffset;// handler绘制时候在垂直方向的偏移。
    private Drawable timeHandle, seekHandle, leftHandle, rightHandle;
    private int timeHandleWidth, timeHandleHeight,
            seekHandleWidth, seekHandleHeight,
            reverseHandleWidth, reverseHandleHeight;
    /**
     * Strip width minus the seek handle width, so that the handle's left edge maps time 0 to 0 and
     * the full duration to the point where the handle still fits inside the strip.
     */
    private int usableWidth;
    private float position;
    private RangeListener rangeListener;
    private EffectRange effectRange;
    private final int refreshMessage = 10;
    /**
     * A Handler built without a Looper binds to the constructing thread, so snapshot results are
     * posted here and cache writes and invalidate run on that thread rather than the executor's.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == refreshMessage) {
                invalidate();
            }
        }
    };
    /**
     * Created on first use as a single-thread executor, so snapshots are taken one at a time in
     * request order; release sets it back to null.
     */
    private ExecutorService executor = null;
    private int thumbCount = 40;
    private float thumbDuration = 0;
    private MediaClip selectedClip;

    /**
     * Keyed by snapshot time in milliseconds; an entry whose bitmap is null marks a request that
     * is pending or whose snapshot failed.
     */
    private HashMap<Integer, ThumbCacheEntry> thumbCache;

    private PorterDuffXfermode srcXfermode;
    private Rect playheadRect = new Rect();
    /**
     * playheadPaint is transparent with SRC_OUT, so drawing with it inside the saved layer clears
     * that area and lets the thumbnails show through.
     */
    private Paint playheadPaint, clipPaint, positionPaint;
    private boolean playheadVisible = false;
    private final int leftHandleId = 1;
    private final int rightHandleId = 2;
    private boolean dragging = false;// 拖动
    /**
     * 0 when no reverse handle is held, otherwise leftHandleId or rightHandleId.
     */
    private int pressedHandle = 0;// 特效范围变化

    public VideoThumbNailView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoThumbNailView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        positionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        // Handle drawables are loaded once here, and their intrinsic sizes later set the widths
        // and heights of every handle rectangle.
        positionPaint.setColor(context.getResources().getColor(R.color.color_thumbnail_position_rect));
        timeHandle = resources.getDrawable(R.drawable.effect_time_handle);
        seekHandle = resources.getDrawable(R.drawable.thumb_seekbar_handle_n);
        leftHandle = resources.getDrawable(R.drawable.btn_reverse_left_n);
        rightHandle = resources.getDrawable(R.drawable.btn_reverse_right_n);
        timeHandleWidth = timeHandle.getIntrinsicWidth();
        timeHandleHeight = timeHandle.getIntrinsicHeight();
        seekHandleWidth = seekHandle.getIntrinsicWidth();
        seekHandleHeight = seekHandle.getIntrinsicHeight();
        reverseHandleWidth = leftHandle.getIntrinsicWidth();
        reverseHandleHeight = leftHandle.getIntrinsicHeight();
        srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        playheadPaint = new Paint();
        playheadPaint.setAntiAlias(true);
        playheadPaint.setColor(Color.TRANSPARENT);
        playheadPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        setWillNotDraw(false);
        initCache(context);
    }

    /**
     * 设置虚拟视频及尺寸，返回缩略图区域的宽高
     */
    public int[] setVideo(VirtualVideo virtualVideo, int width, int padding,
                          float videoDuration) {
        this.virtualVideo = virtualVideo;
        thumbWidth = getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
        thumbHeight = getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
        this.padding = padding;
        // 真实的可使用的容器宽度
        int thumbnailWidth = width - padding * 2;
        duration = videoDuration;
        // One more tile than fits, so the tiles always reach the right edge. Example: width 1080,
        // padding 30 gives 1020 usable; with 90-pixel tiles, 11 + 1 = 12 tiles and 1080 pixels,
        // which the next check clamps to 1020.
        thumbCount = thumbnailWidth / thumbWidth + 1;
        size[0] = thumbWidth * thumbCount;
        // Each tile stands for an equal share of the duration, e.g. 12 s over 12 tiles is 1 s per
        // tile.
        thumbDuration = videoDuration / thumbCount;
        if (size[0] > thumbnailWidth) {
            size[0] = thumbnailWidth;
        }
        usableWidth = size[0] - seekHandleWidth;
        size[1] = thumbHeight;
        // When the seek handle is taller than the strip, it sticks out by half the excess above
        // and below.
        if (seekHandleHeight > size[1]) {
            verticalOffset = (seekHandleHeight - size[1]) / 2;
        }
        return size;
    }

    /**
     * The context is not used; the cache always starts empty.
     */
    private void initCache(Context context) {
        thumbCache = new HashMap<Integer, ThumbCacheEntry>();
    }

    private ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ExecutorService.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return executor;
    }

    /**
     * Replaces any entry already stored for the same pts; a null bitmap records a pending request.
     */
    private void putCacheEntry(Integer pts, Rect destRect, Rect srcRect,
                               boolean showReverseHandler, boolean showTimeHandler, Bitmap bitmap) {
        ThumbCacheEntry entry = new ThumbCacheEntry(pts, destRect, srcRect,
                showReverseHandler, showTimeHandler);
        entry.bitmap = bitmap;
        thumbCache.put(pts, entry);
    }

    /**
     * Returns null both when pts was never requested and when its snapshot is still pending or
     * failed.
     */
    public Bitmap getCachedBitmap(Integer pts) {
        Bitmap bitmap = null;
        ThumbCacheEntry entry = thumbCache.get(pts);
        if (entry != null) {
            bitmap = entry.bitmap;
        }
        return bitmap;
    }

    /**
     * 创建缩略图
     */
    public void buildThumbnails() {
        Rect srcRect = new Rect(0, 0, thumbWidth, thumbHeight);
        Rect destRect = new Rect(0, 0, thumbWidth, thumbHeight);
        // Each tile samples the middle of its interval. With 1 s per tile, the times are 500,
        // 1500, 2500 ms and so on.
        int pts = (int) (thumbDuration * 1000 / 2);
        loadThumbnail(pts, destRect, new Rect(srcRect), true, false);
        for (int i = 1; i < thumbCount; i++) {
            // Each tile sits one tile width to the right of the previous one; its destination
            // rectangle equals this source rectangle, so it is the tile's place in the view.
            srcRect = new Rect(srcRect.right, srcRect.top, srcRect.right
                    + thumbWidth, srcRect.bottom);
            // The compound assignment casts back to int, so any fractional millisecond is dropped
            // at each step.
            pts += thumbDuration * 1000;
            boolean showReverseHandler = false;
            loadThumbnail(pts, new Rect(srcRect), srcRect, showReverseHandler, false);
        }
    }

    private void loadThumbnail(final int pts, final Rect destRect,
                               final Rect srcRect, final boolean showReverseHandler,
                               final boolean showTimeHandler) {
        // A cached bitmap only needs a redraw. A pending entry needs nothing. Only an unknown pts
        // starts a snapshot.
        Bitmap bitmap = getCachedBitmap(pts);
        if (bitmap != null) {
            handler.sendEmptyMessage(refreshMessage);
        } else {
            ThumbCacheEntry entry = thumbCache.get(pts);
            if (entry == null) {
                // The placeholder is stored before the task is queued, so calling buildThumbnails
                // again does not queue the same pts twice.
                putCacheEntry(pts, destRect, srcRect, showReverseHandler,
                        showTimeHandler, bitmap);
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bmp = Bitmap.createBitmap(thumbWidth,
                                thumbHeight, Bitmap.Config.ARGB_8888);
                        float curTimeS = pts / 1000.0f;
                        // The snapshot is written into bmp at pts converted to seconds; a false
                        // result, or no video, means bmp is discarded.
                        if (virtualVideo != null
                                && virtualVideo.getSnapshot(getContext(), curTimeS, bmp)) {
                            final Bitmap snapshot = bmp;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If release cleared the cache while the snapshot was being
                                    // taken, the bitmap has no owner and is recycled instead of
                                    // stored.
                                    if (thumbCache.containsKey(pts)) {
                                        putCacheEntry(pts, destRect, srcRect,
                                                showReverseHandler, showTimeHandler, snapshot);
                                        invalidate();
                                    } else {
                                        snapshot.recycle();
                                    }
                                }
                            });
                        } else {
                            // The null-bitmap placeholder stays in the cache, so a failed pts is
                            // not requested again by loadThumbnail.
                            bmp.recycle();
                        }
                    }
                });
            }
        }
    }

    public void setPosition(float time) {
        position = time;
        // The seek handle's left edge scales by usableWidth, while the selected clip's right edge
        // scales by the full strip width. Example: duration 10, time 5, strip 1000, handle 40
        // gives dx 480 and right 500.
        int dx = (int) (usableWidth * (time / duration));
        int right = (int) (size[0] * (time / duration));
        seekHandleRect.set(dx, 0 - verticalOffset, dx + seekHandleWidth,
                thumbHeight + verticalOffset);
        if (selectedClip != null) {
            // A clip being recorded grows to the current position until clearSelectedClip fixes
            // its end.
            selectedClip.getRect().right = right;
        }
        if (playheadVisible) {
            playheadRect.right = dx;
        }
        invalidate();
    }

    /**
     * Only sets up the rectangle and makes it visible; the area is cleared on the next redraw.
     */
    public void showPlayhead(float time) {
        int dx = (int) (usableWidth * (time / duration));
        playheadRect.set(dx, 0 - verticalOffset, dx + seekHandleWidth, thumbHeight + verticalOffset);
        playheadVisible = true;
    }

    public void updatePlayhead(float time) {
        // Hides the playhead, so the rectangle moved below is not drawn until showPlayhead runs
        // again.
        playheadVisible = false;
        playheadRect.right = (int) (usableWidth * (time / duration));
        invalidate();
    }

    /**
     * The inverse of the seek-handle mapping in setPosition. x is clamped to [0, width minus
     * handle width]; e.g. with usableWidth 960 and duration 10, x 480 gives 5.0.
     */
    public float pixelToTime(int x) {
        int maxX = getWidth() - seekHandleWidth;
        if (x < 0) {
            x = 0;
        }
        if (x > maxX) {
            x = maxX;
        }
        return (float) (((x + 0d) / (this.usableWidth + 0d)) * duration);
    }

    public float getPosition() {
        return position;
    }

    /**
     * Clip edges use the full strip width, the same scale that setPosition applies to the selected
     * clip.
     */
    public void layoutClip(MediaClip clip) {
        clip.setRect(
                (int) (size[0] * ((clip.getStart() + 0d) / (duration + 0d))),
                0,
                (int) (size[0] * ((clip.getEnd() + 0d) / (duration + 0d))),
                size[1]);
    }

    /**
     * Starts a zero-width clip at time; setPosition then widens it as the position advances.
     */
    public void selectClip(float time, MediaClip clip) {
        int x = (int) (size[0] * ((time + 0d) / (duration + 0d)));
        selectedClip = clip;
        selectedClip.setStart(time);
        selectedClip.setRect(x, 0, x, size[1]);
    }

    /**
     * Fixes the selected clip's end at time and returns its start, or 0 when no clip is selected.
     */
    public float clearSelectedClip(float time) {
        float result = 0;
        int x = (int) (size[0] * ((time + 0d) / (duration + 0d)));
        if (selectedClip != null) {
            selectedClip.setEnd(time);
            selectedClip.getRect().right = x;
            result = selectedClip.getStart();
            selectedClip = null;
        }
        invalidate();
        return result;
    }

    /*
     * 设置开始时间和结束时间。
     */
    public void setRangeTimes(float start, float end) {
        // effectRange must be set before this call. Example: start 2, end 4, duration 10, strip
        // 1000 gives startX 200, endX 400.
        int startX = (int) (size[0] * ((start + 0d) / (duration + 0d)));
        int endX = (int) (size[0] * ((end + 0d) / (duration + 0d)));
        int dx = endX - startX;
        if (effectRange.getType() == EffectType.REVERSE) {
            // 倒序时显示左右两个句柄
            leftReverseRect.left = startX;
            leftReverseRect.top = (size[1] / 2) - (reverseHandleHeight / 2);
            leftReverseRect.right = startX + reverseHandleWidth;
            leftReverseRect.bottom = (size[1] / 2) + (reverseHandleHeight / 2);
            rightHandleRect.left = endX - reverseHandleWidth;
            rightHandleRect.top = leftReverseRect.top;
            rightHandleRect.right = endX;
            rightHandleRect.bottom = leftReverseRect.bottom;
        } else {
            // The time handle is centred on the range: with a 40-pixel handle over 200..400, it
            // spans 280..320.
            positionRect.left = startX + dx / 2 - timeHandleWidth / 2;
            positionRect.top = size[1] / 2 - timeHandleHeight / 2;
            positionRect.right = startX + dx / 2 + timeHandleWidth / 2;
            positionRect.bottom = size[1] / 2 + timeHandleHeight / 2;
        }
        effectRange.setStart(start);
        effectRange.setEnd(end);
        effectRange.setRect(startX, 0, endX, size[1]);
        invalidate();
    }

    /**
     * 移动效果区域。
     */
    public void moveRange(float time) {
        if (effectRange == null) {
            return;
        }
        // NONE collapses the range and all handles to empty rectangles, so nothing is drawn for
        // them.
        if (effectRange.getType() == EffectType.NONE) {
            effectRange.setRect(0, 0, 0, 0);
            positionRect.set(0, 0, 0, 0);
            leftReverseRect.set(0, 0, 0, 0);
            rightHandleRect.set(0, 0, 0, 0);
            invalidate();
        } else {
            // 特效范围的宽度为总宽度的五分之一
            int dx = size[0] / 5;
            // The range is centred on time's position on the usableWidth scale, then shifted to
            // stay inside the strip. With usableWidth 960 at the full duration, x is 860 and right
            // is 1060, which is pulled back to 1000, giving left 800.
            int x = (int) (usableWidth * ((time + 0d) / (duration + 0d)) - dx / 2);
            int left = x;
            int right = left + dx;
            if (x < 0) {
                left = 0;
                right = left + dx;
            }
            if (right > size[0]) {
                right = size[0];
                left = right - dx;
            }
            positionRect.left = left + dx / 2 - timeHandleWidth / 2;
            positionRect.top = size[1] / 2 - timeHandleHeight / 2;
            positionRect.right = left + dx / 2 + timeHandleWidth / 2;
            positionRect.bottom = size[1] / 2 + timeHandleHeight / 2;
            effectRange.setRect(left, 0, right, size[1]);
            // Start and end are recomputed from the clamped pixels, so shifting near either edge
            // also moves the times.
            float start = pixelToTime(left);
            float end = pixelToTime(right);
            effectRange.setStart(start);
            effectRange.setEnd(end);
            invalidate();
        }
    }

    /**
     * 拖动倒序句柄时调整特效范围
     *
     * @param time 时间值
     */
    private void resizeRange(float time) {
        int left, right;
        left = effectRange.getRect().left;
        right = effectRange.getRect().right;
        if (pressedHandle == leftHandleId) {
            // The left edge may not go below 0, nor closer to the right handle than one handle
            // width, so the left handle's right edge never passes the right handle's left edge.
            left = (int) (usableWidth * ((time + 0d) / (duration + 0d)));
            if (left < 0) {
                left = 0;
            }
            if (left > rightHandleRect.left - reverseHandleWidth) {
                left = rightHandleRect.left - reverseHandleWidth;
            }
            leftReverseRect.left = left;
            leftReverseRect.right = left + reverseHandleWidth;
        } else {
            // Mirrors the left case: the right edge stays within the strip and at least one handle
            // width past the left handle.
            right = (int) (usableWidth * ((time + 0d) / (duration + 0d)));
            if (right > size[0]) {
                right = size[0];
            }
            if (right < leftReverseRect.right + reverseHandleWidth) {
                right = leftReverseRect.right + reverseHandleWidth;
            }
            rightHandleRect.left = right - reverseHandleWidth;
            rightHandleRect.right = right;
        }
        effectRange.setRect(left, 0, right, size[1]);
        effectRange.setStart(pixelToTime(left));
        effectRange.setEnd(pixelToTime(right));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float time, ux, uy;
        ux = event.getX();
        uy = event.getY();
        final int x = (int) ux;
        // Every action uses the time under the finger, clamped by pixelToTime.
        time = pixelToTime(x);
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ux;
            downY = uy;
            // 判断是否按下了句柄（倒序与其它特效分别处理）
            if (effectRange.getType() == EffectType.REVERSE) {
                pressedHandle = hitTestHandle(x, (int) uy);
                if (pressedHandle != 0) {
                    return true;
                }
            } else {
                // Only the horizontal position is tested, so a press anywhere in the handle's
                // column starts a drag.
                if (inPositionRect(x, (int) uy)) {
                    dragging = true;
                    return true;
                }
            }
            // A press that hits no handle seeks at once and moves the seek handle there.
            rangeListener.onSeek(time);
            setPosition(time);
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (pressedHandle != 0) {
                // 正在拖动倒序句柄，根据pressedHandle调整左边或右边
                resizeRange(time);
                return true;
            } else if (dragging) {
                moveRange(time);
                return true;
            } else {
                // This branch falls through to super.onTouchEvent instead of returning true.
                rangeListener.onSeek(time);
                setPosition(time);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // onSeekEnd is reported only when a range drag or resize ends, not after plain
            // seeking.
            if (dragging || pressedHandle != 0) {
                rangeListener.onSeekEnd();
            }
            resetHandles();
            dragging = false;
        }
        return super.onTouchEvent(event);
    }

    public void setClips(ArrayList<MediaClip> clips) {
        this.clips = clips;
    }

    public void updateClips(ArrayList<MediaClip> clips) {
        setClips(clips);
        invalidate();
    }

    /**
     * 设置特效范围
     *
     * @param range 特效范围
     */
    public void setEffectRange(EffectRange range) {
        this.effectRange = range;
    }

    /**
     * Only x is compared; y is accepted but not used.
     */
    public boolean inPositionRect(int x, int y) {
        return (x >= positionRect.left && x <= positionRect.right);
    }

    // 点击左右切换句柄，查看是否击中了句柄。
    private int hitTestHandle(int x, int y) {
        // The left handle is tested first, so where the two overlap, the left one wins. A hit
        // swaps in the pressed drawable until resetHandles restores the normal one.
        if (x >= leftReverseRect.left && x <= leftReverseRect.right) {
            leftHandle = getResources().getDrawable(
                    R.drawable.btn_reverse_left_p);
            return leftHandleId;// 左边句柄
        } else if (x >= rightHandleRect.left && x <= rightHandleRect.right) {
            rightHandle = getResources().getDrawable(
                    R.drawable.btn_reverse_right_p);
            return rightHandleId;// 右边句柄
        }
        return 0;
    }

    /**
     * Runs on every finger lift, so both handles always return to their normal look and the
     * pressed id is cleared.
     */
    private void resetHandles() {
        leftHandle = getResources().getDrawable(R.drawable.btn_reverse_left_n);
        rightHandle = getResources().getDrawable(
                R.drawable.btn_reverse_right_n);
        pressedHandle = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // 先绘制缩略图
        for (Map.Entry<Integer, ThumbCacheEntry> entry : thumbCache.entrySet()) {
            ThumbCacheEntry cacheEntry = entry.getValue();
            if (cacheEntry != null && cacheEntry.bitmap != null
                    && !cacheEntry.bitmap.isRecycled()) {
                canvas.drawBitmap(cacheEntry.bitmap, null, cacheEntry.destRect,
                        null);
                if (lastBitmap == null) {
                    lastBitmap = cacheEntry.bitmap;
                }
            } else if (lastBitmap != null && !lastBitmap.isRecycled()) {
                // 尚未加载的用已缓存的缩略图代替
                canvas.drawBitmap(lastBitmap, null, cacheEntry.destRect, null);
            }
        }
        // Overlays go into an offscreen layer as wide as the strip, so the SRC and SRC_OUT modes
        // below replace or clear only overlay pixels, and the thumbnails beneath are kept until
        // the layer is composited back.
        int saved = canvas.saveLayer(0, 0, size[0], getHeight(), null,
                Canvas.ALL_SAVE_FLAG);

        canvas.drawColor(Color.TRANSPARENT);
        // 绘制特效范围或片段区域
        if (rangeMode) {
            clipPaint.setColor(effectRange.getColor());
            canvas.drawRect(effectRange.getRect(), clipPaint);
            if (effectRange.getType() == EffectType.REVERSE) {
                leftHandle.setBounds(leftReverseRect);
                leftHandle.draw(canvas);
                rightHandle.setBounds(rightHandleRect);
                rightHandle.draw(canvas);
            } else if (effectRange.getType() != EffectType.NONE) {
                // 普通模式下
                timeHandle.setBounds(positionRect);
                timeHandle.draw(canvas);
            }
        } else {
            for (MediaClip clip : clips) {
                clipPaint.setColor(clip.getColor());
                // SRC makes each clip's colour replace the layer's pixels rather than blend, so
                // where clips overlap the later clip's colour shows.
                clipPaint.setXfermode(srcXfermode);
                canvas.drawRect(clip.getRect(), clipPaint);
            }
        }
        if (playheadVisible) {
            canvas.drawRect(playheadRect, playheadPaint);
        }

        canvas.restoreToCount(saved);
        // The seek handle is drawn after the layer is restored, so it sits above both the
        // thumbnails and the overlays.
        seekHandle.setBounds(seekHandleRect);
        seekHandle.draw(canvas);
        super.onDraw(canvas);
    }

    public void setRangeMode(boolean rangeMode) {
        this.rangeMode = rangeMode;
        invalidate();
    }

    public void setRangeListener(RangeListener listener) {
        this.rangeListener = listener;
    }

    /**
     * onSeek is sent for each tap or drag that seeks, and onSeekEnd after a range move or resize
     * ends.
     */
    public interface RangeListener {
        void onSeekEnd();

        void onSeek(float time);
    }

    public void release() {
        if (virtualVideo != null) {

            // Clearing the video first makes any snapshot task still queued on the executor skip
            // getSnapshot and recycle its bitmap.
            virtualVideo = null;
        }
        for (Map.Entry<Integer, ThumbCacheEntry> entry : thumbCache.entrySet()) {
            ThumbCacheEntry cacheEntry = entry.getValue();
            if (cacheEntry != null) {
                cacheEntry.release();
            }
        }
        if (lastBitmap != null) {
            lastBitmap.recycle();
            lastBitmap = null;
        }
        // With the cache emptied, snapshots already posted back find no entry and are recycled
        // rather than stored.
        thumbCache.clear();
        if (executor != null) {
            // shutdown lets queued tasks finish but accepts no new ones; a later load creates a
            // fresh executor.
            executor.shutdown();
            executor = null;
        }
        invalidate();
    }

}
