/*
 * A horizontal seek bar view that maps long values from 0 to maxValue onto x positions and draws
 * two hands, dimming masks outside the selected range, optional tick dots and a thin progress
 * marker. It has two modes. In left-hand mode each hand and the marker are dragged on their own,
 * and results go to the base listener. Otherwise a trim line drawable is drawn, and a drag slides
 * a window of fixed rangeSpan, with results going to OnRangeSeekListener. Setters store values and
 * reposition shared Rect fields, onDraw paints from them, and onTouchEvent turns finger x back
 * into values, so maxValue should be set before any position setter.
 */
package com.dordavia.ui.extrangseekbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vecore.base.lib.utils.CoreUtils;
import com.dordavia.R;

/**
 * Mapping used throughout: x = value * usableWidth / maxValue, where usableWidth = width - 2 *
 * handWidth. The left hand starts at x, while the right hand and the left-mode marker are shifted
 * one handWidth right. Example: width 1000, handWidth 20, maxValue 10000, value 5000 gives usable
 * 960, left hand at 480 and right hand at 500.
 */
public class ExtRangeSeekbarPlus extends RangSeekBarBase {

    /**
     * Used only outside left-hand mode. onRangeChanged fires during a window drag, and
     * onRangeFinished fires on release or when the finger leaves the view. onValueDragged follows
     * the marker, and onValueSelected gets leftValue cast to int on touch down.
     */
    public interface OnRangeSeekListener {
        void onRangeChanged(long leftValue, long rightValue);

        void onRangeFinished(long leftValue, long rightValue);

        void onValueDragged(long value);

        void onValueSelected(int value);
    }

    private final String TAG = "ExtRangeSeekbarPlus";
    /**
     * Values for selectedHand, passed to setSelectedHand to choose which hand uses its highlighted
     * drawable.
     */
    public final int LEFT_HAND = 1;
    public final int RIGHT_HAND = 2;
    public final int HAND_NONE = 0;

    private long leftValue;
    private long rightValue;
    /**
     * Vertical band shared by every rect; updateLayout recomputes it, and rangeBottom stays 0
     * until the first layout or draw.
     */
    private int  rangeTop;
    private int  rangeBottom;
    private Rect leftHandRect   = new Rect();
    private Rect rightHandRect  = new Rect();
    private Rect progressRect   = new Rect();
    private Rect leftMaskRect   = new Rect();
    private Rect rightMaskRect  = new Rect();
    private Rect trimLineRect   = new Rect();
    private Rect trimRect       = new Rect();
    private long maxValue;
    /**
     * rightValue captured on touch down in range mode; move offsets are added to it, so the window
     * follows the finger relative to where it went down rather than accumulating per event.
     */
    private long savedRightValue;

    /**
     * Positions in maxValue units, drawn as dots across the middle of the band.
     */
    private int[] tickMarks;

    private final int NO_TOUCH = 0;
    private int     progressBarWidth = 10;
    public int      selectedHand     = HAND_NONE;  //0: 未选中滑柄，1：左边滑柄，2：右边滑柄
    private int     handWidth        = 20;
    private int     pointRadius      = 10;
    /**
     * Minimum value distance kept between the hands while dragging in left-hand mode.
     */
    private final int defaultMinGap = 1000;

    private int        minGap = defaultMinGap;
    private int        touchTarget; // 0: none, 1: left hand, 2: right hand, 3: progress / range
    private Resources  resources;
    private Drawable   leftHandDrawable;
    private Drawable   rightHandDrawable;
    private Drawable   backgroundDrawable;
    private Drawable   trimLineDrawable;
    private Paint      rangePaint    = new Paint();  //区间范围
    private Paint      progressPaint = new Paint();
    private Paint      strokePaint   = new Paint(); //画笔
    private Paint      maskPaint     = new Paint(); //画笔
    private Paint      textPaint     = new Paint();
    private Paint      tickPaint     = new Paint();
    private int        rangeHeight;
    private int        handleHeight;
    private int        interceptMarginTop;
    private int        indicatorWidth;
    private boolean    showTrimLine  = false;
    private int        trimLineHeight;
    private int        transparentColor;
    /**
     * When false, onDraw uses trimLineDrawable, which only setLeftHandMode(false) loads.
     */
    private boolean    isLeftHandMode = true;
    /**
     * Window width in value units for range mode, kept non-negative by setRangeSpan.
     */
    private int        rangeSpan = 0;

