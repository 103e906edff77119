/*
 * Draws a horizontal strip of video frame thumbnails for a timeline. computeLayout must run first:
 * it stores the video and works out the thumbnail size, count, frame spacing and total content
 * size that loadThumbnails then relies on. loadThumbnails lays the frames out left to right and
 * requests each one. A four-thread pool takes the snapshot and crops it, and the result is handed
 * back to the main handler, which stores it in the map keyed by frame time and triggers a redraw.
 * onDraw paints whatever bitmaps have arrived, and release stops the pool, frees the video and
 * recycles all cached bitmaps.
 */
package com.dordavia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.vecore.VirtualVideo;
import com.dordavia.R;
import com.dordavia.model.ThumbCacheEntry;
import com.dordavia.utils.ViewUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @hide
 *         时间线编辑中，用于展示视频截图视图
 */
public class VideoThumbNailAlterView extends View {
    private final String TAG = "VideoThumbNailAlterView";
    private final int MESSAGE_REFRESH = 0x0a;
    private boolean paused = false;

    /**
     * Keyed by frame time; an entry with a null bitmap marks a load that is still running, which
     * stops the same frame being requested twice.
     */
    private HashMap<Integer, ThumbCacheEntry> thumbnails;
    private VirtualVideo video;
    private int duration;
    /**
     * -1 means the strip has no trailing half-width thumbnail; a positive value is the time of
     * that half frame.
     */
    private int lastFrameTime = -1;
    private int thumbWidth = 90;
    private int thumbHeight = 160;
    private int[] contentSize = new int[2];

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Worker threads only ask for a redraw through this handler, so invalidate always runs
            // on the thread that created the view.
            if (msg.what == MESSAGE_REFRESH && !paused) {
                invalidate();
            }
        }
    };
    private ExecutorService executor = null;
    private int thumbCount = 40;
    private int frameInterval = 1;

    public VideoThumbNailAlterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initCache(context);
    }

    //绘制已加载的缩略图
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Each bitmap is scaled into its own destRect, so map iteration order does not matter;
        // placeholders whose bitmap is null are skipped.
        for (Map.Entry<Integer, ThumbCacheEntry> entry : thumbnails.entrySet()) {
            ThumbCacheEntry value = entry.getValue();
            if (value != null && value.bitmap != null && !value.bitmap.isRecycled()) {
                canvas.drawBitmap(value.bitmap, null, value.destRect, null);
            }
        }

    }

    public int[] computeLayout(float aspectRatio, VirtualVideo video) {
        // The aspect ratio is clamped to 0.75..4/3, so a 9:16 video (0.5625) is laid out as 0.75.
        aspectRatio = Math.max(0.75f, Math.min(aspectRatio, (float) (4f / 3f)));
        this.video = video;
        thumbHeight = this.getHeight();
        if (thumbHeight == 0) {
            thumbHeight = getResources().getDimensionPixelSize(R.dimen.preview_rangseekbarplus_height);
        }
        int duration = ViewUtils2.s2ms(this.video.getDuration());
        duration = Math.max(10, duration);
        if (duration < 5000) {
            thumbCount = 2;
        } else if (duration < 10000) {
            thumbCount = 8;
        } else if (duration < 60000) {
            thumbCount = duration / 2000;
        } else {
            thumbCount = 40;
        }
        this.duration = duration;
        thumbWidth = (int) ((float) thumbHeight * aspectRatio);
        // Example: height 160 and ratio 0.75 give thumbWidth 120, and a 1000-pixel view gives
        // 1000/120 + 1 = 9 thumbnails, so contentSize[0] is 1080.
        thumbCount = getWidth() / thumbWidth + 1;//缩略图的数量是加了1张的。
        contentSize[0] = thumbWidth * thumbCount;
        frameInterval = this.duration / thumbCount;
        // With duration 20000 and 9 thumbnails, frameInterval is 2222 and leaves a remainder.
        // lastFrameTime becomes (int)(2222 * 8.9) = 19775, and half a thumbnail (60) is added, so
        // the width is 1140.
        if (this.duration % frameInterval != 0) {
            lastFrameTime = (int) (frameInterval * (thumbCount - 0.1));
            contentSize[0] += thumbWidth / 2;
        } else {
            lastFrameTime = -1;
        }
        contentSize[1] = thumbHeight;
        return contentSize;
    }

    //创建缩略图集合
    private void initCache(Context context) {
        thumbnails = new HashMap<>();
    }

    //设置线程池
    private ExecutorService getExecutor() {
        if (executor == null) {
            // Double-checked creation makes a single pool of four threads, built lazily and built
            // again on the next load after release sets it to null.
            synchronized (ExecutorService.class) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(4);
                }
            }
        }
        return executor;
    }

    //存储集合
    private void putEntry(Integer key, Rect sourceRect, Rect destRect,
                          boolean isFirst, boolean isLast, Bitmap bitmap) {
        ThumbCacheEntry entry = new ThumbCacheEntry(key, sourceRect, destRect, isFirst, isLast);
        entry.bitmap = bitmap;
        thumbnails.put(key, entry);
    }

    public Bitmap getBitmap(Integer key) {
        ThumbCacheEntry entry = thumbnails.get(key);
        if (entry != null) {
            return entry.bitmap;
        }
        return null;
    }

    //开始加载缩略图
    public void loadThumbnails() {
        //从0点开始截图
        Rect startSrcRect = new Rect(0, 0, thumbWidth, thumbHeight);
        Rect startDescRect = new Rect();
        startDescRect.set(startSrcRect);
        //所有缩略图的原始图（所有缩略图的大小都是thumbWidth*thumbHeight，所以只需计算第一个缩略图原始图）
        Rect srcRect = new Rect(0, 0, thumbWidth, thumbHeight);
        //开始时间
        int startTime = frameInterval / 2;
        //获取第一张缩略图
        loadThumbnail(startTime, srcRect, startDescRect, true, false);
        // The first and last slots are handled outside the loop, so with 9 thumbnails it fills
        // slots 1..7 at x 120..960.
        for (int i = 1; i < thumbCount - 1; i++) {
            //计算要展示的缩略图所在view控件上的Rect距离
            Rect destRect = new Rect(startDescRect.right, startSrcRect.top,
                    startDescRect.right + thumbWidth, startSrcRect.bottom);
            startTime += frameInterval;
            loadThumbnail(startTime, srcRect, destRect, false, false);
            //记录上一次的边界值  回到循环重新计算
            startDescRect = destRect;
        }
        // 最后一个缩略图
        if (lastFrameTime > 0) {
            startTime += frameInterval;
            Rect lastSourceRect = new Rect(startDescRect.right, startDescRect.top,
                    startDescRect.right + thumbWidth, startDescRect.bottom);
            loadThumbnail(startTime, srcRect, lastSourceRect, false, false);
            int half = thumbWidth / 2;
            final Rect halfSourceRect = new Rect(0, 0, half, thumbHeight);
            Rect halfdestRect = new Rect(contentSize[0] - half,
                    lastSourceRect.top, contentSize[0], lastSourceRect.bottom);
            loadThumbnail(lastFrameTime, halfSourceRect, halfdestRect, false, true);
        } else {
            Rect lastSourceRect = new Rect(startDescRect.right, startDescRect.top,
                    startDescRect.right + thumbWidth, startDescRect.bottom);
            // With no remainder, the last frame is taken half an interval before the end, at the
            // same spacing as the rest.
            loadThumbnail(duration - frameInterval / 2, srcRect, lastSourceRect,
                    false, true);
        }
    }

    //加载单张缩略图
    private void loadThumbnail(final int position, final Rect sourceRect, final Rect destRect,
                               final boolean isFirst, final boolean isLast) {
        Bitmap bitmap = getBitmap(position);
        if (null != bitmap) {
            //发送emptymessage，让ui进行重绘图片
            handler.sendEmptyMessage(MESSAGE_REFRESH);
        } else if (thumbnails.get(position) == null) {
            // The placeholder is stored before the task starts, so a second call for the same
            // position while loading takes neither branch.
            putEntry(position, sourceRect, destRect, isFirst, isLast, bitmap);
            // 新开启线程去加载图片,填充view
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    //创建bitmap
                    bitmap = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
                    if (video != null && video.getSnapshot(getContext(),
                            ViewUtils2.ms2s(position), bitmap)) {
                        // The full thumbWidth × thumbHeight snapshot is cut to sourceRect, which
                        // is the left half for the trailing thumbnail. The original is recycled
                        // only if createBitmap returned a different object.
                        Bitmap cropped = Bitmap.createBitmap(bitmap, sourceRect.left,
                                sourceRect.top, sourceRect.width(), sourceRect.height());
                        if (cropped != bitmap) {
                            bitmap.recycle();
                        }
                        final Bitmap result = cropped;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // release clears the map, so a result that arrives after it is
                                // recycled instead of stored.
                                if (thumbnails.containsKey(position)) {
                                    putEntry(position, sourceRect, destRect, isFirst, isLast, result);
                                    handler.sendEmptyMessage(MESSAGE_REFRESH);
                                } else {
                                    result.recycle();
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

    public void release() {
        if (video != null) {
            video.release();
            video = null;
        }
        if (executor != null) {
            // shutdownNow interrupts running snapshot tasks; any result they still post is dropped
            // by the containsKey check in loadThumbnail.
            executor.shutdownNow();
            executor = null;
        }
        for (Map.Entry<Integer, ThumbCacheEntry> entry : thumbnails.entrySet()) {
            ThumbCacheEntry value = entry.getValue();
            if (value != null) {
                value.recycle();
            }
        }
        thumbnails.clear();
        invalidate();
    }
}
