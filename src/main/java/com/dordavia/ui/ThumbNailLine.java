/*
 * Draws a strip in which time maps linearly to x as padding + ms * lineWidth / duration, so
 * setDuration must run before positions mean anything. onDraw asks the VirtualVideo for one
 * snapshot per second as needed and caches it by second. It paints only the seconds near
 * scrollOffset..scrollOffset+screenOffset, then each item as a tinted band with its label, then
 * the playback pointer. Items are found by string key; the int overloads use String.valueOf(id),
 * so id 7 and key "7" name the same item. Touches select an item or, with moving enabled, drag an
 * end of the selected one, and report through the listener.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.dordavia.utils.LayoutDimens;
import com.vecore.VirtualVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The timeline strip of the audio, music, graffiti and collage tools: the video's frames, one per
 * second, with the tool's items (time ranges) drawn over them. Tapping an item selects it; with
 * moving enabled, the selected item's ends can be dragged. Its width stands for the video's
 * duration, between a padding on both sides.
 */
public class ThumbNailLine extends View {
    /**
     * Distance in px from an end of the selected item within which a touch grabs that end instead
     * of counting as a tap.
     */
    private static final int EDGE_TOUCH = 40;
    /**
     * Kept in insertion order; the tap test on release walks it backwards, so the item added last
     * wins where ranges overlap.
     */
    private final ArrayList<SubInfo> items = new ArrayList<>();
    /**
     * Snapshot cache keyed by whole second; entries stay until recycle, which also recycles their
     * bitmaps.
     */
    private final SparseArray<Bitmap> frames = new SparseArray<>();
    /**
     * Labels by item key, filled only by the id overload of addItem; items without a label show
     * their key.
     */
    private final HashMap<String, String> names = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private AudioThumbListener listener;
    private VirtualVideo video;
    private int duration;
    /**
     * Width in px that stands for the whole duration, not counting the padding on either side.
     */
    private int lineWidth;
    private int scrollOffset;
    private int screenOffset;
    private int progress;
    private String selectedKey;
    private boolean showName = true;
    private boolean recordMode;
    private boolean editable;
    private boolean moveEnabled;
    private boolean showPointer;
    /**
     * Which end of the selected item the current touch drags: -1 the start, 1 the end, 0 none,
     * which makes the release a tap.
     */
    private int dragEdge;

    public ThumbNailLine(Context context) {
        this(context, null);
    }

    public ThumbNailLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp of padding on each side, converted to px.
        padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Sizes the line for a video of duration ms; returns its {width, height} in px. */
    public int[] setDuration(int duration, int halfParentWidth) {
        // At least 1 ms, so later divisions by duration never divide by zero.
        this.duration = Math.max(1, duration);
        // One thumbnail width per second, but never narrower than half the parent; the long
        // product keeps long videos from overflowing int. With a thumb width of 60, 90 000 ms
        // gives 90 000 * 60 / 1000 = 5 400 px.
        lineWidth = Math.max(halfParentWidth, (int) ((long) this.duration * LayoutDimens.thumbWidth / 1000));
        return new int[]{lineWidth, LayoutDimens.thumbHeight};
    }

    public int getThumbPadding() {
        return padding;
    }

    public int getThumbWidth() {
        return lineWidth;
    }

    public void setVirtualVideo(VirtualVideo video, boolean refresh) {
        this.video = video;
        // The cached frames came from the earlier video, so a refresh drops them; the new video
        // itself is kept.
        if (refresh) {
            recycle(false);
        }
        invalidate();
    }

    /** Width on screen beyond the scroll offset that the frames must cover. */
    public void setScreenOffset(int offset) {
        screenOffset = offset;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
        invalidate();
    }

    public void setListener(AudioThumbListener listener) {
        this.listener = listener;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public void setRecordMode(boolean recordMode) {
        this.recordMode = recordMode;
    }

    /** Taps select items. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** The selected item's ends can be dragged. */
    public void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
        // Dragging needs touch handling, so turning moving on also turns taps on; turning moving
        // off leaves editable as it was.
        if (moveEnabled) {
            editable = true;
        }
    }

    public void setShowPointer(boolean showPointer) {
        this.showPointer = showPointer;
    }

    /** The playback position, ms. */
    public void setProgress(int ms) {
        progress = ms;
        invalidate();
    }

