/*
 * Draws a horizontal track with labelled thumbs whose texts come from TimeFormat.format. It works
 * either as a single playhead (currentValue) or, once enableRange is called, as a min/max pair
 * kept at least minGap apart. Values run from 0 to range and map linearly onto the track between
 * padding and width minus padding through valueToX and xToValue. init loads the thumb bitmaps and
 * sets padding, and onLayout builds trackRect from padding, so init has to run before layout for
 * the track to be inset. onTouchEvent picks a thumb with getPressedThumb, moves it through
 * updateValueFromTouch and notifies OnRangeChangeListener. onDraw rebuilds the label bitmaps on
 * every frame from idle, lastMin and selectionWidth.
 */
package com.dordavia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dordavia.R;
import com.dordavia.hb.views.MyRefreshLayout;
import com.dordavia.utils.TimeFormat;

public class RangeSeekBar extends View {
    private Bitmap thumbBitmap;
    private Bitmap hintBitmap;

    /**
     * Formatted lower and upper texts; onDraw rewrites both on every frame before it builds the
     * label bitmaps.
     */
    private String minText, maxText;


    private OnRangeChangeListener listener;
    /**
     * Both start as thumbBitmap in init and are replaced on each frame by createLabelBitmap, which
     * returns null while thumbBitmap is null.
     */
    private Bitmap minLabelBitmap;
    private Bitmap maxLabelBitmap;
    private float thumbWidth;
    private float thumbHalfWidth;
    private float thumbOffsetY;
    private float textOffsetY;
    /**
     * Inset of the track on each side, equal to half the thumb width, so a thumb centred on 0 or
     * on range stays inside the view.
     */
    private float padding;
    /**
     * minValue and maxValue bound the selection and currentValue is the playhead; all three share
     * range's units, nominally 0 to range.
     */
    private int minValue;
    private int maxValue = 10000;
    private int currentValue;
    public boolean locked;

    /**
     * Thumb grabbed at ACTION_DOWN; while it is null, MOVE and UP events are handed to
     * View.onTouchEvent.
     */
    private Thumb pressedThumb = null;
    private float downX;
    private boolean isDragging;
    private int touchSlop;
    private float textPadding = 10;

    private int hintWidth;
    /**
     * Id of the pointer whose x drives the thumb; it is replaced on a pointer down and when that
     * pointer lifts.
     */
    private int activePointerId = 255;
    private boolean rangeEnabled = false;

    /**
     * True while no finger holds a thumb; onDraw then draws each thumb at its value, otherwise it
     * draws the thumb named by lastMin at the dragged position.
     */
    private boolean idle = true;
    /**
     * Set by updateValueFromTouch to tell onDraw which thumb moved last.
     */
    private boolean lastMin = true;
    /**
     * Read from the isSide attribute; it puts the track at mid-height and keeps label bitmaps at
     * plain thumb size.
     */
    private boolean sideMode;
    private final RectF progressRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF trackRect = new RectF();
    private Paint textPaint = new Paint();
    private Paint bigTextPaint = new Paint();
    private int range = 10000;
    /**
     * Smallest allowed distance between minValue and maxValue while dragging; setRange recomputes
     * it.
     */
    private int minGap = 1 * 1000;
    //判断在时间轴左边还是右边 标志
    private boolean labelShifted;

    /**
     * Only the isSide flag is read here; the bitmaps, paints and colours are set up later by init.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        sideMode = a.getBoolean(R.styleable.RangeSeekBar_isSide, false);
        a.recycle();
    }

    /**
     * Text colour follows mainColor, which init loads from resources.
     */
    protected void applyTextColor() {
        textPaint.setColor(mainColor);
        invalidate();
    }

    protected int normalColor = 0x0;
    protected int betweenColor = 0x0;
    protected int progressColor = 0x0;
    protected int mainColor = 0x0;

