/*
 * Runs a screen for splitting one scene. A horizontal timeline shows thumbnails of the scene's
 * first media. The user scrolls it to pick a time, taps to cut the clip under the playhead, or
 * drags a clip onto a trash target to delete it. Scroll listeners turn the timeline's scroll
 * offset into a clip-relative time, using findClipAtX and the clip bounds. They update a
 * "+duration" label and pass seeks and previews to SplitCallback while the controller is active
 * and loaded. show must come first: it stores the scene, sets the flags and posts the load message
 * that lays out the thumbnails. Each split or delete rebuilds the media list through
 * buildSplitMedia.
 */
package com.dordavia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vecore.VirtualVideo;
import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.models.EffectInfo;
import com.vecore.models.MediaObject;
import com.vecore.models.Scene;
import com.dordavia.model.ThumbSegment;
import com.dordavia.model.TimelineClip;
import com.dordavia.ui.AutoView;
import com.dordavia.ui.DraggedView;
import com.dordavia.ui.PriviewLayout;
import com.dordavia.ui.PriviewLinearLayout;
import com.dordavia.ui.VideoThumbNailView;
import com.dordavia.utils.AudioPlaybackUtils;
import com.dordavia.utils.LayoutDimens;
import com.dordavia.utils.TimeFormat;
import com.dordavia.utils.ViewUtils2;
import com.dordavia.videoeditor.widgets.ScrollChangeListener;
import com.dordavia.videoeditor.widgets.ScrollListener;
import com.dordavia.videoeditor.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * View references are looked up once in the constructor. scene, durationMs and offset are only
 * filled in by show and the load handler, so code that reads them depends on show having run.
 */
class SplitController {
    private View rootView;
    private Context context;
    private SplitCallback callback;
    private Scene scene;
    private int durationMs;
    private LinearLayout mediaContainer;
    private TimelineHorizontalScrollView timeline;
    private VideoThumbNailView thumbnailView;
    private RelativeLayout overlayLayout;
    private FrameLayout draggedContainer;
    private DraggedView trashView;
    private PriviewLinearLayout contentLayout;
    private PriviewLayout previewLayout;
    private View splitLayout;
    private TextView endTimeText;
    private TextView progressText;
    private AutoView firstDialog;
    /**
     * Pixel margin from resources. The load handler subtracts it from half the screen width to get
     * the padding on both sides of the thumbnail strip.
     */
    private int thumbMargin = 0;
    private String tag = "SplitHandler";
    /**
     * Captured once; its width bounds the drag image at two thirds of the screen.
     */
    private DisplayMetrics metrics = CoreUtils.getMetrics();

