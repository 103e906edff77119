/*
 * Custom view that lays a video out as a strip of snapshot thumbnails and lets callers cut it into
 * clips separated by a fixed pixel gap, remove clips and show time markers. A caller first calls
 * prepareSegments, which picks the thumbnail count and strip size from the video length and media
 * aspect ratio. layoutThumbnails then puts a placeholder entry per thumbnail time into bitmapCache
 * and fetches snapshots on a worker pool, posting each result back through the handler to store it
 * and redraw. splitClipAt and removeClip rewrite the clips list, whose segments find their bitmaps
 * in that cache by time key, and shift rectangles and markers to keep the gaps. onDraw paints
 * either the raw cache or the clips, and release shuts down the pool, frees the video and recycles
 * the bitmaps.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.vecore.VirtualVideo;
import com.vecore.models.MediaObject;
import com.vecore.models.Scene;
import com.dordavia.R;
import com.dordavia.model.ThumbSegment;
import com.dordavia.model.ThumbCacheEntry;
import com.dordavia.model.TimeMarker;
import com.dordavia.model.TimelineClip;
import com.dordavia.utils.ViewUtils2;
import com.dordavia.utils.LayoutDimens;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 显示视频缩略图
 */
public class VideoThumbNailView extends View {

    private final String TAG = VideoThumbNailView.class.getSimpleName();
    /**
     * Horizontal pixels inserted between two clips at each split; removeClip takes this gap back
     * out along with the removed clip's width.
     */
    private final int segmentGap = 40;// 视频片段之间的间隔 像素
    /**
     * Message code that asks the handler for a redraw; it is ignored while onDraw is running.
     */
    private final int MSG_REFRESH = 10;


    public int getSegmentGap() {
        return segmentGap;
    }

    /**
     * Thumbnail cache keyed by snapshot time in milliseconds. An entry with a null bitmap is a
     * placeholder meaning a snapshot is being fetched; clip segments find their bitmap here
     * through their time, so two segments cut from one thumbnail share one entry.
     */
    private HashMap<Integer, ThumbCacheEntry> bitmapCache;

    /**
     * Source of snapshots; worker threads read it under the view's lock, and posted results
     * compare against it to discard snapshots taken from a video that has since been released or
     * replaced.
     */
    private VirtualVideo video;

    private final int initialSegmentCount = 2; // 至少分割的段数
    /**
     * Holds 40 until prepareSegments picks a count from the video length.
     */
    private int segmentCount;   // 缩略图被分割的段数
    private int segmentDuration;// 每一段的毫秒值
    private int duration;       // 总时长的毫秒值

    private int frameWidth;
    private int frameHeight;

    /**
     * Strip size in pixels, width then height, filled by prepareSegments and handed to the caller
     * as this same array.
     */
    private int[] viewSize;

    /**
     * Markers drawn as dots; split and remove keep their locations, and on remove their times, in
     * step with clip shifts.
     */
    private ArrayList<TimeMarker> timeMarkers;
    /**
     * Clips in timeline order; empty until the first split, and while empty onDraw paints the
     * cache directly.
     */
    private ArrayList<TimelineClip> clips;
    /**
     * Clip left out of drawing: no border, no thumbnails and no markers within its time range.
     */
    private TimelineClip selectedClip;
    private MediaObject mediaObject;
    private int pointWidth;

    /**
     * 片段边框和切割点
     */
    private Paint strokePaint, fillPaint;
    private Rect bitmapDestRect;

    /**
     * -1 means the duration divides evenly into segments; otherwise it is the snapshot time of the
     * half-width thumbnail at the strip's end.
     */
    private int partialFrameTime = -1; // 不满一个缩略图的时间，用于确定实际的长度
    /**
     * True only while onDraw runs, so refresh messages arriving meanwhile do not request another
     * invalidate.
     */
    private boolean drawing = false;