    public void setItems(List<SubInfo> list) {
        items.clear();
        items.addAll(list);
        invalidate();
    }

    /**
     * Keys the item by String.valueOf(id), stores name as its label, and makes the new item the
     * selection.
     */
    public void addItem(int start, int end, String name, int id) {
        items.add(new SubInfo(start, end, id));
        names.put(String.valueOf(id), name);
        selectedKey = String.valueOf(id);
        invalidate();
    }

    /** Adds an item keyed by a name (a graffiti's path) and selects it. */
    public void addItem(int start, int end, String name, String key) {
        // No label is stored for this key, so onDraw shows the key itself as the name.
        items.add(new SubInfo(start, end, key));
        selectedKey = key;
        invalidate();
    }

    public void updateItem(int id, int start, int end) {
        updateItem(String.valueOf(id), start, end);
    }

    public void updateItem(String key, int start, int end) {
        SubInfo info = find(key);
        if (info != null) {
            info.setTimeLine(start, end);
            invalidate();
        }
    }

    public void removeItem(int id) {
        removeItem(String.valueOf(id));
    }

    public void removeItem(String key) {
        SubInfo info = find(key);
        if (info != null) {
            items.remove(info);
            // The label is removed too, so a later item with the same key does not inherit it.
            names.remove(key);
            invalidate();
        }
    }

    /** Selects the item with this id; -1 or an unknown id clears the selection. */
    public void selectItem(int id) {
        selectItem(String.valueOf(id));
    }

    public void selectItem(String key) {
        // A key is kept only if find locates an item, so the selection never points at an item
        // that is not in the list.
        selectedKey = find(key) == null ? null : key;
        invalidate();
    }

    /** The selected item, or null. */
    public SubInfo getSelectedItem() {
        // Looked up on each call, so an item removed after it was selected yields null.
        return selectedKey == null ? null : find(selectedKey);
    }

    public void clearSelection() {
        selectedKey = null;
        invalidate();
    }

    /** {start, end} of the item with this id, or null. */
    public int[] getItemRange(int id) {
        SubInfo info = find(String.valueOf(id));
        return info == null ? null : new int[]{info.getStartTime(), info.getEndTime()};
    }

    public void clearAll() {
        items.clear();
        names.clear();
        selectedKey = null;
        invalidate();
    }