    /**
     * Finds every child view inside splitView and wires the click, scroll and split listeners.
     * Thumbnails are not laid out here; that waits for show and the load message.
     */
    public SplitController(Context context, View splitView, SplitCallback callback) {
        this.rootView = splitView;
        this.context = context;
        this.callback = callback;
        mediaContainer = (LinearLayout) ViewUtils2.findView(splitView, R.id.timeline_media);
        timeline = (TimelineHorizontalScrollView) ViewUtils2.findView(rootView, R.id.priview_edit_split);
        timeline.setAutoScroll(true);
        timeline.setFadingEdgeLength(0);

        thumbMargin = context.getResources().getDimensionPixelSize(R.dimen.split_thumb_margin);
        timeline.setHorizontalFadingEdgeEnabled(false);
        timeline.setHorizontalScrollBarEnabled(false);
        thumbnailView = (VideoThumbNailView) ViewUtils2.findView(rootView, R.id.split_videoview);
        overlayLayout = (RelativeLayout) ViewUtils2.findView(rootView, R.id.rlSplitScreen);
        draggedContainer = (FrameLayout) ViewUtils2.findView(rootView, R.id.thelinearDraggedLayout);
        trashView = (DraggedView) ViewUtils2.findView(rootView, R.id.dragged_info_trash_View);
        contentLayout = (PriviewLinearLayout) ViewUtils2.findView(rootView, R.id.the_priview_layout_content);
        previewLayout = (PriviewLayout) ViewUtils2.findView(rootView, R.id.mroot_priview_layout);

        splitLayout = ViewUtils2.findView(rootView, R.id.split_layout);
        endTimeText = (TextView) ViewUtils2.findView(rootView, R.id.tvEnd);
        progressText = (TextView) ViewUtils2.findView(rootView, R.id.split_item_progress);
        firstDialog = (AutoView) ViewUtils2.findView(rootView, R.id.split_first_dialog);
        // The split button cuts at the current scroll position through splitClickListener.
        ViewUtils2.findView(rootView, R.id.prepare_split).setOnClickListener(splitClickListener);
        ((TextView) ViewUtils2.findView(rootView, R.id.tvBottomTitle)).setText(R.string.preview_spilt);
        ViewUtils2.findView(rootView, R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 生成多个media
                ArrayList<MediaObject> result = buildSplitMedia();
                // A null or empty list gives nothing to save, so a cancel is reported instead of a
                // confirm. In both cases resetState then releases the thumbnails and hides the
                // layout.
                if (result == null || result.size() < 1) {
                    callback.onCancel();
                } else {
                    callback.onConfirm(result);
                }
                resetState();
            }
        });
        ViewUtils2.findView(rootView, R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the confirm button, cancel only notifies the callback and does not call
                // resetState itself.
                callback.onCancel();
            }
        });
        timeline.setScrollChangeListener(scrollChangeListener);

        timeline.addScrollListener(new ScrollListener() {
            @Override
            public void onScrollBegin() {
                // Playback is paused only while active, so scrubbing starts from a still frame.
                if (active) {
                    callback.onPause();
                    updatePreview(timeline.getScrollX());
                }
            }

            @Override
            public void onScrollProgress() {
                int scrollX = timeline.getScrollX();
                updatePreview(scrollX);
                // Seeks are sent only after show has set loaded, and only while active.
                int ms = positionToTime(scrollX);
                if (loaded && active)
                    callback.onSeek(ms);
            }

            @Override
            public void onScrollEnd() {
                updatePreview(timeline.getScrollX());
                timeline.refresh();
            }
        });
        timeline.setSplitListener(new TimelineHorizontalScrollView.SplitListener() {
            @Override
            public void onDragSplit(int x, int y) {
                // A drag-delete needs existing clips to pick from.
                if (!hasClips()) {
                    return;
                }
                trashView.setDragListener(dragListener);
                List<TimelineClip> clips = thumbnailView.getClips();
                int size = clips.size();
                // The last remaining clip cannot be deleted; a toast explains why and nothing
                // changes.
                if (size <= 1) {
                    ViewUtils2.showToast(timeline.getContext(), R.string.last_split_cannt_del);
                    return;
                }
                callback.onPositionChanged(timeline.getPosition());

                TimelineClip clickingClip = null;
                // Scrolling is locked and preview is enabled while the drag is set up. The else
                // branch below undoes both when no clip is hit, and onDragStarted undoes them once
                // dragging begins.
                contentLayout.setScrollEnabled(false);
                previewLayout.setPreviewEnabled(true);
                // The touch x is in view coordinates, so it is shifted by the left padding and
                // compared with each clip's bounds shifted by scrollX. Example: padding 500, x
                // 620, scrollX 300 gives lx 120; a clip with bounds 350..700 maps to 50..400 and
                // is hit. The strict comparisons mean a touch exactly on a clip boundary hits
                // nothing.
                final int lx = x - timeline.getLeftPadding();
                for (int ii = 0; ii < size; ii++) {
                    TimelineClip clip = clips.get(ii);
                    Rect cb = clip.getBounds();
                    int left = cb.left - timeline.getScrollX();
                    int right = cb.right - timeline.getScrollX();
                    if (left < lx && lx < right) {
                        clickingClip = clip;
                        break;
                    }
                }
                if (clickingClip != null) {
                    // 删除剪切点 锁定视频，不可预览，拖动对应的片段 以及删除
                    draggedContainer.setVisibility(View.VISIBLE);
                    // Left edge of the visible content in thumbnail coordinates. showRect widens
                    // the screen window by 2px on each side and 5px above and below, so a clip
                    // flush with an edge still counts as fully visible.
                    int scrollX = -timeline.getLeftPadding() + timeline.getScrollX();
                    int centerLeft = 0;
                    Rect rect = clickingClip.getBounds();
                    final Rect showRect = new Rect(scrollX - 2, rect.top - 5,//上下各留5px,不能靠边缘定位
                            scrollX + CoreUtils.getMetrics().widthPixels + 2, rect.bottom + 5);
                    int thumbStart = thumbnailView.timeToX(clickingClip.getStartTime(), clickingClip);
                    // Example: a 1080px-wide screen gives 720px.
                    final int maxDisplayWidth = metrics.widthPixels / 3 * 2;
                    // A clip wider than the limit is shown only in part. When the touch is right
                    // of center, the image ends at the touch point, capped at the clip's right
                    // edge. Otherwise it is centered on the touch but kept inside the clip.
                    // Example: max 720, x 300, scroll 0, clip 0..2000: min(max(0, 300-360),
                    // 2000-720) = 0.
                    if (clickingClip.getBounds().width() > maxDisplayWidth) {
                        // 如果比屏幕宽，不能完全显示
                        int screenCenter = metrics.widthPixels / 2;
                        int centerX = x + timeline.getScrollX();
                        if (x > screenCenter) {
                            thumbStart = Math.min(centerX, clickingClip.getBounds().right) - maxDisplayWidth;
                        } else {
                            thumbStart = Math.min(
                                    Math.max(clickingClip.getBounds().left, centerX - maxDisplayWidth / 2), clickingClip.getBounds().right - maxDisplayWidth);
                        }
                    }
                    // A fully visible clip's image is placed at the clip's on-screen left edge.
                    // Otherwise it is placed at x minus thumbStart, clamped to 0.
                    if (showRect.left < rect.left && rect.right < showRect.right) {
                        //在屏幕中
                        centerLeft = rect.left - timeline.getScrollX() + timeline.getLeftPadding();
                    } else {
                        centerLeft = x - thumbStart < 0 ? 0 : x - thumbStart;
                    }
                    final Bitmap bitmap = drawClipBitmap(thumbStart, clickingClip);
                    final int dragX = centerLeft;
                    final int[] locationTl = new int[2];
                    timeline.getLocationOnScreen(locationTl);
                    int[] locationPreview = new int[2];
                    final View preview = ViewUtils2.findView(rootView, R.id.rlPreview);
                    preview.getLocationOnScreen(locationPreview);
                    // Vertical offset of the timeline inside rlPreview, so the drag image starts
                    // over the strip.
                    final int dragY = locationTl[1] - locationPreview[1];
                    thumbnailView.setSelectedClip(clickingClip);

                    final int halfHeight = preview.getHeight() / 2;
                    // The drag starts 200 ms later. The trash position is set to half the
                    // preview's height.
                    trashView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            trashView.setDragEnabled(true);
                            trashView.setTrashPosition(halfHeight);
                            trashView.startDrag(bitmap, dragX,
                                    dragY,
                                    dragX + bitmap.getWidth(),
                                    dragY + bitmap.getHeight());
                        }
                    }, 200);
                } else {
                    contentLayout.setScrollEnabled(true);
                    previewLayout.setPreviewEnabled(false);
                }
            }
        });
    }

    /**
     * Cuts at the playhead. With clips, it uses the clip under scrollX and refuses when either
     * piece would be minSplitMs or shorter. Without clips, it uses the timeline position against
     * the whole duration, where exactly minSplitMs is still allowed. onPositionChanged(-1) is sent
     * first, even when the split is refused.
     */
    private View.OnClickListener splitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callback.onPositionChanged(-1);
            if (hasClips()) {
                int scrollX = timeline.getScrollX();
                TimelineClip clip = thumbnailView.findClipAtX(scrollX);
                if (clip == null) return;
                int offset = positionToTime(scrollX) - clip.getStartTime();
                if (offset < 0) offset = 0;
                // Example: a clip of 0..3000 ms with offset 300 shows the toast; offset 1500
                // passes.
                if (offset <= minSplitMs || (clip.getEndTime() - clip.getStartTime() - offset) <= minSplitMs) {
                    showMinLengthToast();
                    return;
                }

                // Split time is the clip start plus the clip length scaled by the pixel fraction.
                // Example: bounds 100..700, start 2000, length 3000, scrollX 400 gives 2000 +
                // 300/600*3000 = 3500.
                int time = (int) (clip.getStartTime() + (scrollX - clip.getBounds().left + 0.0) / clip.getBounds().width() * clip.getLength());

                thumbnailView.splitClipAt(time);
                // The content width is updated after the cut. The callback then receives the
                // rebuilt list and the cut time. The label resets to +0 because the playhead now
                // sits at the start of the new clip.
                timeline.updateContentWidth(thumbnailView.getContentBounds().right, true);
                callback.onSplit(buildSplitMedia(), time);
                showProgress(0);
                updateLayout();
            } else {
                long time = timeline.getPosition();
                if (time < minSplitMs || (durationMs - time) < minSplitMs) {
                    showMinLengthToast();
                    return;
                }
                thumbnailView.splitClipAt((int) time);
                timeline.updateContentWidth(thumbnailView.getContentBounds().right, true);
                // 生成多个media
                callback.onSplit(buildSplitMedia(), (int) time);
                showProgress(0);
                updateLayout();
            }

        }
    };
    /**
     * Registered on trashView each time a drag-delete begins.
     */
    private DraggedView.DragListener dragListener = new DraggedView.DragListener() {
        @Override
        public void onDragStarted() {
            // Once the drag is live, the static container is hidden, the selection is cleared, and
            // scrolling is unlocked.
            if (draggedContainer.getVisibility() == View.VISIBLE) {
                draggedContainer.setVisibility(View.GONE);
            }
            thumbnailView.setSelectedClip(null);
            previewLayout.setPreviewEnabled(false);
            contentLayout.setScrollEnabled(true);
        }

        @Override
        public void onDragFinished() {
            // Removes the clip still selected, if any. The end-time label is then refreshed from
            // the total duration of the remaining clips.
            TimelineClip clip = thumbnailView.getSelectedClip();
            if (clip != null) {
                thumbnailView.removeClip(clip);
            }
            endTimeText.setText(TimeFormat.format(thumbnailView.getTotalDuration(),true,true));
            if (draggedContainer.getVisibility() == View.VISIBLE) {
                draggedContainer.setVisibility(View.GONE);
            }
            previewLayout.setPreviewEnabled(false);
            contentLayout.setScrollEnabled(true);
            if (thumbnailView.getClips().size() < 0) {
                onBack();
            } else {
                updateLayout();
                // After 200 ms the media list is rebuilt and reported with the time under the
                // current scroll, then the label is refreshed.
                timeline.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        int currentTime = positionToTime(timeline.getScrollX());
                        callback.onSplit(buildSplitMedia(), currentTime);
                        updatePreview(timeline.getScrollX());
                    }
                }, 200);
            }
        }
    };

    /**
     * Builds the drag image. It is LayoutDimens.thumbHeight tall and min(two thirds of screen
     * width, clip width) wide. Each cached thumbnail segment is drawn shifted left by xoffset.
     * Segments whose cached bitmap is missing or recycled are skipped and leave transparent gaps.
     */
    private Bitmap drawClipBitmap(int xoffset, TimelineClip clip) {
        ArrayList<ThumbSegment> segments = clip.getSegments();
        int clipWidth = clip.getBounds().width();
        int w = Math.min(metrics.widthPixels / 3 * 2, clipWidth);
        Bitmap bitmap = Bitmap.createBitmap(w, LayoutDimens.thumbHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Rect drawRectDest = new Rect();
        for (int segmentIndex = 0, thumbnailCount = segments.size(); segmentIndex < thumbnailCount; segmentIndex++) {
            ThumbSegment segment = segments.get(segmentIndex);
            Bitmap bmp = thumbnailView.getCachedBitmap(Integer.valueOf(segment.bitmapKey));
            if (bmp == null || bmp.isRecycled()) {
                continue;
            }
            drawRectDest.set(segment.destRect.left - xoffset,
                    segment.destRect.top,
                    segment.destRect.right - xoffset,
                    segment.destRect.bottom);
            // Segments starting at or past the right edge are dropped. A segment crossing that
            // edge loses diff pixels from the right of both its destination and source rectangles.
            // Segments left of zero are clipped by the canvas.
            if (drawRectDest.left < w) {
                if (drawRectDest.right > w) {
                    int diff = drawRectDest.right - w;
                    drawRectDest.set(
                            drawRectDest.left,
                            drawRectDest.top,
                            drawRectDest.right - diff,
                            drawRectDest.bottom
                    );
                    canvas.drawBitmap(
                            bmp,
                            new Rect(
                                    segment.srcRect.left,
                                    segment.srcRect.top,
                                    segment.srcRect.right - diff,
                                    segment.srcRect.bottom),
                            drawRectDest,
                            null
                    );
                } else {
                    canvas.drawBitmap(bmp, segment.srcRect, drawRectDest, null);
                }
            }
        }
        canvas.save();
        return bitmap;
    }

    /**
     * Keeps the first-use hint aligned with the strip: it shifts left by scrollX while its content
     * is on screen, and returns to 0 at scroll start. Scroll events not made by the user update
     * the label and, while active, notify the callback once loaded.
     */
    private ScrollChangeListener scrollChangeListener = new ScrollChangeListener() {
        @Override
        public void onScrollChanged(View view, int scrollX, int scrollY, boolean byUser) {
            int[] location = new int[2];
            firstDialog.getContentView().getLocationOnScreen(location);
            if (location[0] > 0) {
                firstDialog.setTranslationX(-scrollX);
            }

            if (scrollX == 0) {
                firstDialog.setTranslationX(0);
            }

            if (!byUser && loaded) {
                int time = positionToTime(scrollX);
                updatePreview(scrollX);
                if (active)
                    callback.onSeek(time);
            }
        }

        @Override
        public void onScrollUpdate(View view, int scrollX, int scrollY, boolean byUser) {
            // Fires during programmatic scrolling and sends a preview rather than a seek.
            if (!byUser && loaded) {
                int time = positionToTime(scrollX);
                updatePreview(scrollX);
                if (active)
                    callback.onPreview(time);
            }
        }

        @Override
        public void onScrollFinished(View view, int scrollX, int scrollY, boolean byUser) {
            // At the end of a programmatic scroll, the final time is reported as the new position.
            if (!byUser && loaded) {
                int position = positionToTime(scrollX);
                updatePreview(scrollX);
                if (active)
                    callback.onPositionChanged(position);
            }
        }
    };

    /**
     * Resizes the thumbnail view and its container to the content width after a split or delete.
     * The offset margins on both sides let the first and last frames reach the center. The top
     * margin here is 3px, while the load handler uses 10px.
     */
    private void updateLayout() {
        Rect contentBounds = thumbnailView.getContentBounds();
        timeline.setContentWidth(contentBounds.right);
        timeline.setDuration(thumbnailView.getTotalDuration());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(contentBounds.right, LayoutDimens.thumbHeight);
        layoutParams.setMargins(offset, 0, offset, 0);
        thumbnailView.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams timelineParams = new FrameLayout.LayoutParams(layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin, layoutParams.height);
        timelineParams.setMargins(0, 3, 0, 0);
        mediaContainer.setLayoutParams(timelineParams);
    }

    /**
     * Shows the time within the clip under scrollX, or the timeline position when there are no
     * clips. The label stays at +0 when no clip is found.
     */
    private void updatePreview(int scrollX) {
        int offset = 0;
        if (hasClips()) {
            TimelineClip clip = thumbnailView.findClipAtX(scrollX);
            if (clip != null)
                offset = timeToOffset(clip, scrollX);
        } else {
            offset = timeline.getPosition();
        }
        showProgress(offset);
    }

    private void showProgress(int offset) {
        progressText.setText("+" + TimeFormat.formatDuration(offset));
    }

    /**
     * Gives an absolute time: the clip start plus the offset within the clip. Returns 0 when clips
     * exist but none lies under scrollX.
     */
    private int positionToTime(int scrollX) {
        if (hasClips()) {
            TimelineClip clip = thumbnailView.findClipAtX(scrollX);
            if (clip != null) {
                return clampPosition(clip, scrollX);
            }
        } else {
            return timeline.getPosition();
        }
        return 0;
    }

    private int clampPosition(TimelineClip clip, int scrollX) {
        int position = timeToOffset(clip, scrollX) + clip.getStartTime();
        return Math.max(position, Math.min(position, clip.getEndTime()));
    }

    private int timeToOffset(TimelineClip clip, int scrollX) {
        // Pixel-to-time conversion within one clip. Example: bounds 100..700, length 3000, scrollX
        // 250 gives 150/600*3000 = 750.
        int r = (int) ((scrollX - clip.getBounds().left + 0.0) / clip.getBounds().width() * clip.getLength());
        return Math.max(r, Math.min(r, clip.getLength()));
    }

    /**
     * 生成剪切后的多个media
     */
    public ArrayList<MediaObject> buildSplitMedia() {
        // 生成多个media
        ArrayList<MediaObject> result = new ArrayList<>();
        // Makes one clone of the scene's first media per clip, each trimmed to that clip's range.
        // scene must have been set by show.
        final int cutsize = thumbnailView.getClips().size();
        MediaObject media = scene.getAllMedia().get(0);
        ArrayList<EffectInfo> effectInfos = media.getEffectInfos();
        EffectInfo filterEffect = null;
        if (effectInfos != null && effectInfos.size() != 0) {
            // Only the first effect is kept; any later effects are not carried into the pieces.
            filterEffect = effectInfos.get(0);
        }
        for (int i = 0; i < cutsize; i++) {
            MediaObject object = media.clone();
            TimelineClip item = thumbnailView.getClips().get(i);
            object.setSpeed(media.getSpeed());
            // Clip in and out times are in milliseconds and are converted to seconds for the
            // media.
            object.setTimeRange(ViewUtils2.toSeconds(item.getInTime()), ViewUtils2.toSeconds(item.getOutTime()));
            object.setTag(null);
            // A filter id of -1 means no filter, so the effects are cleared. Otherwise each piece
            // gets a copy of the filter spanning its own full duration from 0.
            if (filterEffect == null || filterEffect.getFilterId() == -1) {
                object.setEffectInfos(null);
            } else {
                // 该段进行分割
                EffectInfo newEffect = filterEffect.clone();
                newEffect.setTimeRange(0f, object.getDuration());
                ArrayList<EffectInfo> infos = new ArrayList<>();
                infos.add(newEffect);
                object.setEffectInfos(infos);
            }
            result.add(object);
        }
        return result;
    }

    /**
     * Gates pausing, seeking, preview and position callbacks. show turns it on.
     */
    private boolean active = false;

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Minimum length in milliseconds for each side of a cut. The toast shows it as 0.4 seconds.
     */
    private final int minSplitMs = 400;

    /**
     * Always returns true.
     */
    public boolean onBack() {
        contentLayout.setScrollEnabled(true);
        resetState();
        return true;
    }

    /**
     * Releases the thumbnails, hides the layout and scrolls back to 0. Clearing loaded stops later
     * scroll events from seeking.
     */
    private void resetState() {
        thumbnailView.release();
        splitLayout.setVisibility(View.GONE);
        contentLayout.setScrollEnabled(true);
        timeline.scrollToPosition(0, true);
        loaded = false;
        System.gc();
        System.runFinalization();
    }

    private void showMinLengthToast() {
        String text = context.getString(R.string.split_duration_less_than, minSplitMs / 1000f);
        ViewUtils2.showMessage(context, text);
    }

    private boolean hasClips() {
        return thumbnailView.getClips().size() >= 1;
    }

    private boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Order matters here. The scene, active and loaded are set first, then msgLoad is posted, so
     * the thumbnail layout runs later on the handler's looper.
     */
    public void show(Scene scene) {
        splitLayout.setVisibility(View.VISIBLE);
        this.scene = scene;
        endTimeText.setText(TimeFormat.format(ViewUtils2.toMilliseconds(scene.getDuration()),true,true));
        setActive(true);
        loaded = true;
        timeline.setInteractive(true);
        showProgress(0);
        handler.obtainMessage(msgLoad).sendToTarget();
    }

    private final int msgLoad = 6;
    private int offset = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the controller.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == msgLoad) {

                // Padding that lets time 0 sit at the screen center. Example: 1080/2 - 20 = 520.
                offset = CoreUtils.getMetrics().widthPixels / 2 - thumbMargin;
                timeline.setLeftPadding(offset);
                VirtualVideo ve = new VirtualVideo();
                ve.addScene(SplitController.this.scene);

                durationMs = ViewUtils2.toMilliseconds(ve.getDuration());
                // Thumbnail segments are prepared from a temporary VirtualVideo holding the scene.
                // size[0] is the strip width and size[1] its height.
                int[] size = thumbnailView.prepareSegments(ve, SplitController.this.scene);
                timeline.setContentWidth(size[0]);
                timeline.setDuration(durationMs);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size[0], size[1]);
                layoutParams.setMargins(offset, 0, offset, 0);
                thumbnailView.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams timelineParams = new FrameLayout.LayoutParams(layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin, layoutParams.height);
                timelineParams.setMargins(0, 10, 0, 0);
                mediaContainer.setLayoutParams(timelineParams);
                thumbnailView.layoutThumbnails();
                // The drag hint is shown only on the first split and marked as seen. Tapping the
                // overlay hides it.
                if (AudioPlaybackUtils.isFirstSplit()) {
                    AudioPlaybackUtils.markSplitGuideShown();
                    firstDialog.setOffsetY(0);
                    firstDialog.showHint(false, Gravity.BOTTOM,
                            R.string.drag_for_split, true, 0.5);
                    overlayLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            overlayLayout.setVisibility(View.GONE);
                            firstDialog.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    };

    /**
     * Reverse of timeToOffset: x = bounds.left + width * offset / length. Example: bounds
     * 100..700, start 2000, length 3000, 3500 ms gives x 400. Nothing scrolls if no clip covers
     * the time.
     */
    public void seekTo(int milliseconds) {
        int x = 0;
        if (thumbnailView.getClips().size() > 0) {
            TimelineClip c = thumbnailView.getClipAt(milliseconds);
            if (c != null) {
                int offset = milliseconds - c.getStartTime();
                int totalDuration = c.getLength();

                showProgress(Math.max(offset, 0));
                int width_offset = (int) (c.getBounds().width() * ((offset + 0.0) / totalDuration));
                x = width_offset + c.getBounds().left;
                timeline.scrollToPosition(x, true);
            }
        } else {
            // Without clips, the timeline is positioned directly by time.
            timeline.setPosition(milliseconds);
            showProgress(milliseconds);
        }
    }

    public void reset() {
        timeline.scrollToPosition(0, true);
        showProgress(0);
    }

    /**
     * Notifications from the split screen to its owner. All times are in milliseconds.
     */
    interface SplitCallback {
        void onSplit(ArrayList<MediaObject> medias, int time);

        void onSeek(int time);

        void onPause();

        void onConfirm(ArrayList<MediaObject> newMedias);

        void onCancel();

        void onPositionChanged(int time);

        void onPreview(int time);
    }
}
