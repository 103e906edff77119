/*
 * Shows a row of equal square items labelled from the sArrays text attribute, with a larger
 * highlight box over the selected item that the user drags sideways. onLayout places the item
 * rects centred in the view and builds selectedRect, so drawing and touch handling need a layout
 * first. GestureHandler moves the highlight while the finger scrolls. A tap, a fling or a finger
 * lift snaps the highlight to the touch x through snapToSelected. updateSelection then picks the
 * slot under the highlight, and notifySelection places the highlight exactly on that slot and
 * reports the index to the listener.
 */
package com.dordavia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.vecore.base.lib.utils.CoreUtils;
import com.dordavia.R;
import com.dordavia.utils.DialogUtils2;

public class DragItemScrollView extends View {


    /**
     * Turns detector callbacks into highlight moves and snaps; onTouchEvent passes every event
     * here first, so flags set here are settled before its own lift check.
     */
    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {

            // pressed makes onDraw show the border and marks a gesture whose snap is still due;
            // snapToSelected clears it.
            pressed = true;
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Snaps at lastTouchX as the most recent onScroll left it, not at the fling's end
            // point.
            snapToSelected();

            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Moves only while the finger is more than half an item from either edge, but
            // lastTouchX follows the finger anyway. distanceX is the previous x minus the current
            // x, so negating it moves the highlight with the finger.
            if (e2.getX() > itemWidth / 2 && e2.getX() < getWidth() - itemWidth / 2) {
                selectedRect.offset(-(int) distanceX, 0);
                // userAction false updates selectedIndex only, without notifying the listener or
                // resetting selectedRect.
                updateSelection(false, true);
            }
            lastTouchX = e2.getX();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The snap clears pressed, so the lift check in onTouchEvent does not snap a second
            // time.
            lastTouchX = e.getX();
            snapToSelected();
            return false;
        }
    }

    /**
     * Called after each snap with the chosen index; the first argument receives notifySelection's
     * anim flag, which is true for every snap here.
     */
    public interface ItemSelectedListener {
        /**
         * 选中回调
         *
         * @param user     用户确认
         * @param position 位置
         */
        void onItemSelected(boolean user, int position);
    }


    private final int flingDistance = 30;
    /**
     * Pixels between neighbouring items, and also between the highlight and its pressed border.
     */
    private final int gap = 4;
    private ItemSelectedListener itemSelectedListener;

    private Paint borderPaint = new Paint();  //边框画笔
    private Paint backgroundPaint = new Paint();  //背景画笔
    private Paint selectedTextPaint = new Paint();  //选中文字画笔

    private Rect highlightRect = new Rect();  //高亮矩形框
    private Rect borderRect = new Rect();     //边框矩形框
    /**
     * The moving highlight, the same size as one item; created in onLayout.
     */
    private Rect selectedRect;

    private int halfItemWidth;
    private int itemWidth;
    private int itemTextY;
    private int selectedTextY;

    private int selectedIndex = 3; //当前选中索引
    private Paint itemBackgroundPaint = new Paint();
    private Paint itemTextPaint = new Paint();
    private CharSequence[] items = null; // 放大卡片内容

    private Rect[] itemRects = null;  //卡片内容矩形框

    private int itemTextOffset = 0;  //卡片内容偏移量
    private int selectedTextOffset; //选中文字偏移
    private int edgePadding = 60;
    private int normalItemSize = 0;
    private int selectedItemSize = 0;

    private int highlightPadding = 0;
    private GestureDetector gestureDetector;
    private boolean pressed = false;
    /**
     * Current speed factor, divided by the power-of-two step on each selection change while
     * minScale is not zero.
     */
    private float scale;
    private boolean speedTooShort;
    private float lastTouchX = -1;
    /**
     * 变速后允许的最小值，为0时不检查
     */
    private float minScale = 0.0F;

    public DragItemScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.extdragarray);

        items = array.getTextArray(R.styleable.extdragarray_sArrays);
        array.recycle();
        // Starts on the middle item, the lower one for even counts: 7 items give ceil(2.5) = 3,
        // and 6 items give ceil(2.0) = 2. The sArrays attribute must be set because items.length
        // is read here.
        selectedIndex = (int) Math.ceil((items.length / 2.0 - 1));
        itemRects = new Rect[items.length];

        borderPaint.setAntiAlias(true);
        borderPaint.setColor(getResources().getColor(R.color.black));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        itemBackgroundPaint.setAntiAlias(true);
        itemBackgroundPaint.setColor(getResources().getColor(R.color.speed_line_button_back_color));
        // 内容
        itemTextPaint.setAntiAlias(true);
        itemTextPaint.setColor(getResources().getColor(R.color.speed_line_button_text_color));
        itemTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_16));
        Paint.FontMetrics fm = itemTextPaint.getFontMetrics();
        // Baseline offset below a rect's centre that centres the glyphs vertically: ascent -30,
        // descent 8 and leading 0 give 38/2 - 8 = 11, so the text spans from 19 above to 19 below
        // the centre.
        itemTextOffset = (int) (((Math.abs(fm.ascent) + Math.abs(fm.leading) + Math.abs(fm.descent)) / 2) - Math.abs(fm.descent));
        // 选中项目
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setColor(getResources().getColor(R.color.public_menu_back_color));
        selectedTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_30));
        fm = selectedTextPaint.getFontMetrics();
        selectedTextOffset = (int) (((Math.abs(fm.ascent) + Math.abs(fm.leading) + Math.abs(fm.descent)) / 2) - Math.abs(fm.descent));
        edgePadding = CoreUtils.dpToPixel(30);
        gestureDetector = new GestureDetector(context, new GestureHandler());

        normalItemSize = getResources().getDimensionPixelSize(R.dimen.speed_item_size_n);
        selectedItemSize = getResources().getDimensionPixelSize(R.dimen.speed_item_size_p);
        // Added on each side of selectedRect in onDraw, so the highlight is selectedItemSize wide
        // while the slots stay normalItemSize.
        highlightPadding = (selectedItemSize - normalItemSize) / 2;
    }

    public DragItemScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        int i = 0;
        // 放大卡片
        for (Rect rect : itemRects) {
            canvas.drawRect(rect, itemBackgroundPaint);
            int textWidth = (int) itemTextPaint.measureText((String) items[i]);
            // (right + right - itemWidth) / 2 is the rect's horizontal centre because left = right
            // - itemWidth; subtracting half the text width centres the label.
            canvas.drawText((String) items[i], (rect.right + rect.right - itemWidth) / 2 - (textWidth / 2), itemTextY, itemTextPaint);
            i++;
        }
        // 选中矩阵
        highlightRect.set(selectedRect.left - highlightPadding, selectedRect.top - highlightPadding, selectedRect.right + highlightPadding, selectedRect.bottom + highlightPadding);
        if (pressed) {
            // The border sits gap pixels outside the highlight and shows only while pressed.
            borderRect.set(highlightRect.left - gap, highlightRect.top - gap, highlightRect.right + gap, highlightRect.bottom + gap);
            canvas.drawRect(borderRect, borderPaint);
        }
        canvas.drawRect(highlightRect, backgroundPaint);
        // 选中颜色显示
        int textWidth = (int) selectedTextPaint.measureText((String) items[selectedIndex]);
        canvas.drawText((String) items[selectedIndex], highlightRect.left + (highlightRect.width() - textWidth) / 2, selectedTextY, selectedTextPaint);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int itemOffset;
        int count = itemRects.length;
        int itemsWidth;

        itemWidth = normalItemSize;
        // Example: with a 1080 px view, itemWidth 100 and 7 items, the row is 700 + 6*4 = 724
        // wide, so item lefts run 178, 282, 386 and so on.
        itemsWidth = itemWidth * count + (count - 1) * gap;
        itemOffset = (getWidth() - itemsWidth) / 2;

        edgePadding = itemOffset;
        halfItemWidth = itemWidth / 2;
        for (int i = 0; i < count; i++) {
            int itemX = itemOffset;
            itemOffset += itemWidth + gap;

            int itemY = (getHeight() - itemWidth) / 2;

            Rect rect =
                    new Rect(itemX, itemY, itemX + itemWidth, itemY + itemWidth);
            itemRects[i] = rect;
        }
        // Every rect shares the same top and height, so the baseline from the selected rect serves
        // all items.
        itemTextY = 0 + itemTextOffset + itemRects[selectedIndex].height() / 2 + itemRects[selectedIndex].top;
        // Rebuilt on every layout, which drops any drag offset and puts the highlight back on
        // selectedIndex.
        selectedRect = new Rect(itemRects[selectedIndex]);
        selectedTextY = 0 + selectedTextOffset + selectedRect.height() / 2 + selectedRect.top;
        backgroundPaint.setColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // pressed still being true means that neither a tap nor a fling snapped during this
        // gesture, as after a slow drag, so the highlight snaps at the lift point.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressed) {
            lastTouchX = event.getX();
            snapToSelected();
        }
        invalidate();
        return true;
    }


    private void snapToSelected() {
        // Centres the highlight on lastTouchX and keeps its top.
        selectedRect.offsetTo((int) lastTouchX - itemWidth / 2, selectedRect.top);
        pressed = false;
        updateSelection(true, true);

    }

    private void updateSelection(boolean userAction, boolean anim) {
        for (int i = 0; i < itemRects.length; i++) {
            Rect rect = itemRects[i];

            // With equal widths, this holds when selectedRect.left lies in [rect.left - half,
            // rect.left + half). With itemWidth 100 and gap 4, a slot at left 200 takes 150 to 249
            // and the next slot, at left 304, takes 254 to 353. Lefts of 250 to 253 match no slot,
            // so selectedIndex stays unchanged.
            if (selectedRect.left >= rect.left - halfItemWidth && selectedRect.right < rect.right + halfItemWidth) {
                if (minScale != 0) {
                    // speed is 2 to the power of the step count: going from index 3 to 5 gives 4,
                    // and going to 1 gives 0.25. If scale / speed would drop below minScale, the
                    // selection is kept and the flag is set.
                    int times = i - selectedIndex;
                    float speed = 1f;
                    if (times > 0) {
                        for (int x = 0; x < times; x++) {
                            speed *= 2;
                        }
                    } else {
                        for (int x = 0; x < Math.abs(times); x++) {
                            speed /= 2;
                        }
                    }
                    if (scale / speed < minScale) {
                        speedTooShort = true;
                        break;
                    }
                    speedTooShort = false;
                    scale /= speed;

                }
                selectedIndex = i;
                break;
            }

        }

        if (userAction) {
            // Only user snaps show the message; speedTooShort keeps its last value when no slot
            // matched.
            if (speedTooShort) {
                DialogUtils2.showMessage(getContext(), 0, R.string.video_speed_duration_too_short_to_change, 2 * 1000);
            }
            notifySelection(anim);
        }
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    private void notifySelection(boolean anim) {
        // Replaces the highlight with a copy of the chosen slot, so after a snap it lands exactly
        // on that slot.
        Rect targetRect = itemRects[selectedIndex];
        selectedRect = new Rect(targetRect);

        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(anim, selectedIndex);
        }
    }


}