    public void setRange(int range) {
        this.range = range;
        this.maxValue = range;
        // range / 100 clamped to 1000..4000: range 250000 gives 2500, range 50000 gives 1000 and
        // range 1000000 gives 4000.
        this.minGap = Math.min(Math.max(1 * 1000, range / 100), 4 * 1000);
        invalidate();
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Loads colours, text paints, bitmaps and the touch slop; the thumb geometry fields all derive
     * from the thumb bitmap's width and height.
     */
    void init(int minVal, int maxVal, Context context) {

        normalColor = getResources().getColor(R.color.progress_n);
        betweenColor = getResources().getColor(R.color.progress_between);
        this.progressColor = getResources().getColor(R.color.progress_progress);

        this.mainColor = getResources().getColor(R.color.main_color);
        int textColor = mainColor;

        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_rangseekbar));
        textPaint.setTextAlign(Paint.Align.CENTER);

        bigTextPaint.setAntiAlias(true);
        bigTextPaint.setTextAlign(Paint.Align.CENTER);
        bigTextPaint.setColor(0xFFFFFFFF);
        bigTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_rangseekbar_bigger));

        // This replaces maxValue, so a range set earlier through setRange is no longer the upper
        // bound until setRange is called again.
        initValues(minVal, maxVal);

        locked = false;

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_music_seekbar_thumb);
        hintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rangseekbar_hint);
        minLabelBitmap = thumbBitmap;
        maxLabelBitmap = thumbBitmap;
        thumbWidth = thumbBitmap.getWidth();
        thumbHalfWidth = 0.5f * thumbWidth;
        thumbOffsetY = minLabelBitmap.getHeight() * 0.4f;
        textOffsetY = minLabelBitmap.getHeight() * 0.05f;
        // Half a thumb width, so the centre of a thumb at value 0 sits exactly on the track's left
        // end.
        padding = thumbWidth / 2;  // 侧滑距离

        setFocusable(true);
        setFocusableInTouchMode(true);
        hintWidth = hintBitmap.getWidth();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Resets the playhead to 0 along with the new bounds.
     */
    private void initValues(int minVal, int maxVal) {
        minValue = minVal;
        maxValue = maxVal;
        currentValue = 0;
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Stores both bounds as given and redraws; minGap is only applied to touch updates in
     * updateValueFromTouch.
     */
    public void setValues(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // whichever finger caused them.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The most recent pointer becomes the active one.
                int index = motionEvent.getPointerCount() - 1;
                activePointerId = motionEvent.getPointerId(index);
                int pointerIndex = motionEvent
                        .findPointerIndex(activePointerId);
                downX = motionEvent.getX(pointerIndex);

                pressedThumb = getPressedThumb(downX, motionEvent.getY(pointerIndex));
                // Only handle thumb presses.
                if (pressedThumb == null) {
                    // No thumb under the finger: let the parent intercept again and clear the
                    // child-dragging flags through ExtViewPager and MyRefreshLayout.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    invalidate();
                    ExtViewPager.setChildDragging(false);
                    MyRefreshLayout.setChildDragging(false);
                    return super.onTouchEvent(motionEvent);
                }
                // we made sure that this event belongs to us , so we stop
                // others from listening for it
                ExtViewPager.setChildDragging(true);
                MyRefreshLayout.setChildDragging(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                idle = false;
                setPressed(true);
                invalidate();
                // Dragging starts at once on a thumb press, so the press position is applied
                // immediately and MOVE events update the value without waiting for the touch slop.
                startDrag();
                updateValueFromTouch(motionEvent);
                disallowParentIntercept();
                if (listener != null) {
                    // Receives currentValue, which the press itself leaves unchanged.
                    listener.onStartTracking(currentValue);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                idle = false;
                // A new finger takes over: its x becomes downX and its id the active pointer.
                int poninterId = motionEvent.getPointerCount() - 1;
                downX = motionEvent.getX(poninterId);
                activePointerId = motionEvent.getPointerId(poninterId);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                idle = false;
                if (pressedThumb == null) {
                    invalidate();
                    return super.onTouchEvent(motionEvent);
                }
                // The playhead takes the lower bound as it was before this event's update, so in
                // single mode the progress bar trails the thumb by one event.
                currentValue = minValue;

                if (isDragging) {
                    updateValueFromTouch(motionEvent);
                } else {
                    final float pointerX = motionEvent.getX(motionEvent.findPointerIndex(activePointerId));
                    if (Math.abs(pointerX - downX) > touchSlop) {
                        setPressed(true);
                        invalidate();
                        startDrag();
                        updateValueFromTouch(motionEvent);
                        disallowParentIntercept();
                    }
                }
                // onValueChanged fires on every MOVE while a thumb is held, including moves
                // smaller than the touch slop.
                minText = TimeFormat.format(getMinValue());
                if (listener != null) {
                    listener.onValueChanged(this, getMinValue(), getMaxValue());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                idle = true;
                ExtViewPager.setChildDragging(false);
                MyRefreshLayout.setChildDragging(false);
                // If the lifted finger was the active one, control moves to another pointer.
                onPointerUp(motionEvent);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                idle = true;
                ExtViewPager.setChildDragging(false);
                MyRefreshLayout.setChildDragging(false);
                if (pressedThumb == null) {
                    return super.onTouchEvent(motionEvent);
                }
                // Set before the final update, so onStopTracking reports the lower bound as it
                // stood before the release position is applied.
                currentValue = minValue;
                if (isDragging) {
                    updateValueFromTouch(motionEvent);
                    clearDragging();
                    setPressed(false);
                } else {
                    // A press that never became a drag still applies the release position to the
                    // thumb.
                    startDrag();
                    updateValueFromTouch(motionEvent);
                    clearDragging();
                }
                // Cleared so that events before the next DOWN fall through to View.onTouchEvent.
                pressedThumb = null;
                if (listener != null) {
                    listener.onStopTracking(currentValue);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                ExtViewPager.setChildDragging(false);
                MyRefreshLayout.setChildDragging(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                idle = true;
                if (isDragging) {
                    clearDragging();
                    setPressed(false);
                }
                invalidate();
                // Focusability is switched off 300 ms after a cancel.
                postDelayed(new Runnable() {  // 禁止 接触时，自动产生焦点
                    @Override
                    public void run() {
                        setFocusable(false);
                    }
                }, 300);
                break;
            default:
                idle = true;
                break;
        }
        // Consuming the event keeps the rest of the gesture coming to this view after a thumb
        // press; presses that hit no thumb returned earlier.
        return true;
    }

    private final void onPointerUp(MotionEvent ev) {
        // Extracts which pointer lifted. Example: with pointers at indexes 0 and 1, if the active
        // pointer at index 0 lifts, index 1 becomes active and downX is reset to its x.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            downX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Moves the playhead without clamping and without notifying the listener.
     */
    public void setCurrentValue(int value) {
        this.currentValue = value;
        invalidate();
    }


    /**
     * Only clears the drag flag; the change shows on the next redraw.
     */
    public void resetState() {
        this.idle = true;
    }

    public void resetToMin() {
        this.currentValue = minValue;
        invalidate();
    }

    /**
     * Updates the value of the pressed thumb from the touch position.
     *
     * @param ev The touch event received.
     */
    private void updateValueFromTouch(MotionEvent ev) {
        final float x = ev.getX(ev.findPointerIndex(activePointerId));
        if (Thumb.MIN.equals(pressedThumb)) {
            int calcMin = xToValue(x);
            // Keeps the lower bound at least minGap below the upper. Example: maxValue 10000,
            // minGap 1000, touch maps to 9500; 10000 − 9500 < 1000, so minValue becomes 9000.
            calcMin = maxValue - calcMin < minGap ? maxValue - minGap : calcMin;
            lastMin = true;
            minValue = calcMin;
        } else if (Thumb.MAX.equals(pressedThumb) && rangeEnabled) {
            int calcMax = xToValue(x);
            // Example: minValue 2000, minGap 1000, touch maps to 2400; 2400 − 2000 < 1000, so
            // maxValue becomes 3000.
            calcMax = calcMax - minValue < minGap ? minValue + minGap : calcMax;
            lastMin = false;
            maxValue = calcMax;
        }
    }

    /**
     * Prevents the parent from intercepting touch events while a thumb of
     * the {@link RangeSeekBar} is dragged.
     */
    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void startDrag() {
        isDragging = true;
    }

    private void clearDragging() {
        isDragging = false;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width falls back to 200 when unconstrained; height always comes from the
        // rangeseekbar_height dimension.
        int w = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            w = MeasureSpec.getSize(widthMeasureSpec);
        }
        int h = minLabelBitmap != null ? minLabelBitmap.getHeight() : 0;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
        }
        // 高度固定为资源中的高度
        setMeasuredDimension(w, (int) getResources().getDimension(R.dimen.rangeseekbar_height));
    }

    /**
     * Half of the state_width dimension; in non-side mode the track sits this far, plus 2 px,
     * above the bottom edge.
     */
    private int bottomOffset = getResources().getDimensionPixelSize(R.dimen.state_width) / 2;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        int y;  // 中位数做为 轴线
        if (sideMode) {
            y = getHeight() / 2;
        } else {
            y = getHeight() - bottomOffset - 2;
        }
        // A 4 px high track spanning the inset width; all bar segments and thumbs are positioned
        // from it.
        trackRect.set(padding, y, getWidth() - padding, y + 4);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        //绘画正常显示的轴状态。
        progressRect.set(trackRect);
        paint.setColor(normalColor);

        canvas.drawRect(progressRect, paint);
        // draw between line
        if (rangeEnabled) {
            // The middle segment starts at the lower bound in range mode, otherwise at 0.
            progressRect.left = valueToX(minValue);
        } else {
            progressRect.left = valueToX(0);
        }

        progressRect.right = valueToX(maxValue);
        paint.setColor(betweenColor);

        // Span of the selection plus the hint width. Example: min at x 300, max at x 500,
        // hintWidth 40 gives 240. createLabelBitmap reads it later in this frame.
        selectionWidth = progressRect.right - progressRect.left + hintWidth;


        canvas.drawRect(progressRect, paint);

        if (rangeEnabled) {
            progressRect.left = valueToX(minValue);
        } else {
            progressRect.left = valueToX(0);
        }

        // The progress segment ends at the playhead.
        progressRect.right = valueToX(currentValue);

        //  绘画拖动过后中间有颜色的轴状态。
        paint.setColor(progressColor);
        canvas.drawRect(progressRect, paint);
        if (rangeEnabled) {
            minText = TimeFormat.format(getMinValue());
        } else {
            minText = TimeFormat.format(currentValue);
        }
        maxText = TimeFormat.format(maxValue);

        int shift = 0;
        // Negative when the min text plus textPadding is wider than selectionWidth. Example:
        // selectionWidth 60, text 80, padding 10 gives −30; 240 and 80 give 150, clamped to 0.
        float adjust = selectionWidth - textPaint.measureText(minText) - textPadding;
        if (adjust >= 0) {
            adjust = 0;
        }
        // labelShifted comes from the previous label build, because updateMinLabel runs below;
        // since adjust is never positive here, shift equals (int) adjust.
        if (labelShifted) {
            shift = (int) (adjust < 0 ? adjust : -adjust);
        }
        if (idle) {
            // draw min label
            updateMinLabel();
            if (rangeEnabled) {
                // A wide min label is pulled left by half the overflow, plus shift when the label
                // was flagged as crowding the right edge.
                drawThumb(minLabelBitmap, valueToX(minValue) + adjust / 2 + shift, canvas);

                // draw max label
                updateMaxLabel();
                drawThumb(maxLabelBitmap, valueToX(maxValue), canvas);
            } else {
                drawThumb(minLabelBitmap, valueToX(currentValue), canvas);
            }
        } else {
            if (lastMin) {
                // draw min label
                updateMinLabel();
                // While dragging, the min label follows the right end of the progress segment and
                // is centred vertically on the track.
                canvas.drawBitmap(
                        minLabelBitmap,
                        progressRect.right - thumbHalfWidth + (adjust / 2) + (shift),
                        (progressRect.bottom + progressRect.top - minLabelBitmap.getHeight()) / 2,
                        paint);

                if (rangeEnabled) {
                    updateMaxLabel();
                    drawThumb(maxLabelBitmap, valueToX(maxValue), canvas);
                }
            } else {
                if (rangeEnabled) {
                    // draw min label
                    updateMinLabel();
                    drawThumb(minLabelBitmap, valueToX(minValue) + adjust / 2 + shift, canvas);

                    // draw max label
                    updateMaxLabel();
                    // Drawn at the max position, centred vertically using the min label's height.
                    canvas.drawBitmap(maxLabelBitmap, valueToX(maxValue)
                                    - thumbHalfWidth, (progressRect.bottom + progressRect.top - minLabelBitmap.getHeight())
                                    / 2,
                            paint);
                }
            }
        }
    }

    /**
     * Written by onDraw and read by createLabelBitmap within the same frame.
     */
    private float selectionWidth = 0;
    private String tag = "RangeSeekBar";

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the bounds are saved; currentValue, range and the mode flags are not.
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putInt("MIN", minValue);
        bundle.putInt("MAX", maxValue);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        // Expects the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        minValue = bundle.getInt("MIN");
        maxValue = bundle.getInt("MAX");
    }

    /**
     * Centres the bitmap on screenCoord horizontally and on progressRect's vertical centre; a null
     * bitmap draws nothing.
     */
    private void drawThumb(Bitmap bitmap, float screenCoord, Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(
                    bitmap,
                    screenCoord - thumbHalfWidth,
                    (progressRect.bottom + progressRect.top - bitmap.getHeight()) / 2,
                    paint);
            System.gc();
        }
    }

    private void updateMinLabel() {
        // A new bitmap is created on each call, so every frame allocates new label bitmaps.
        minLabelBitmap = createLabelBitmap(minText, true);
        System.gc();
    }

    private void updateMaxLabel() {
        maxLabelBitmap = createLabelBitmap(maxText, false);
        System.gc();
    }

    /**
     * Builds a label bitmap holding the thumb image and the text. left selects the min label,
     * which is offset left by half the hint width, while the max label is offset right.
     */
    private Bitmap createLabelBitmap(String text, boolean left) { // 构建有侧滑的bitmap
        if (thumbBitmap == null) return null;
        Bitmap temp;
        // The same measure as onDraw's adjust, but unclamped here: positive when the text fits the
        // selection.
        final float adjust = selectionWidth - textPaint.measureText(text) - textPadding; //
        if (sideMode) {
            temp = Bitmap.createBitmap(thumbBitmap.getWidth(),
                    thumbBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } else if (adjust < 0) {
            // Widened by the text overflow (−adjust) and made 45 px taller than the thumb to hold
            // the text line.
            temp = Bitmap.createBitmap(thumbBitmap.getWidth() - (int) adjust,
                    thumbBitmap.getHeight() + 45,
                    Bitmap.Config.ARGB_8888);
        } else {
            temp = Bitmap.createBitmap(thumbBitmap.getWidth(),
                    thumbBitmap.getHeight() + 45,
                    Bitmap.Config.ARGB_8888);
        }

        if (temp != null) {
            Canvas canvas = new Canvas(temp);
            float left2 = hintWidth / 2; // 圆点的padding
            if (left) {
                left2 = -left2;
            }
            if (sideMode) { // 垂直滑条
                canvas.drawBitmap(thumbBitmap, left2, 0, paint);
            } else { // 平滑侧滑条

                if (adjust < 0) { // 侧边灰色部分 不足以显示发在色条
                    // Positive values mean a label centred on its thumb would stick out past the
                    // left or right view edge. Example: bitmap width 120 and min at x 40 give a
                    // left overflow of 20.
                    float leftOverflow = temp.getWidth() / 2 - valueToX(minValue); // 宽除于2
                    float rightOverflow = temp.getWidth() / 2 - (getWidth() - valueToX(maxValue));

                    float showStart = 0;
                    labelShifted = false;
                    // The larger overflow wins: text shifts right by a left overflow, or left by a
                    // right overflow, which also sets labelShifted for onDraw.
                    if (leftOverflow > rightOverflow) {
                        if (leftOverflow < 0) {
                            showStart = 0;
                        } else {
                            showStart = leftOverflow;
                        }
                    } else {
                        if (rightOverflow < 0) {
                            showStart = 0;
                        } else {
                            labelShifted = true;
                            showStart = -rightOverflow;
                        }
                    }
                    if (left) {
                        int shift = 0;
                        if (labelShifted) {
                            // shift is |adjust|, moving the thumb and text back right by the text
                            // overflow.
                            shift = (int) (adjust > 0 ? adjust : -adjust);
                        }
                        // The thumb image sits 25 px down and the text baseline is at 30 px.
                        canvas.drawBitmap(thumbBitmap, left2 - (adjust / 2) + (shift), 25, paint);
                        canvas.drawText(text.toString(), left2 + temp.getWidth() / 2 + (adjust / 2) + showStart + shift, 30, textPaint);
                    } else {
                        canvas.drawBitmap(thumbBitmap, left2, 25, paint);
                        canvas.drawText(text.toString(), left2 + thumbBitmap.getWidth() / 2 - adjust / 2 + showStart, 30, textPaint);
                    }
                } else { // 部分空白色
                    // Text fits: it is centred over the thumb, offset by left2.
                    canvas.drawText(text.toString(), temp.getWidth() / 2 + left2, 30, textPaint);  // 中间
                    canvas.drawBitmap(thumbBitmap, left2, 25, paint);
                }
            }
            canvas.save();
            canvas.restore();
        }
        return temp;
    }

    private Thumb getPressedThumb(float mx, float my) {  // true for min and false for max value
        // In single mode the hit test uses the playhead rather than minValue.
        boolean pressedMin = isThumbHit(my, mx, rangeEnabled ? minValue : currentValue);
        Thumb pressedThumb = null;
        if (rangeEnabled) {
            boolean pressedMax = isThumbHit(my, mx, maxValue);

            if (pressedMin && pressedMax) {
                // When both thumbs are hit, a touch right of the middle takes MIN and a touch left
                // of it takes MAX. Example: x 800 in a width of 1000 gives 0.8 and selects MIN.
                float pos = mx / (float) this.getWidth();
                pressedThumb = pos > 0.5f ? Thumb.MIN : Thumb.MAX;
            } else if (pressedMin) {
                pressedThumb = Thumb.MIN;
            } else if (pressedMax) {
                pressedThumb = Thumb.MAX;
            }
        } else if (pressedMin) {
            pressedThumb = Thumb.MIN;
        }

        return pressedThumb;
    }

    private boolean isThumbHit(float y, float x, int value) {
        float yTopRect = trackRect.top + (trackRect.height() / 2); // 中心Y
        // A hit needs the touch within 35 px vertically of the track centre and within half a
        // thumb width horizontally of the value's x.
        boolean isYInTouch = Math.abs(y - yTopRect) < 35;
        return Math.abs(x - valueToX(value)) <= thumbHalfWidth && isYInTouch;
    }

    private int valueToX(int value) {
        // Example: width 1000, padding 20, range 10000, value 2500 gives 20 + 0.25 × 960 = 260.
        return (int) (padding + (value + 0f) / (range) * (getWidth() - 2 * padding));
    }

    private int xToValue(float x) {
        int width = getWidth();
        if (width <= 2 * padding) {
            return 0;
        } else {
            // Inverse of valueToX, clamped to 0..range: x 260 under the same numbers gives 2500,
            // and a view no wider than twice the padding yields 0.
            double fraction = Math.min(1,
                    Math.max(0, (x - padding + 0f) / (getWidth() - 2 * padding)));
            return (int) (fraction * range);
        }
    }

    /**
     * Allows activity to "listen" to the {@link RangeSeekBar} value changes
     */
    public interface OnRangeChangeListener {
        /**
         * Called on each MOVE while a thumb is held.
         */
        void onValueChanged(RangeSeekBar bar, int minValue, int maxValue);

        void onStartTracking(int value);

        void onStopTracking(int value);
    }

    private enum Thumb {
        MIN, MAX
    }

    public void enableRange() {
        // Only sets the flag; the view is not redrawn until something else invalidates it.
        this.rangeEnabled = true;
    }
}