    public ExtRangeSeekbarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = getResources();
        leftHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_left);
        rightHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_right);
        backgroundDrawable = resources.getDrawable(R.drawable.edit_duration_bg);
        rangePaint.setAntiAlias(true);
        progressPaint.setColor(resources.getColor(R.color.white));
        progressPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(resources.getColor(R.color.white));
        strokePaint.setStrokeWidth(3);
        textPaint.setColor(resources.getColor(R.color.white));
        textPaint.setAntiAlias(true);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(resources.getColor(R.color.transparent_black80));

        handWidth = resources.getDimensionPixelSize(R.dimen.handWidth);
        progressBarWidth = resources.getDimensionPixelSize(R.dimen.progressbarWidth);
        handleHeight = resources.getDimensionPixelSize(R.dimen.preview_rangseekbarplus_height);
        rangeHeight = resources.getDimensionPixelSize(R.dimen.preview_rangseekbarplus_height);
        interceptMarginTop = resources.getDimensionPixelSize(R.dimen.preview_intercept_margintop);
        // Indicator size, trim height and text size scale with interceptMarginTop, using 52 as the
        // reference; interceptMarginTop 104 gives indicatorWidth 168, trimLineHeight 104 and text
        // size 36.
        indicatorWidth = (int) (84 * (interceptMarginTop / 52.0));
        trimLineHeight = (int) (52 * (interceptMarginTop / 52.0));
        textPaint.setTextSize((int) (18 * (interceptMarginTop / 52.0)));
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(resources.getColor(R.color.trim_point_color));
        pointRadius = resources.getDimensionPixelSize(R.dimen.point_width);
        transparentColor = resources.getColor(R.color.transparent);
    }

    /**
     * 设置进度条的最大值
     *
     * @param maxValue
     */
    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
        // rightValue is assigned directly here, so rightHandRect keeps its old position until
        // setRightValue runs.
        this.rightValue = maxValue;
        invalidate();
    }

    public void setLeftValue(long leftValue) {
        // Before the first layout the band is still zero height, so it is computed here to give
        // the hand rect a real height.
        if (rangeBottom == 0) {
            updateLayout();
        }
        // An out-of-range value is reset to 0 rather than clamped; with rightValue 5000, a request
        // of 6000 yields 0.
        if (leftValue > rightValue || leftValue < 0) {
            leftValue = 0;
        }
        this.leftValue = leftValue;
        // 跟进Needle的比例，计算出Needle的Left坐标
        int left = (int) (getUsableWidth()
                * leftValue / maxValue);
        // 赋值给leftHandRect中
        leftHandRect.set(left, rangeTop, left + handWidth, rangeBottom);
        // Only the left edge follows the left hand; setRightValue sets the right edge, so the trim
        // line spans from the left hand's left edge to the right hand's right edge.
        trimLineRect.set(leftHandRect.left, rangeTop, trimLineRect.right, rangeBottom);
        // The marker jumps to the new range start.
        updateProgressRect(this.leftValue);
    }

    /**
     * 设置进度条的范围值
     * @param leftValue
     * @param rightValue
     */
    public void setRange(long leftValue, long rightValue) {
            // Right goes first so the left check compares against the new right; moving 0..1000 to
            // 5000..6000 left-first would test 5000 against the old 1000 and reset left to 0.
            setRightValue(rightValue);
            setLeftValue(leftValue);
    }

    public void setRightValue(long rightValue) {
        // Only the upper bound is clamped; the value is not checked against leftValue or 0 here.
        if (rightValue > maxValue) {
            rightValue = maxValue;
        }
        this.rightValue = rightValue;
        // The extra handWidth puts the right hand just after the left one when both values are
        // equal, so the hands never overlap at equal values.
        double needleLeft = handWidth + getUsableWidth() *
                this.rightValue / maxValue;
        rightHandRect.set((int) needleLeft, rangeTop, (int) needleLeft
                + handWidth, rangeBottom);
        trimLineRect.set(trimLineRect.left, rangeTop, rightHandRect.right, rangeBottom);
        updateProgressRect(this.leftValue);
    }

    public long getLeftValue() {
        return leftValue;
    }

    public long getRightValue() {
        return rightValue;
    }

    /**
     * 更新进度条的位置
     *
     * @param value 表示当前需要更新的进度长度
     */
    public void updateProgressRect(long value) {
        // With maxValue 0 the rect keeps its old position, but the view is still invalidated.
        int left;
        if (maxValue > 0) {
            if (isLeftHandMode) {
                // The full handWidth offset puts the marker at the left hand's right edge for the
                // same value; in the other mode half a handWidth is used. With handWidth 20,
                // usable 960, max 10000 and value 2500, this gives 260 here and 250 in the other
                // mode.
                left = (int) (handWidth + ((value + 0.0) / (maxValue + 0.0))
                        * getUsableWidth());
            } else {
                left = (int) (handWidth / 2 + ((value + 0.0) / (maxValue + 0.0))
                        * getUsableWidth());
            }
            progressRect.set(left, rangeTop, left + progressBarWidth, rangeBottom);
        }
        invalidate();
    }

    /**
     * Before layout getWidth() is 0, so the result is negative.
     */
    private double getUsableWidth() {
        return getWidth() - handWidth * 2 + 0.0;
    }

    public void setTickMarks(int[] tickMarks) {
        this.tickMarks = tickMarks;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the band in step with the new height after each layout pass.
        updateLayout();
    }

    private void updateLayout() {
        // rangeHeight and handleHeight are read from the same dimension, so rangeTop is 0 and the
        // band covers the full view height.
        rangeTop = rangeHeight - handleHeight + 0;
        rangeBottom = getHeight() + 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateLayout();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The range fill reaches 10 px under each hand so no gap shows at the hand edges.
        Rect rangeRect = new Rect(leftHandRect.right - 10, rangeTop, rightHandRect.left + 10, rangeBottom);
        // Both gradient colours are transparentColor, so the fill is uniform.
        Shader shader = new LinearGradient(0, 0, rangeRect.width(), rangeRect.height(), transparentColor, transparentColor, Shader.TileMode.MIRROR);
        rangePaint.setShader(shader);
        // Masks are placed from the stored values rather than from the hand rects: the left mask
        // ends at the left hand's right edge and the right mask starts at the right hand's left
        // edge.
        double left = (int) (getUsableWidth()
                * leftValue / maxValue);
        double needleLeft = handWidth + getUsableWidth() / maxValue * rightValue;
        int margin = CoreUtils.dpToPixel(10);
        leftMaskRect.set(margin, rangeTop, (int) left + handWidth, rangeBottom);
        rightMaskRect.set((int) needleLeft, rangeTop, getWidth() - margin, rangeBottom);
        canvas.drawRect(leftMaskRect, maskPaint);
        canvas.drawRect(rightMaskRect, maskPaint);
        canvas.drawRect(rangeRect, rangePaint);
        if(tickMarks != null) {
            int count = tickMarks.length;
            // Dots sit at the vertical middle of the hand band.
            int halfHeight = rangeTop + leftHandRect.height() / 2;
            for(int i = 0; i < count; i++) {
                // Ticks use the half-handWidth offset, the same one the marker uses outside
                // left-hand mode.
                left = (int) (handWidth / 2 + ((tickMarks[i] + 0.0)
                        / (maxValue + 0.0)) * getUsableWidth());
                canvas.drawCircle((int)left, halfHeight, pointRadius, tickPaint);
            }
        }
        if(isLeftHandMode){
            leftHandDrawable.setBounds(leftHandRect);
            leftHandDrawable.draw(canvas);
            rightHandDrawable.setBounds(rightHandRect);
            rightHandDrawable.draw(canvas);
            // The marker is kept from being drawn left of the left hand's right edge; this writes
            // back into progressRect, so later hit tests see the corrected position.
            if(progressRect.left < leftHandRect.left + handWidth){
                progressRect.set(leftHandRect.left + handWidth, rangeTop, leftHandRect.left + handWidth + progressBarWidth, rangeBottom);
            }
        } else{
            // In this mode the trim line drawable is drawn in place of the hand drawables.
            trimLineDrawable.setBounds(trimLineRect);
            trimLineDrawable.draw(canvas);
            // Same clamp as above, using the half-handWidth offset of this mode.
            if(progressRect.left < leftHandRect.left + handWidth/2){
                progressRect.set(leftHandRect.left + handWidth/2, rangeTop, leftHandRect.left + handWidth/2 + progressBarWidth, rangeBottom);
            }
        }
        canvas.drawRect(progressRect, progressPaint);
        if(showTrimLine) {
            // Centres an indicator of indicatorWidth on the marker's midpoint, measured from the
            // view's top.
            int left1 = progressRect.left + progressRect.width() / 2 - indicatorWidth / 2;
            trimRect.set(left1, getTop(), left1 + indicatorWidth, getTop() + trimLineHeight);
        }
    }

    public void setLeftHandMode(boolean isLeftHandMode){
        this.isLeftHandMode = isLeftHandMode;
        if(!isLeftHandMode){
            // Loaded only when leaving left-hand mode; onDraw needs it in that mode, so this call
            // must come before the first draw there.
            trimLineDrawable = resources.getDrawable(R.drawable.trim_line);
        }
        updateLayout();
    }

    /**
     * Keeps leftValue and extends the window to left + span; if that passes maxValue, the window
     * is pinned to the end. With max 10000, left 8000 and span 3000, the range becomes
     * 7000..10000.
     */
    public void setRangeSpan(int rangeSpan){
       this.rangeSpan = Math.max(0, rangeSpan);
        long left = getLeftValue();
        long right = (int)(left + this.rangeSpan);
        if(right <= maxValue){
            setRange(left, right);
        } else {
            setRange(maxValue - this.rangeSpan, maxValue);
        }
    }

    /**
     * x at ACTION_DOWN, the base for drag offsets in range mode.
     */
    private long downX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // A move outside the view ends the gesture. With rangeListener set, in either
                // mode, the right value is read back from rightHandRect and left is set to right
                // minus rangeSpan. Example: rightHandRect.left 500, handWidth 20, usable 960, max
                // 10000 gives (480 / 960) * 10000 = 5000.
                if (event.getY() > getHeight() || 0 > event.getY() ||
                        event.getX() < 0 || event.getX() > getWidth()) {
                    if(rangeListener != null) {
                        double left = ((rightHandRect.left - handWidth) / getUsableWidth());
                        long oldRange = (long) (left * maxValue);
                        if (oldRange <= maxValue) {
                            leftValue = oldRange - rangeSpan;
                            rangeListener.onRangeFinished(leftValue, oldRange);
                        }
                    }
                     invalidate();
                    showTrimLine = false;
                    // Returning false here reports the move as not consumed.
                    return false;
                }
                // 获取x坐标
                if(isLeftHandMode) {
                    if (touchTarget != NO_TOUCH) {
                        // 效验x的正确性
                        long value = (long) ((event.getX() - handWidth) / getUsableWidth()
                                * maxValue);
                        if (1 == touchTarget) {
                            // The left hand stays at least minGap below the right; with rightValue
                            // 5000 it stops at 4000. Negative results are reset to 0 inside
                            // setLeftValue.
                            if (value > rightValue - minGap) {
                                value = rightValue - minGap;
                            }
                            setSelectedHand(LEFT_HAND);
                            setLeftValue(value);
                            baseListener.onProgressChanged(value);
                        } else if (2 == touchTarget) {
                            // The right hand stays at least minGap above the left; setRightValue
                            // then caps it at maxValue.
                            if (value < this.leftValue + minGap) {
                                value = this.leftValue + minGap;
                            }
                            setSelectedHand(RIGHT_HAND);
                            setRightValue(value);
                            baseListener.onProgressChanged(value);
                        } else if (3 == touchTarget) {
                            // The marker only moves strictly inside the current range; positions
                            // outside it are ignored.
                            if (this.leftValue < value && value < rightValue) {
                                updateProgressRect(value);
                                baseListener.onProgressChanged(value);
                            }
                        }
                    }
                    return true;
                } else{
                    // Both hands show their highlighted drawables for the whole drag in this mode.
                    showSelectedHands();
                    if(rangeListener != null) {
                        if(touchTarget == 3){
                           long value  = (long) ((event.getX() - handWidth) / getUsableWidth()
                                    * maxValue);
                            // Inside the range the marker follows the finger, and beyond the right
                            // end it sticks to rightValue. Values at or below leftValue, or equal
                            // to rightValue, change nothing.
                            if (leftValue < value && value < rightValue) {
                                updateProgressRect(value);
                                rangeListener.onValueDragged(value);
                            } else if(value > rightValue){
                                updateProgressRect(rightValue);
                                rangeListener.onValueDragged(rightValue);
                            }
                        }else {
                            // Finger travel since the down point is converted to value units.
                            // Example: downX 300, x 396, usable 960, max 10000 gives offset 1000,
                            // so a saved right of 5000 becomes 6000.
                            long offset = (long) ((event.getX() - downX) / getUsableWidth() * maxValue);
                            long oldRange = savedRightValue + offset;
                            long right = oldRange;
                            long left = right - rangeSpan;
                            // Clamping keeps the window exactly rangeSpan wide: it is pinned to
                            // 0..span at the start or to max - span..max at the end.
                            if (left < 0) {
                                left = 0;
                                right = rangeSpan;
                            } else if (right > maxValue) {
                                right = maxValue;
                                left = right - rangeSpan;
                            }
                            setRange(left, right);
                            rangeListener.onRangeChanged(left, right);
                        }
                    }
                    return true;
                }
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                downX = x;
                if(isLeftHandMode) {
                    // In left-hand mode, baseListener is used below without a null check, so it
                    // must be set before touches arrive.
                    touchTarget = getTouchTarget(x);
                    if (touchTarget == NO_TOUCH) {
                        // A miss beyond either outer hand edge falls back to the hand on that
                        // side. Any other miss returns false, and Android then stops delivering
                        // the rest of the gesture to this view.
                        if (leftHandRect.right < x && x < rightHandRect.left) {
                            // Touch between the hands: no target.
                        } else if (x < leftHandRect.left) {
                            // Touch on the left side of left hand.
                            touchTarget = 1;
                        } else if (x > rightHandRect.right) {
                            // Touch on the right side of right hand.
                            touchTarget = 2;
                        } else {
                            showTrimLine = false;
                            return false;
                        }
                    }
                    // Tapping the already selected hand toggles its highlight off.
                    if (1 == touchTarget) {
                        //Touch on left Hand
                        if (selectedHand == LEFT_HAND) {
                            setSelectedHand(HAND_NONE);
                        } else {
                            setSelectedHand(LEFT_HAND);
                        }
                    } else if (2 == touchTarget) {
                        //Touch on right hand
                        if (selectedHand == RIGHT_HAND) {
                            setSelectedHand(HAND_NONE);
                        } else {
                            setSelectedHand(RIGHT_HAND);
                        }
                    } else if (3 == touchTarget) {
                        //Touch on progress hand
                        showTrimLine = true;
                        setSelectedHand(HAND_NONE);
                    }
                    baseListener.onTouchTargetChanged(touchTarget);
                } else{
                    touchTarget = getTouchTarget(x);
                    if (touchTarget == NO_TOUCH) {
                        if (leftHandRect.right < x && x < rightHandRect.left) {
                            // Touch between the hands: no target.
                        } else if (x < leftHandRect.left) {
                            // Touch on the left side of left hand.
                            touchTarget = 1;
                        } else if (x > rightHandRect.right) {
                            // Touch on the right side of right hand.
                            touchTarget = 2;
                        } else {
                            showTrimLine = false;
                            return false;
                        }
                    } else if (touchTarget == 3) {
                        showTrimLine = true;
                    }
                    // Snapshot taken before any move so offsets are measured against the window at
                    // touch down.
                    savedRightValue = rightValue;
                    showSelectedHands();
                    if (rangeListener != null) {
                        // leftValue is narrowed to int for this callback.
                        rangeListener.onValueSelected((int) leftValue);
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showTrimLine = false;
                if(isLeftHandMode) {
                    if (touchTarget != NO_TOUCH) {
                        // Values are read back from the rect positions rather than the fields; the
                        // right hand and marker subtract handWidth, and the left hand does not.
                        baseListener.onTouchFinished(
                                (long) ((leftHandRect.left / getUsableWidth()) * maxValue),
                                (long) (((rightHandRect.left - handWidth) / getUsableWidth())
                                        * maxValue),
                                (long) (((progressRect.left - handWidth) / getUsableWidth())
                                        * maxValue));
                    }
                } else{
                    // Restores normal hand drawables; a finished window drag is reported, while a
                    // marker drag is not.
                    resetHands();
                    if(rangeListener != null) {
                        if(touchTarget != 3) {
                            double left = ((rightHandRect.left - handWidth) / getUsableWidth());
                            long oldRange = (long) (left * maxValue);
                            if (oldRange <= maxValue) {
                                leftValue = oldRange - rangeSpan;
                                rangeListener.onRangeFinished(leftValue, oldRange);
                            }
                        }
                    }
                }
                invalidate();
                // Clearing the target makes later moves without a new down do nothing in left-hand
                // mode.
                touchTarget = NO_TOUCH;
                break;
        }
        return true;
    }

    /**
     * Hit-tests x only: the hands take priority over the marker, and the gap between the hands
     * counts as the marker target even away from the marker itself.
     */
    private int getTouchTarget(float x) {
        boolean onLeftHand = isWithinRect(x, leftHandRect);
        boolean onRightHand = isWithinRect(x, rightHandRect);
        boolean onProgressHand = isWithinRect(x, progressRect);
        if (onLeftHand && onRightHand) {
            // Overlapping hands: on the right half pick the left hand, otherwise the right one.
            if (x / getWidth() > 0.5F) {
                return 1;
            }
            return 2;
        } else if (onLeftHand) {
            return 1;
        } else if (onRightHand) {
            return 2;
        } else if (onProgressHand || (leftHandRect.right < x && x < rightHandRect.left)) {
            return 3;
        }
        return NO_TOUCH;
    }

    /**
     * If needle rect contain the x, will return true.
     *
     * @param x
     * @param rect
     * @return
     */
    private boolean isWithinRect(float x, Rect rect) {
        // The hit zone widens by handWidth on both sides with exclusive bounds; a rect at 100..120
        // with handWidth 20 matches 80 < x < 140.
        return x > rect.left - handWidth && x < rect.right + handWidth;
    }

    /**
     * rangeListener is null-checked before each use; baseListener is called without a check in
     * left-hand mode.
     */
    private OnRangeSeekListener rangeListener;
    private SeekBarChangeListener baseListener;

    public void setOnRangeSeekListener(OnRangeSeekListener listener) {
        this.rangeListener = listener;
    }
    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.baseListener = listener;
    }

    public void setSelectedHand(int selectedHand){
        // Returns early when unchanged, so repeated move events do not reload drawables. It does
        // not invalidate; the setters called alongside it trigger the redraw.
        if(this.selectedHand == selectedHand)
            return;
        this.selectedHand = selectedHand;
        if(selectedHand == LEFT_HAND){
            rightHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_right);
            leftHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_left_selected);
        } else if(selectedHand == RIGHT_HAND){
            rightHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_right_selected);
            leftHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_left);
        } else{
            rightHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_right);
            leftHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_left);
        }
    }

    private void showSelectedHands(){
        // Highlights both hands together, as used during touches in range mode.
        leftHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_left_selected);
        rightHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_right_selected);
    }

    private void resetHands(){
        // Restores both unselected hand drawables without touching selectedHand.
        leftHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_left);
        rightHandDrawable = resources.getDrawable(R.drawable.seekbar_hand_right);
    }

}