    /**
     * Created without a looper, so it binds to the thread that builds the view; worker results are
     * posted here so cache writes and invalidate run on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH && !drawing) {
                // 刷新界面
                invalidate();
            }
        }
    };

    public VideoThumbNailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Thumbnail height comes from shared layout dimensions; width is recomputed from the aspect
     * ratio in prepareSegments.
     */
    public VideoThumbNailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewSize = new int[2];
        frameWidth = LayoutDimens.thumbWidth;
        frameHeight = LayoutDimens.thumbHeight;

        timeMarkers = new ArrayList<>();

        clips = new ArrayList<>();
        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.white));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        bitmapDestRect = new Rect();
        fillPaint.setColor(getResources().getColor(R.color.trim_point_color));
        pointWidth = getResources().getDimensionPixelSize(R.dimen.point_width);
        segmentCount = 40;
        segmentDuration = 0;
        initBitmapCache(context);
    }

    public ArrayList<TimelineClip> getClips() {
        return clips;
    }

    /**
     * Takes the clip out, pulls every later clip and marker left by its width plus one gap, moves
     * their times back by its duration, drops markers inside it and frees cached bitmaps only it
     * used.
     */
    public void removeClip(TimelineClip clip) {
        clips.remove(clip);
        // Negative shift; a clip 300 px wide moves later clips 340 px left.
        int dragOffset = -(clip.getBounds().width() + segmentGap);
        for (int i = 0, size = clips.size(); i < size; ++i) {
            TimelineClip timelineClip = clips.get(i);
            // Clips starting at or after the removed clip's end lie after it, so they shift in
            // both pixels and time.
            if (timelineClip.getStartTime() >= clip.getEndTime()) {
                timelineClip.getBounds().offset(dragOffset, 0);
                int end = timelineClip.getSegments().size();
                for (int j = 0; j < end; j++) {
                    ThumbSegment segment = timelineClip.getSegments().get(j);
                    segment.dest.offset(dragOffset, 0);
                }
                timelineClip.setStartTime(timelineClip.getStartTime() - clip.getDuration());
                timelineClip.setEndTime(timelineClip.getEndTime() - clip.getDuration());
            }
        }
        int size = clip.getSegments().size();
        for (int i = 0; i < size; ++i) {
            ThumbSegment segment = clip.getSegments().get(i);
            if (segment != null) {
                // First and last segments are skipped because a split leaves the two halves of one
                // thumbnail under the same time key, one as the last of the left piece and one as
                // the first of the right, so that bitmap may still be drawn by the neighbour.
                if (!segment.first && !segment.last) {
                    ThumbCacheEntry entry = bitmapCache.remove(segment.time);
                    if (entry != null) {
                        entry.recycle();
                    }
                }
            }
        }
        // Clears the selection, which also invalidates.
        setSelectedClip(null);
        int timeMarkerCount = timeMarkers.size();
        for (int i = 0; i < timeMarkerCount; i++) {
            TimeMarker timeMarker = timeMarkers.get(i);
            // Markers in [start, end) of the removed clip are dropped; the index steps back so the
            // element that moves into slot i is checked as well.
            if (clip.getStartTime() <= timeMarker.getTime() && timeMarker.getTime() < clip.getEndTime()) {
                timeMarkers.remove(i);
                timeMarkerCount--;
                i--;
            }
        }
        int newTimeMarkerCount = timeMarkers.size();
        for (int i = 0; i < newTimeMarkerCount; i++) {
            TimeMarker timeMarker = timeMarkers.get(i);
            // Runs after the removal pass, so only surviving markers past the removed clip are
            // shifted.
            if (timeMarker.getTime() >= clip.getEndTime()) {
                timeMarker.getLocation().offset(dragOffset, 0);
                timeMarker.setTime(
                        timeMarker.getTime() - clip.getDuration());
            }
        }
    }

    /**
     * 当前选中
     *
     * @param clip
     */
    public void setSelectedClip(TimelineClip clip) {
        selectedClip = clip;
        invalidate();
    }

    public TimelineClip getSelectedClip() {
        return selectedClip;
    }

    /**
     * Paints clip borders and thumbnails, skipping the selected clip, or the raw cache before any
     * split, then the marker dots on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawing = true;
        // Turns on antialiasing and bitmap filtering for every draw call, including those made
        // with a null paint.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (clips != null && clips.size() >= 1) {
            for (TimelineClip clip : clips) {
                // Borders are drawn first so the thumbnails drawn next cover the inner area; the 1
                // px inset keeps the stroke inside the clip bounds.
                if (selectedClip != clip) {
                    Rect clipRect = clip.getBounds();
                    Rect rect = new Rect(clipRect.left + 1, clipRect.top + 1,
                            clipRect.right - 1, clipRect.bottom - 1);
                    canvas.drawRect(rect, strokePaint);
                }
            }
            for (TimelineClip clip : clips) {
                if (selectedClip != clip) {
                    ArrayList<ThumbSegment> segments = clip.getSegments();
                    int size = segments.size();
                    for (int i = 0; i < size; i++) {
                        ThumbSegment segment = segments.get(i);
                        // Segments hold no bitmap themselves; a missing entry or a placeholder
                        // yields null and the segment stays blank until its snapshot arrives.
                        Bitmap bitmap = getCachedBitmap(segment.time);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            int left = segment.dest.left;
                            // Thumbnails sit 2 px inside the top and bottom of the border; first
                            // and last segments also pull in 2 px on their outer side, in both
                            // source and destination, so the image is cropped rather than
                            // squeezed.
                            int top = segment.dest.top + 2;
                            int right = segment.dest.right;
                            int bottom = segment.dest.bottom - 2;
                            int bLeft = segment.src.left;
                            int bRight = segment.src.right;
                            boolean skip = true;
                            if (segment.first) {
                                left = segment.dest.left + 2;
                                bLeft = segment.src.left + 2;
                                skip = false;
                            }
                            if (segment.last) {
                                right = segment.dest.right - 2;
                                bRight = segment.src.right - 2;
                                skip = false;
                            }
                            bitmapDestRect.set(left, top, right, bottom);
                            // Middle segments draw the whole bitmap scaled into the destination;
                            // end pieces use an explicit source rect, which after a split covers
                            // only part of the frame.
                            if (skip) {
                                canvas.drawBitmap(bitmap, null, bitmapDestRect, null);
                            } else {
                                Rect bitmapRect = new Rect(bLeft, segment.src.top + 2,
                                        bRight, segment.src.bottom - 2);
                                canvas.drawBitmap(bitmap, bitmapRect, bitmapDestRect, null);
                            }
                        }
                    }
                }
            }
        } else {
            // Before any split, every cached thumbnail is drawn at the destination stored in its
            // entry.
            for (HashMap.Entry<Integer, ThumbCacheEntry> entry : bitmapCache.entrySet()) {
                ThumbCacheEntry value = entry.getValue();
                if (value != null && value.bitmap != null && !value.bitmap.isRecycled()) {
                    canvas.drawBitmap(value.bitmap, null, value.dest, null);
                }

            }
        }
        if (timeMarkers != null) {
            int size = timeMarkers.size();
            fillPaint.setTextSize(40);
            for (int i = 0; i < size; ++i) {
                TimeMarker timeMarker = timeMarkers.get(i);
                Point location = timeMarkers.get(i).getLocation();
                // Markers whose time falls in the selected clip's range, both ends inclusive, are
                // hidden along with that clip.
                if (selectedClip != null
                        && ((selectedClip.getStartTime() <= timeMarker.getTime() && timeMarker.getTime() <= selectedClip.getEndTime()))) {
                    // 当前片段，不画点
                } else {
                    canvas.drawCircle(location.x, location.y, pointWidth, fillPaint);
                }
            }
        }
        drawing = false;
    }

    /**
     * Chooses segmentCount from the length: under 5 s gives 2, under 10 s gives 8, under 60 s one
     * per 3 s (20 s gives 6), otherwise 25. It then sets frameWidth from the first media's aspect
     * ratio and returns the strip size.
     */
    public int[] prepareSegments(VirtualVideo video, Scene scene) {
        this.video = video;
        int video_duration = ViewUtils2.secondsToMs(video.getDuration());
        if (video_duration < 1000 * 5) {
            // 小于5s的,分为2段
            segmentCount = 2;
        } else if (video_duration < 10 * 1000) {
            // 小于10s的,分为8段
            segmentCount = 8;
        } else if (video_duration < 60 * 1000) {
            // 10s到1min的 每3s1个缩略图
            segmentCount = video_duration / 3000;
        } else {
            // 大于1min的,设定25个缩略图
            segmentCount = 25;
        }
        duration = video_duration;
        // Integer division; 20000 ms over 6 segments gives 3333 ms with 2 ms left over.
        segmentDuration = duration / segmentCount;
        mediaObject = scene.getAllMedia().get(0);

        double scale = mediaObject.getWidth() / (double) (mediaObject.getHeight());
        // With frameHeight 100 and 1920x1080 media, scale is about 1.777 and frameWidth is 177.
        frameWidth = (int) (frameHeight * scale);

        viewSize[0] = frameWidth * segmentCount;
        partialFrameTime = -1;
        // With a remainder the strip gets an extra half thumbnail whose time is 0.1 segment short
        // of segmentCount*segmentDuration, for example 3333*(6-0.1)=19664 ms, and the width grows
        // by frameWidth/2.
        if (duration % segmentDuration != 0) { // 不能整除的情况，末尾补半个缩略图
            partialFrameTime = (int) (segmentDuration * (segmentCount - 0.1));
            viewSize[0] = viewSize[0] + frameWidth / 2;
        }
        viewSize[1] = this.frameHeight;
        return viewSize;
    }

    private void initBitmapCache(Context context) {
        bitmapCache = new HashMap<>();
    }

    private ExecutorService tpe = null;

    /**
     * Lazily creates one pool of four worker threads; release shuts it down and clears the field,
     * so the next load makes a new pool.
     */
    private ExecutorService getExecutor() {
        if (tpe == null) {
            synchronized (ExecutorService.class) {
                if (tpe == null) {
                    tpe = Executors.newFixedThreadPool(4);
                }
            }
        }
        return tpe;
    }

    /**
     * Stores or replaces the entry for a time; called with a null bitmap to mark a fetch in
     * flight.
     */
    private void putCacheEntry(final Integer key, final Rect srcRect, final Rect destRect, final boolean first, final boolean last,
                               Bitmap bitmap) {
        final ThumbCacheEntry entry = new ThumbCacheEntry(key, srcRect, destRect, first, last);
        entry.bitmap = bitmap;
        bitmapCache.put(key, entry);
    }

    public Bitmap getCachedBitmap(Integer key) {
        ThumbCacheEntry entry = bitmapCache.get(key);

        if (entry != null) {
            return entry.bitmap;
        }
        return null;
    }

    /**
     * 按时间点依次加载所有缩略图：
     * <p/>
     * 先在缓存中放入占位的entry，再在线程池中获取实际的图片，拿到后就直接putCacheEntry
     */
    public void layoutThumbnails() {
        // Requests a thumbnail at the middle of each segment, the first at segmentDuration/2 and
        // each next one segmentDuration later. The fixed full-frame rect named destRect is passed
        // as the source and the advancing rect named srcRect as the destination, so each entry
        // shows the whole frame at its own x.
        Rect srcRect = new Rect(0, 0, frameWidth, frameHeight);
        Rect destRect = new Rect(0, 0, frameWidth, frameHeight);
        int posOfVideoInMs = segmentDuration / 2;
        // The first thumbnail is marked first and drawn at a copy of (0, 0, frameWidth,
        // frameHeight).
        loadThumbnail(posOfVideoInMs, destRect, new Rect(srcRect), true, false);
        // Middle thumbnails fill slots 1 to segmentCount-2, each one frameWidth right of the one
        // before.
        for (int i = 1; i < segmentCount - 1; ++i) {
            srcRect = new Rect(srcRect.right, srcRect.top, srcRect.right + frameWidth, srcRect.bottom);
            posOfVideoInMs += segmentDuration;
            loadThumbnail(posOfVideoInMs, destRect, srcRect, false, false);
        }
        // With a remainder, slot segmentCount-1 becomes an ordinary middle thumbnail and a
        // half-width last one is added at partialFrameTime, showing the left half of its frame
        // against the strip's right edge.
        if (partialFrameTime > 0) {
            posOfVideoInMs += segmentDuration;
            srcRect = new Rect(srcRect.right, srcRect.top, srcRect.right + frameWidth, srcRect.bottom);
            loadThumbnail(posOfVideoInMs, destRect, srcRect, false, false);
            // 不够1个缩略图时，末尾只显示半个缩略图
            int end = frameWidth / 2;
            srcRect = new Rect(0, 0, end, frameHeight);
            destRect = new Rect(viewSize[0] - end, srcRect.top, viewSize[0], srcRect.bottom);
            loadThumbnail(partialFrameTime, srcRect, destRect, false, true);
        } else {
            srcRect = new Rect(srcRect.right, srcRect.top, srcRect.right + frameWidth, srcRect.bottom);
            // Without a remainder, the last full slot is marked last and sampled half a segment
            // before the end.
            loadThumbnail(duration - segmentDuration / 2, destRect, srcRect, false, true);
        }
    }

    /**
     * Keeps one fetch per time key: an existing bitmap only triggers a refresh, a placeholder
     * means a fetch is already running, and otherwise a placeholder is stored before a worker
     * takes the snapshot.
     */
    private void loadThumbnail(final int time, final Rect srcRect, final Rect destRect, final boolean first, final boolean last) {
        /*
         * 获取缩略图
         */
        Bitmap bitmap = getCachedBitmap(time);

        if (bitmap != null) {
            handler.sendEmptyMessage(MSG_REFRESH);
        } else {
            if (bitmapCache.get(time) != null) {
                return;
            }
            // The placeholder goes in before the task is queued, so a second call for the same
            // time returns early at the check above.
            putCacheEntry(time, srcRect, destRect, first, last, bitmap);
            getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Each task makes its own bitmap, sized by the frame size at the moment the
                    // task runs.
                    final Bitmap bitmap = Bitmap.createBitmap(frameWidth,
                            frameHeight,
                            Bitmap.Config.ARGB_8888);

                    final VirtualVideo source;
                    boolean ok;
                    // Holding the view lock keeps release from freeing the video during a
                    // snapshot; the time is converted from milliseconds to the seconds the
                    // snapshot call takes.
                    synchronized (VideoThumbNailView.this) {
                        source = video;
                        ok = source != null
                                && source.getSnapshot(getContext(), ViewUtils2.msToSeconds(time),
                                bitmap);
                    }
                    // On failure, or after release, the bitmap is freed and the placeholder stays,
                    // so later calls for this time keep returning early.
                    if (!ok) {
                        bitmap.recycle();
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Back on the handler thread, a result whose video has since been
                                // released or swapped is dropped; otherwise a new entry holding
                                // the bitmap replaces the placeholder.
                                if (video == source) {
                                    putCacheEntry(time, srcRect, destRect, first, last, bitmap);
                                    handler.sendEmptyMessage(MSG_REFRESH);
                                } else {
                                    bitmap.recycle();
                                }
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * 恢复回原始状态
     */
    public void release() {
        // shutdownNow drops queued snapshot tasks and interrupts running ones before the video is
        // freed.
        if (tpe != null) {
            tpe.shutdownNow();
            tpe = null;
        }
        // Uses the same lock as the workers, so a snapshot already in progress finishes before the
        // video is released.
        synchronized (this) {
            if (video != null) {
                video.release();
                video = null;
            }
        }
        clips.clear();
        // Every cache entry, placeholders included, is recycled before the map is emptied.
        for (HashMap.Entry<Integer, ThumbCacheEntry> entry : bitmapCache.entrySet()) {
            ThumbCacheEntry thumbCache = entry.getValue();
            if (thumbCache != null) {
                thumbCache.recycle();
            }
        }
        bitmapCache.clear();
        invalidate();
    }

    /**
     * Returns the bounds of the clip reaching furthest right, or an empty rect when there are no
     * clips; the returned object is that clip's own Rect.
     */
    public Rect getContentBounds() {
        Rect maxR = new Rect(0, 0, 0, 0);
        int length = clips.size();
        for (int i = 0; i < length; i++) {
            Rect rect = clips.get(i).getBounds();
            if (maxR.right < rect.right)
                maxR = rect;
        }
        return maxR;
    }

    /**
     * Sums each clip's end minus start; the gaps between clips add no time.
     */
    public int getTotalDuration() {
        int totalDuration = 0;
        int size = clips.size();
        for (int i = 0; i < size; i++) {
            TimelineClip clip = clips.get(i);
            totalDuration += clip.getEndTime() - clip.getStartTime();
        }
        return totalDuration;
    }

    /**
     * Maps a time inside a clip linearly onto its bounds, with +0.0 forcing floating division;
     * left 100, width 300, start 1000, duration 3000 and time 2500 give 100 + 1500/3000*300 = 250.
     */
    public int timeToX(int time, TimelineClip clip) {

        return (int) (clip.getBounds().left + (time - clip.getStartTime() + 0.0)
                / (clip.getDuration()) * clip.getBounds().width());
    }

    /**
     * 根据剪切时间，从当前片段列表中，剪切两段，左边一段，右边一段
     *
     * @param time 需要切割的时间线
     */
    public void splitClipAt(int time) {
        // If a clip holds the time, that clip is cut in two; otherwise the whole cache is cut, as
        // the first split of the uncut strip.
        int index = indexOfClipAt(time);
        ArrayList<ThumbSegment> segment1 = new ArrayList<ThumbSegment>();
        ArrayList<ThumbSegment> segment2 = new ArrayList<ThumbSegment>();
        if (index != -1) {
            TimelineClip clip = clips.get(index);
            ArrayList<ThumbSegment> segments = clip.getSegments();
            int x = timeToX(time, clip);

            int size = segments.size();
            for (int i = 0; i < size; ++i) {
                ThumbSegment segment = segments.get(i);
                // Segments ending before x go to the left piece whole; one that straddles x
                // becomes a last piece ending at x and a first piece starting one gap to the
                // right, both keeping the same time key and so the same bitmap; segments past x
                // move one gap right in place.
                if (segment.dest.left <= x) {
                    if (x <= segment.dest.right) {
                        // The source is cut by the same pixel count as the destination, so dest
                        // 200..300 with x 240 keeps src.left to src.left+40.
                        Rect rightSourceRect = new Rect(segment.src.left, 0,
                                segment.src.left + (x - segment.dest.left),
                                segment.dest.bottom);
                        Rect rightDestRect = new Rect(segment.dest.left, 0, x,
                                segment.dest.bottom);
                        segment1.add(new ThumbSegment(segment.time, rightSourceRect,
                                rightDestRect, segment.first, true));
                        Rect leftSrcRect = new Rect(rightSourceRect.right, 0,
                                segment.src.right, segment.src.bottom);
                        Rect leftDestRect = new Rect(x + segmentGap, 0, segment.dest.right
                                + segmentGap, segment.dest.bottom);
                        segment2.add(new ThumbSegment(segment.time, leftSrcRect,
                                leftDestRect, true, segment.last));
                    } else {
                        segment1.add(new ThumbSegment(segment.time,
                                segment.src, segment.dest, segment.first,
                                segment.last));
                    }
                } else {
                    // Offsets the original segment's Rect, which the new segment then shares.
                    segment.dest.offset(segmentGap, 0);
                    segment2.add(new ThumbSegment(segment.time,
                            segment.src, segment.dest, segment.first,
                            segment.last));
                }
            }
            // Rebuilds the list in order: clips before the split one, the two pieces, then the
            // clips after it.
            ArrayList<TimelineClip> tempClips = new ArrayList<>();
            tempClips.addAll(clips);
            clips.clear();
            for (int i = 0; i < index; ++i) {
                clips.add(tempClips.get(i));
            }
            TimelineClip newRightClip = new TimelineClip();
            newRightClip.setStartTime(clip.getStartTime());
            newRightClip.setEndTime(time);
            newRightClip.setTrimStart(clip.getTrimStart());
            // Trim end advances by the piece's duration scaled by playback speed; trim start 2000,
            // duration 3000 and speed 2 give 8000, where the second piece starts trimming.
            newRightClip.setTrimEnd((int) (clip.getTrimStart() + newRightClip.getDuration() * mediaObject.getSpeed()));
            newRightClip.setSegments(segment1);
            newRightClip.setBounds(new Rect(clip.getBounds().left, clip.getBounds().top, x,
                    clip.getBounds().bottom));
            clips.add(newRightClip);
            TimelineClip newLeftClip = new TimelineClip();
            newLeftClip.setSegments(segment2);
            newLeftClip.setStartTime(time);
            newLeftClip.setEndTime(clip.getEndTime());
            newLeftClip.setTrimStart(newRightClip.getTrimEnd());
            newLeftClip.setTrimEnd(clip.getTrimEnd());
            newLeftClip.setBounds(new Rect(x + segmentGap, clip.getBounds().top, clip
                    .getBounds().right + segmentGap, clip.getBounds().bottom));
            clips.add(newLeftClip);
            int oldClipSize = tempClips.size();
            for (int i = index + 1; i < oldClipSize; ++i) {
                TimelineClip oldClip = tempClips.get(i);
                // Later clips move one gap right only when their trim start is at or past the
                // second piece's trim end.
                if (oldClip.getTrimStart() >= newLeftClip.getTrimEnd()) {
                    for (int j = 0; j < oldClip.getSegments().size(); j++) {
                        oldClip.getSegments().get(j).dest.offset(segmentGap, 0);
                    }
                    oldClip.getBounds().offset(segmentGap, 0);
                }
                clips.add(oldClip);
            }
            tempClips.clear();

            int timeMarkerCount = timeMarkers.size();
            for (int i = 0; i < timeMarkerCount; i++) {
                TimeMarker timeMarker = timeMarkers.get(i);
                // Markers after the cut move right with the gap; their times stay unchanged
                // because a split adds no duration.
                if (timeMarker.getTime() > time) {
                    timeMarker.getLocation().offset(segmentGap, 0);
                }
            }
        } else {
            // Reached when no clip holds the time, including before any split; x is proportional
            // to the view width, so width 1000, duration 10000 and time 2500 give x 250.
            int x = (int) (time * ((getWidth() + 0.0) / (duration + 0.0)));
            TimelineClip newLeftClip = new TimelineClip();
            newLeftClip.setStartTime(0);
            newLeftClip.setEndTime(time);
            newLeftClip.setTrimStart(ViewUtils2.secondsToMs(mediaObject.getTrimStart()));
            newLeftClip.setTrimEnd((int) (newLeftClip.getTrimStart() + newLeftClip.getDuration() * mediaObject.getSpeed()));
            int offsetX = x + segmentGap;
            int maxRight = offsetX;
            int right;
            Set<Map.Entry<Integer, ThumbCacheEntry>> entries = bitmapCache.entrySet();
            // Walks the cache in map order, so segments are appended in no set time order; entries
            // left of x go to the left clip, the straddling one is split and the rest move one gap
            // right, while maxRight tracks the right clip's far edge.
            for (HashMap.Entry<Integer, ThumbCacheEntry> entry : entries) {
                ThumbCacheEntry bitmapCacheEntry = entry.getValue();
                if (bitmapCacheEntry.dest.left <= x) {
                    if (x <= bitmapCacheEntry.dest.right) {
                        int splitOffsetX = x - bitmapCacheEntry.dest.left;
                        // Caps the cut at one frame width so the source rect never runs past the
                        // bitmap.
                        if (splitOffsetX > frameWidth) {
                            splitOffsetX = frameWidth;
                        }
                        Rect vRect = new Rect(0, 0,
                                splitOffsetX,
                                bitmapCacheEntry.src.bottom);
                        Rect sdRect = new Rect(bitmapCacheEntry.dest.left, 0,
                                x, bitmapCacheEntry.dest.bottom);
                        segment1.add(new ThumbSegment(bitmapCacheEntry.time, vRect,
                                sdRect, bitmapCacheEntry.first, true));
                        Rect vRectRight = new Rect(splitOffsetX, 0,
                                bitmapCacheEntry.src.right,
                                bitmapCacheEntry.src.bottom);
                        Rect sdRectRight = new Rect(offsetX, 0,
                                bitmapCacheEntry.dest.right + segmentGap,
                                bitmapCacheEntry.dest.bottom);
                        segment2.add(new ThumbSegment(bitmapCacheEntry.time, vRectRight,
                                sdRectRight, true, bitmapCacheEntry.last));
                        right = sdRectRight.right;
                        if (right > maxRight) {
                            maxRight = right;
                        }
                    } else {
                        segment1.add(new ThumbSegment(bitmapCacheEntry.time,
                                bitmapCacheEntry.src, bitmapCacheEntry.dest,
                                bitmapCacheEntry.first, false));
                    }
                } else {
                    // Shifts the cache entry's own dest Rect, which the new segment then shares.
                    bitmapCacheEntry.dest.offset(segmentGap, 0);
                    segment2.add(new ThumbSegment(bitmapCacheEntry.time,
                            bitmapCacheEntry.src, bitmapCacheEntry.dest, false,
                            bitmapCacheEntry.last));
                    right = bitmapCacheEntry.dest.right;
                    if (right > maxRight) {
                        maxRight = right;
                    }
                }
            }
            newLeftClip.setSegments(segment1);
            newLeftClip.setBounds(new Rect(0, 0, x, frameHeight));
            clips.add(newLeftClip);

            TimelineClip newRightClip = new TimelineClip();
            newRightClip.setStartTime(time);
            newRightClip.setEndTime(duration);
            newRightClip.setTrimStart(newLeftClip.getTrimEnd());
            // Trim end is read from the media in seconds and converted to milliseconds.
            newRightClip.setTrimEnd((int) (mediaObject.getTrimEnd() * 1000));
            newRightClip.setBounds(new Rect(offsetX, 0, maxRight,
                    frameHeight));
            newRightClip.setSegments(segment2);
            clips.add(newRightClip);
            int timeMarkerCount = timeMarkers.size();
            for (int i = 0; i < timeMarkerCount; i++) {
                TimeMarker timeMarker = timeMarkers.get(i);
                if (timeMarker.getTime() > time) {
                    timeMarker.getLocation().offset(segmentGap, 0);
                }
            }
        }
        invalidate();
    }

    /**
     * Returns null for a time outside every clip.
     */
    public TimelineClip getClipAt(int time) {
        int index = indexOfClipAt(time);
        if (index >= 0 && index < clips.size()) {
            return clips.get(index);
        }
        return null;
    }

    /**
     * 查找包含指定时间的片段
     *
     * @param time 指定时间
     * @return 片段的下标，没有则返回-1
     */
    public int indexOfClipAt(int time) {
        // A clip holds a time in (start, end], start exclusive; with clips 0..3000 and 3000..7000,
        // time 3000 gives index 0 and time 0 gives -1.
        int clipCount = -1, size = clips.size();
        for (int i = 0; i < size; ++i) {
            TimelineClip clip = clips.get(i);
            if (clip.getStartTime() < time && time <= clip.getEndTime()) {
                clipCount = i;
                break;
            } else {
                clipCount = -1;
            }
        }

        return clipCount;
    }

    public TimelineClip findClipAtX(int x) {
        int size = clips.size();
        for (int i = 0; i < size; ++i) {
            TimelineClip clip = clips.get(i);
            // Allows 5 px past the right edge; the first match in list order wins, so part of the
            // gap after a clip counts as that clip.
            if (clip.getBounds().left <= x && x <= clip.getBounds().right + 5) {
                return clip;
            }
        }
        return null;
    }
}