    /** Back to the start: no selection, position and scroll 0. */
    public void reset() {
        // Items and cached frames are kept.
        selectedKey = null;
        progress = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /** Drops the frames drawn so far; with release, also the video. */
    public void recycle(boolean release) {
        // Recycles each cached bitmap before emptying the cache; onDraw then takes new snapshots
        // as needed while a video is set.
        for (int i = 0; i < frames.size(); i++) {
            frames.valueAt(i).recycle();
        }
        frames.clear();
        if (release) {
            video = null;
        }
    }

    /**
     * Linear search by key equality; if keys repeat, the first match wins.
     */
    private SubInfo find(String key) {
        for (SubInfo info : items) {
            if (info.getKey().equals(key)) {
                return info;
            }
        }
        return null;
    }

    /**
     * With padding 30, lineWidth 600 and duration 60 000, 15 000 ms maps to 30 + 15 000 * 600 / 60
     * 000 = 180.
     */
    private float timeToX(int ms) {
        return padding + (float) ms * lineWidth / Math.max(1, duration);
    }

    /**
     * Inverse of timeToX, clamped to 0..duration so drags past either side stop at the ends; with
     * the numbers above, x 180 gives (180 - 30) * 60 000 / 600 = 15 000 ms.
     */
    private int xToTime(float x) {
        return (int) Math.max(0, Math.min(duration, (long) ((x - padding) * duration / Math.max(1, lineWidth))));
    }

    /**
     * Returns the cached frame for this second. Otherwise it asks the video for a snapshot into a
     * new thumb-sized bitmap; a failed snapshot is recycled and not cached, so it is tried again
     * on the next draw.
     */
    private Bitmap frameAt(int second) {
        Bitmap frame = frames.get(second);
        if (frame == null && video != null) {
            Bitmap b = Bitmap.createBitmap(LayoutDimens.thumbWidth, LayoutDimens.thumbHeight, Bitmap.Config.ARGB_8888);
            if (video.getSnapshot(getContext(), second, b)) {
                frames.put(second, b);
                frame = b;
            } else {
                b.recycle();
            }
        }
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // frames under the visible part only
        int first = Math.max(0, (scrollOffset - padding) / Math.max(1, LayoutDimens.thumbWidth) - 1);
        // duration / 1000 is the last whole second, so the loop stops at the video's end.
        int last = Math.min(duration / 1000, (scrollOffset + screenOffset) / Math.max(1, LayoutDimens.thumbWidth) + 1);
        Rect dest = new Rect();
        for (int s = first; s <= last; s++) {
            Bitmap frame = frameAt(s);
            if (frame != null) {
                // Each frame starts where its second begins on the time axis.
                int left = (int) timeToX(s * 1000);
                dest.set(left, 0, left + LayoutDimens.thumbWidth, height);
                canvas.drawBitmap(frame, null, dest, null);
            }
        }
        RectF r = new RectF();
        for (SubInfo info : items) {
            boolean selected = info.getKey().equals(selectedKey);
            // The selected item is orange; the others are red in record mode and blue otherwise,
            // all translucent so the frames show through.
            paint.setColor(selected ? Color.argb(200, 255, 160, 0)
                    : recordMode ? Color.argb(160, 230, 60, 60) : Color.argb(160, 60, 140, 230));
            r.set(timeToX(info.getStartTime()), 0, timeToX(info.getEndTime()), height);
            canvas.drawRect(r, paint);
            if (showName) {
                paint.setColor(Color.WHITE);
                String label = names.get(info.getKey());
                // Falls back to the key when no non-empty label exists.
                canvas.drawText(label != null && !label.isEmpty() ? label : info.getKey(), r.left + 4, height / 2f, paint);
            }
        }
        if (showPointer) {
            paint.setColor(Color.WHITE);
            float x = timeToX(progress);
            // A 2 px wide bar centred on the playback position.
            canvas.drawRect(x - 1, 0, x + 1, height, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the parent or to views beneath.
        if (!editable) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                dragEdge = 0;
                // The start is tested first, so it wins when both ends are within reach, as on a
                // very short item.
                SubInfo selected = selectedKey == null ? null : find(selectedKey);
                if (moveEnabled && selected != null) {
                    if (Math.abs(x - timeToX(selected.getStartTime())) < EDGE_TOUCH) {
                        dragEdge = -1;
                    } else if (Math.abs(x - timeToX(selected.getEndTime())) < EDGE_TOUCH) {
                        dragEdge = 1;
                    }
                }
                // Consuming the down is needed for the following move and up events to arrive
                // here.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                SubInfo selected = selectedKey == null ? null : find(selectedKey);
                if (dragEdge != 0 && selected != null) {
                    int t = xToTime(x);
                    if (dragEdge < 0) {
                        // Keeps the start at least 100 ms before the end; with end 5 000 and the
                        // finger at 4 950 ms, the start goes to 4 900.
                        selected.setTimeLine(Math.min(t, selected.getEndTime() - 100), selected.getEndTime());
                    } else {
                        // The end likewise stays at least 100 ms after the start; neither end is
                        // checked against other items.
                        selected.setTimeLine(selected.getStartTime(), Math.max(t, selected.getStartTime() + 100));
                    }
                    if (listener != null) {
                        // Reported on every move step, with the item's numeric id.
                        listener.updateThumb(selected.getId(), selected.getStartTime(), selected.getEndTime());
                    }
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // Only a touch that grabbed no end counts as a tap. It selects the last-added item
                // covering the release time; a tap on empty space leaves the selection unchanged.
                if (dragEdge == 0) {
                    int t = xToTime(x);
                    for (int i = items.size() - 1; i >= 0; i--) {
                        SubInfo info = items.get(i);
                        if (t >= info.getStartTime() && t <= info.getEndTime()) {
                            selectedKey = info.getKey();
                            invalidate();
                            if (listener != null) {
                                listener.onCheckItem(true, info.getId());
                            }
                            break;
                        }
                    }
                }
                dragEdge = 0;
                // onTouchUp is reported on every release, whether it was a drag or a tap.
                if (listener != null) {
                    listener.onTouchUp();
                }
                return true;
            default:
                return true;
        }
    }
}
