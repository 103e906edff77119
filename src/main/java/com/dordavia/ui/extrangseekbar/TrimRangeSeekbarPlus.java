/*
 * Draws a horizontal trim bar over a span of totalRange time units and turns touches on it into
 * new start, end and progress values for listeners. It also draws two handles, a thin progress
 * marker, dark masks, optional dots and a time tip above the touched element. A value maps to
 * pixels over the width minus two handle widths: the left handle's left edge sits at that
 * fraction, and the right handle sits one handle width further along. Touch, tip and release code
 * all convert pixels back with the inverse of that formula. In mode 1 (HAND_LEFT) the masks cover
 * the area outside the handles and the progress stays between them; in mode 2 (HAND_RIGHT) the
 * area between the handles is masked and the progress stays outside it. With doubleHand off, a
 * trim line is drawn and drags move start and end together through RangeChangeListener; with it
 * on, each change goes to SeekBarChangeListener.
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
import com.dordavia.utils.TimeFormat;

/**
 * 可设置两个轴1分 2合
 */
public class TrimRangeSeekbarPlus extends RangSeekBarBase {

    private final String tag = "ExtRangeSeekbarPlus";
    private final int minValue = 0;
    /**
     * 当前视频总时长
     */
    private long totalRange;
    /**
     * Selected start, in the same unit as totalRange; setStartValue keeps it at or above minValue,
     * and drops it to 0 when it would pass endValue.
     */
    private long startValue;
    private long endValue;
    private RangeChangeListener rangeListener;
    private Resources resources;
    private Drawable leftHand;
    private Drawable rightHand;
    private Drawable tipBackground;
    private Drawable trimLineDrawable;
    private Paint gradientPaint = new Paint();
    private Paint progressPaint = new Paint();
    private Paint strokePaint = new Paint();
    private Paint maskPaint = new Paint();
    private Paint textPaint = new Paint();
    private Rect leftHandRect = new Rect();
    private Rect rightHandRect = new Rect();
    private Rect progressRect = new Rect();
    private Rect leftMaskRect = new Rect();
    private Rect rightMaskRect = new Rect();
    private Rect trimLineRect = new Rect();
    private Rect tipRect = new Rect();
    private Rect fullMaskRect = new Rect();
    private int handHeight;
    private int progressBarWidth = 10;
    private int barHeight;
    /**
     * The default is replaced by a dimension resource in the constructor. The value is the inset
     * on each side in every value-to-pixel formula and the extra touch slop on each side in
     * isTouchInside.
     */
    private int handWidth = 20;
    private int barTop;
    private int bottomY;
    private int marginTop;
    private int tipWidth;
    private int tipHeight;

    private final int maxRange = 1000;
    private int gradientColor;
    /**
     * Used as the radius of each dot drawn for pointPositions.
     */
    private int pointWidth = 10;
    private Paint pointPaint = new Paint();
    /**
     * 两个手柄之间的最小间隔（毫秒）
     */
    private int minGap = 1000;
    /**
     * tipVisible shows the tip over the progress marker, and handTipVisible shows it over the
     * selected handle; touch-up, cancel and leaving the view clear both.
     */
    private boolean tipVisible = false;
    private boolean handTipVisible = false;
    /**
     * Which part the current gesture holds: 0 none, 1 left handle, 2 right handle, 3 progress
     * marker. It is reset to 0 on touch-up or cancel.
     */
    private int touchedPart = 0;
    //按下x坐标
    private long downX;

    /**
     * True draws two separate handles; false draws trimLineDrawable and moves the range as one
     * block.
     */
    private boolean doubleHand = true;
    /**
     * Length of the start-to-end window in single-handle mode: block drags, release and leaving
     * the view all set start to end minus offset.
     */
    private int offset = 0;
    //时间进度滑动基准点
    private long baseValue;

    //两个轴的状态
    public final int HAND_LEFT = 1;
    /**
     * HAND_LEFT and HAND_RIGHT serve as values for mode, pressedHand and selectedHand, and equal
     * the touchedPart codes 1 and 2.
     */
    public final int HAND_RIGHT = 2;
    //0:都不是选中状态 1:左边轴选中 2:右边轴选中
    private int selectedHand = 0;
    public final int STATE_NONE = 0;
    /**
     * Toggled by taps on a handle; setPressedHand swaps the handle drawables to match and returns
     * early when the value is unchanged.
     */
    public int pressedHand = 0;
    private RangSeekBarBase.SeekBarChangeListener seekBarListener;
    /**
     * The default 1 equals HAND_LEFT, so the bar starts with the masks outside the handles.
     */
    private int mode = 1;
    /**
     * Dot positions in the same unit as totalRange; onDraw skips the dots while this is null.
     */
    private int[] pointPositions;

    public TrimRangeSeekbarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = getResources();
        leftHand = resources.getDrawable(R.drawable.seekbar_hand_left);
        rightHand = resources.getDrawable(R.drawable.seekbar_hand_right);
        tipBackground = resources.getDrawable(R.drawable.edit_duration_bg_white);

        gradientPaint.setAntiAlias(true);

        progressPaint.setColor(resources.getColor(R.color.white));
        progressPaint.setAntiAlias(true);

        strokePaint.setAntiAlias(true);
        strokePaint.setColor(resources.getColor(R.color.white));
        strokePaint.setStrokeWidth(3);

        textPaint.setColor(resources.getColor(R.color.black));
        textPaint.setAntiAlias(true);


        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(resources.getColor(R.color.transparent_black80));


        handWidth = resources.getDimensionPixelSize(R.dimen.handWidth);
        progressBarWidth = resources.getDimensionPixelSize(R.dimen.progressbarWidth);
        handHeight = resources.getDimensionPixelSize(R.dimen.preview_rangseekbarplus_height);
        barHeight = resources.getDimensionPixelSize(R.dimen.preview_rangseekbarplus_height);
        marginTop = resources.getDimensionPixelSize(R.dimen.preview_intercept_margintop);
        // The tip box and text scale with the top margin against a base of 52: a margin of 104 px
        // gives n = 2, a 168 × 104 tip and 36 px text.
        double a = marginTop;
        double b = 52;
        double n = a / b;
        tipWidth = (int) (n * 84);
        tipHeight = (int) (n * 52);
        textPaint.setTextSize((int) (n * 18));

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(resources.getColor(R.color.trim_point_color));
        pointWidth = resources.getDimensionPixelSize(R.dimen.point_width);
        // The same color is later used for both gradient stops.
        gradientColor = resources.getColor(R.color.transparent);
    }

    /**
     * 获取可裁剪时间
     */
    public long getTotalRange() {
        return totalRange;
    }

    /**
     * 设置可裁剪时间
     */
    public void setTotalRange(long _totalRange) {
        // Also resets the end to the full span. The handle rectangles are not moved here; setRange
        // or a changed layout repositions them.
        this.totalRange = _totalRange;
        this.endValue = _totalRange;
        invalidate();
    }

    /**
     * 设置开始进度
     */
    public void setStartValue(long startValue) {
        // Before the first layout bottomY is still 0, so the bounds are computed now to give the
        // handle a real height.
        if (bottomY == 0) {
            updateBarBounds();
        }
        //不能超过结束时间
        this.startValue = startValue > endValue
                ? 0
                : (startValue < minValue ? minValue : startValue);
        // Left handle position = usable width × start / total. With width 1000, handWidth 20 and
        // total 10000, a start of 2500 gives left = 960 × 0.25 = 240.
        double a = getWidth() - handWidth * 2;
        double b = this.startValue;
        double c = totalRange;
        int left = (int) (a * b / c);
        leftHandRect.set(left, barTop, left + handWidth, bottomY);

        // Only the trim line's left edge follows the start; its right edge is kept from
        // setEndValue.
        trimLineRect.set(leftHandRect.left, barTop, trimLineRect.right, bottomY);

        // Moving the start also jumps the progress marker onto it.
        setProgressValue(this.startValue);
    }

    /**
     * 设置两手柄位置
     */
    public void setRange(long startValue, long endValue) {
        // The end is set first because setStartValue compares against endValue; in the reverse
        // order a start above the old end would be reset to 0.
        setEndValue(endValue);

        setStartValue(startValue);
    }

    /**
     * 设置结束进度，不超过 totalRange
     */
    public void setEndValue(long endValue) {
        // Only clamps above; the right handle is placed one handle width after the mapped end,
        // e.g. end 7500 of 10000 with width 1000 and handWidth 20 gives left = 20 + 720 = 740.
        this.endValue = endValue > totalRange ? totalRange : endValue;
        double a = getWidth() - handWidth * 2;
        double b = this.endValue;
        double c = totalRange;
        int left =
                (int) (handWidth + a * b / c);
        rightHandRect.set(left, barTop, left + handWidth, bottomY);

        trimLineRect.set(trimLineRect.left, barTop, rightHandRect.right, bottomY);

        // Inside setRange this progress position is replaced right away by the one set in
        // setStartValue.
        setProgressValue(this.endValue);
    }

    public long getStartValue() {
        return startValue;
    }

    public long getEndValue() {
        return endValue;
    }

    /**
     * 设置当前进度
     */
    public void setProgressValue(long progressValue) {
        // Without a span there is nothing to scale by, so the marker keeps its old rectangle and
        // only a redraw is requested.
        if (totalRange > 0) {
            int left = 0;
            if (doubleHand) {
                // In mode 1 the marker is offset by one handle width, the same offset as the right
                // handle, so it lies between the two handles.
                if (mode == HAND_LEFT) {

                    double a = progressValue + minValue;
                    double b = totalRange + minValue;
                    double c = getWidth() - handWidth * 2;

                    left = (int) (handWidth + (a / b) * c);
                } else if (mode == HAND_RIGHT) {
                    // In mode 2 a value at or before the start is placed with no offset, left of
                    // the left handle. A later value is shifted two handle widths past the right
                    // handle: progress 8000 of 10000, width 1000, handWidth 20 gives 40 + 768 =
                    // 808.
                    if (progressValue <= startValue) {
                        double a = progressValue + minValue;
                        double b = totalRange + minValue;
                        double c = getWidth() - handWidth * 2;
                        left = (int) ((a / b) * c);
                    } else {
                        double a = progressValue + minValue;
                        double b = totalRange + minValue;
                        double c = getWidth() - handWidth * 2;

                        left = (int) (handWidth * 2 + (a / b) * c);
                    }

                }
            } else {
                double a = progressValue + minValue;
                double b = totalRange + minValue;
                double c = getWidth() - handWidth * 2;

                // handWidth / 2 is integer division, so an odd handle width loses half a pixel.
                left = (int) (handWidth / 2 + (a / b) * c);
            }
            progressRect.set(left, barTop, left + progressBarWidth, bottomY);
        }
        invalidate();
    }


    /**
     * After each layout the bar bounds are refreshed, and on a size or position change both
     * handles are re-placed from the stored values so they match the new width.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBarBounds();
        if (changed) {
            setRange(startValue, endValue);
        }
    }

    /**
     * Called from layout, each draw, setDoubleHand, and setStartValue before the first layout.
     */
    private void updateBarBounds() {
        // Both heights come from the same dimension, so barTop is 0. bottomY is the view's own
        // height.
        barTop = 0 + barHeight - handHeight;
        bottomY = 0 + getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateBarBounds();
        // Clears no paint flags and adds anti-aliasing and bitmap filtering to every draw on this
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //draw gradient rect
        Rect gradientRect = new Rect(leftHandRect.right - 10, barTop, rightHandRect.left + 10, bottomY);

        // Both gradient stops use the same color, so the shader fills gradientRect uniformly; the
        // rectangle reaches 10 px under each handle.
        LinearGradient gradient = new LinearGradient(0, 0, gradientRect.width(), gradientRect.height(), gradientColor,
                gradientColor, Shader.TileMode.MIRROR);

        gradientPaint.setShader(gradient);
        // Mode 2 uses one mask from the left handle's left edge to the right handle's right edge.
        // With start 2500, end 7500, width 1000 and handWidth 20 it spans 240 to 40 + 720 = 760.
        if (mode == HAND_RIGHT) {
            double a = getWidth() - handWidth * 2;
            double b = startValue;
            double c = totalRange;
            double d = a * b / c;

            a = getWidth() - handWidth * 2;
            b = endValue;
            c = totalRange;
            double e = a / c * b;
            fullMaskRect.set((int) d, barTop, (int) (handWidth * 2 + e), bottomY);

            canvas.drawRect(fullMaskRect, maskPaint);
        } else if (mode == HAND_LEFT) {
            // Mode 1 uses two masks outside the selection, from 10 dp in from the left edge to the
            // left handle's right edge, and from the right handle's left edge to 10 dp before the
            // right edge.
            double a = getWidth() - handWidth * 2;
            double b = startValue;
            double c = totalRange;
            double d = a * b / c;

            a = getWidth() - handWidth * 2;
            b = endValue;
            c = totalRange;
            double e = a / c * b;

            int dp = CoreUtils.dpToPixel(10);
            leftMaskRect.set(dp, barTop, (int) d + handWidth, bottomY);
            rightMaskRect.set((int) (handWidth + e), barTop, getWidth() - dp, bottomY);
            canvas.drawRect(leftMaskRect, maskPaint);
            canvas.drawRect(rightMaskRect, maskPaint);
        }
        canvas.drawRect(gradientRect, gradientPaint);

        //绘制点
        if (pointPositions != null) {
            int size = pointPositions.length;
            // Dots are vertically centered on the handle height. They are placed at half a handle
            // width plus the mapped fraction, so point 5000 of 10000 lands at 10 + 480 = 490.
            int mCtrY = barTop + leftHandRect.height() / 2;
            for (int i = 0; i < size; i++) {
                double a = handWidth / 2;
                double b = this.pointPositions[i] - minValue;
                double c = totalRange - minValue;
                double d = getWidth() - handWidth * 2;
                canvas.drawCircle((int) (a + (b / c) * d), mCtrY, pointWidth, pointPaint);
            }
        }

        if (doubleHand) {
            // Handles are drawn after masks and dots so they stay on top.
            leftHand.setBounds(leftHandRect);
            leftHand.draw(canvas);

            rightHand.setBounds(rightHandRect);
            rightHand.draw(canvas);

            int pLeft = 0;
            // In mode 1 the progress marker is pushed right so it never starts before the left
            // handle's right edge.
            if (mode == HAND_LEFT) {
                pLeft = leftHandRect.left + handWidth;
                if (progressRect.left < pLeft) {
                    progressRect.set(pLeft, barTop, pLeft + progressBarWidth, bottomY);
                }
            } else if (mode == HAND_RIGHT) {
                // In mode 2 a marker that falls between the handles snaps to the left handle's
                // left edge, and one inside the right handle snaps just past it.
                if (progressRect.left > leftHandRect.left && progressRect.left < rightHandRect.left) {
                    pLeft = leftHandRect.left;
                    progressRect.set(pLeft, barTop, pLeft + progressBarWidth, bottomY);
                } else if (progressRect.left > rightHandRect.left && progressRect.left < rightHandRect.left + handWidth) {
                    pLeft = rightHandRect.left + handWidth;
                    progressRect.set(pLeft, barTop, pLeft + progressBarWidth, bottomY);
                }
            }

            // The handle tip uses the inverse of the handle mappings. The left handle at 240 shows
            // 240 / 960 × 10000 = 2500, and the right handle at 740 shows (740 − 20) / 960 × 10000
            // = 7500.
            if (handTipVisible) {
                //draw tip text and background
                if (selectedHand == HAND_LEFT) {
                    int mCeneter = leftHandRect.left + leftHandRect.width() / 2;
                    int left = mCeneter - tipWidth / 2;
                    // The tip rectangle sits above the view's top edge, from −tipHeight to 0.
                    tipRect.set(left, -tipHeight, left + tipWidth, 0);
                    tipBackground.setBounds(tipRect);
                    tipBackground.draw(canvas);
                    double a = leftHandRect.left;
                    double b = getWidth() - handWidth * 2;
                    double c = totalRange;
                    drawTipText(canvas, (long) (a / b * c));
                } else if (selectedHand == HAND_RIGHT) {
                    int mCeneter = rightHandRect.left + rightHandRect.width() / 2;
                    int left = mCeneter - tipWidth / 2;
                    tipRect.set(left, -tipHeight, left + tipWidth, 0);
                    tipBackground.setBounds(tipRect);
                    tipBackground.draw(canvas);
                    double a = rightHandRect.left - handWidth;
                    double b = getWidth() - handWidth * 2;
                    double c = totalRange;
                    drawTipText(canvas, (long) (a / b * c));
                }
            }
        } else {
            // trimLineDrawable is loaded only by setDoubleHand(false), so single-handle drawing
            // needs that call first.
            trimLineDrawable.setBounds(trimLineRect);
            trimLineDrawable.draw(canvas);

            // The single-handle marker is kept at or past the left handle's center.
            if (progressRect.left < leftHandRect.left + handWidth / 2) {
                int pLeft = leftHandRect.left + handWidth / 2;
                progressRect.set(pLeft, barTop, pLeft + progressBarWidth, bottomY);
            }
        }

        // The progress marker is drawn after the handles so it stays visible over them.
        canvas.drawRect(progressRect, progressPaint);

        if (tipVisible) {
            //draw tip text and background
            int mCeneter = progressRect.left + progressRect.width() / 2;
            int left = mCeneter - tipWidth / 2;

            tipRect.set(left, -tipHeight, left + tipWidth, 0);
            tipBackground.setBounds(tipRect);
            tipBackground.draw(canvas);

            long progress = 0;
            if (mode == HAND_LEFT) {
                // Reverses the mode-1 progress mapping using the marker's center. The minValue
                // terms cancel, so the scale is totalRange.
                double a = progressRect.left + progressRect.width() / 2 - handWidth;
                double b = getWidth() - handWidth * 2;
                double c = minValue;
                double d = minValue;
                double e = totalRange + c - d;
                progress = (long) (a / b * e);
            } else if (mode == HAND_RIGHT) {

                // Mode 2 reverses whichever of the two placements setProgressValue used: no offset
                // before the left handle, two handle widths after it.
                if (progressRect.left <= leftHandRect.left) {
                    double a = progressRect.left + progressRect.width() / 2;
                    double b = getWidth() - handWidth * 2;
                    double c = minValue;
                    double d = minValue;
                    double e = totalRange + c - d;
                    progress = (long) (a / b * e);
                } else {
                    double a = progressRect.left + progressRect.width() / 2 - handWidth * 2;
                    double b = getWidth() - handWidth * 2;
                    double c = minValue;
                    double d = minValue;
                    double e = totalRange + c - d;
                    progress = (long) (a / b * e);
                }
            }
            drawTipText(canvas, progress);
        }
    }

    /**
     * 画时间提示文字
     */
    private void drawTipText(Canvas canvas, long intValue) {
        // Negative values show as 0. The value is cast to int before formatting.
        String progressText = formatTime((int) Math.max(0, intValue));
        int textWidth = (int) textPaint.measureText(progressText);
        // Centers the text horizontally in the tip; the baseline is at the tip's vertical middle,
        // so the glyphs sit in its upper half.
        canvas.drawText(progressText, tipRect.left + tipRect.width() / 2 - textWidth / 2, tipRect.top + tipRect.height
                () / 2, textPaint);
    }

    private String formatTime(int intValue) {
        return TimeFormat.format(intValue, true, true);
    }

    /**
     * Rebounds the bar; it neither redraws nor repositions the handles.
     */
    public void setDoubleHand(boolean doubleHand) {
        this.doubleHand = doubleHand;
        if (!doubleHand) {
            trimLineDrawable = resources.getDrawable(R.drawable.trim_line);
        }
        updateBarBounds();
    }

    /**
     * Every path except the early false returns consumes the event. Returning false on ACTION_DOWN
     * makes the platform stop sending the rest of that gesture to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // downX is the anchor for single-handle block drags, measured from the press
                // point.
                downX = (int) event.getX();
                if (doubleHand) {
                    touchedPart = getTouchedPart(downX);
                    if (0 == touchedPart) {
                        if (mode == HAND_LEFT) {
                            // In mode 1, a press outside both touch zones is taken as the nearer
                            // handle if it lies beyond that handle's outer edge; otherwise the
                            // gesture is refused.
                            if (leftHandRect.right >= downX || downX >= rightHandRect.left) {
                                if (downX < leftHandRect.left) {
                                    //点中左轴
                                    touchedPart = 1;
                                } else if (downX > rightHandRect.right) {
                                    //点中右轴
                                    touchedPart = 2;
                                } else {
                                    tipVisible = false;
                                    return false;
                                }
                            }
                        } else if (mode == HAND_RIGHT) {
                            // In mode 2, getTouchedPart returns 0 only for presses between the
                            // handles and outside their zones. Such a press always meets these
                            // tests, so it is taken as the left handle.
                            if (leftHandRect.right >= downX || downX <= rightHandRect.left) {
                                if (downX > leftHandRect.left) {
                                    //点中左轴
                                    touchedPart = 1;
                                } else {
                                    tipVisible = false;
                                    return false;
                                }
                            }
                        }
                    }
                    // A tap on an already pressed handle releases it, and a tap on the other one
                    // selects it; either way the handle tip is shown.
                    if (1 == touchedPart) {
                        //点中左轴
                        if (pressedHand == HAND_LEFT) {
                            setPressedHand(STATE_NONE);
                        } else {
                            setPressedHand(HAND_LEFT);
                        }
                        handTipVisible = true;
                    } else if (2 == touchedPart) {
                        //点中右轴
                        if (pressedHand == HAND_RIGHT) {
                            setPressedHand(STATE_NONE);
                        } else {
                            setPressedHand(HAND_RIGHT);
                        }
                        handTipVisible = true;
                    } else if (3 == touchedPart) {
                        // A press on the progress marker shows the progress tip and clears the
                        // handle selection.
                        tipVisible = true;
                        handTipVisible = false;
                        setPressedHand(STATE_NONE);
                    }

                    // Called without a null check, so the seek-bar listener must be set before
                    // touches arrive in two-handle mode.
                    seekBarListener.onTouchDown(touchedPart);

                } else {
                    // Single-handle mode uses the same part detection and edge fallback, but does
                    // not toggle a pressed handle.
                    touchedPart = getTouchedPart(downX);
                    if (0 == touchedPart) {
                        if (leftHandRect.right >= downX || downX >= rightHandRect.left) {
                            if (downX < leftHandRect.left) {
                                //点中左轴
                                touchedPart = 1;
                                handTipVisible = true;
                            } else if (downX > rightHandRect.right) {
                                //点中右轴
                                touchedPart = 2;
                                handTipVisible = true;
                            } else {
                                tipVisible = false;
                                return false;
                            }
                        }
                    } else if (3 == touchedPart) {
                        tipVisible = true;
                        handTipVisible = false;
                    }
                    // The end at press time is the base that block drags add their finger distance
                    // to.
                    baseValue = endValue;
                    highlightHands();
                    if (rangeListener != null) {
                        rangeListener.onStartChanged((int) startValue);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the view ends the drag early: the range is rebuilt from the right
                // handle's pixel position, reported, and the tips hidden.
                float x = event.getX();
                float y = event.getY();
                if (y > getHeight() || 0 > y || x < 0 || x > getWidth()) {
                    if (rangeListener != null) {
                        double a = rightHandRect.left - handWidth;
                        double b = getWidth() - handWidth * 2;
                        double c = a / b;
                        double d = totalRange;
                        long value = (long) (c * d);
                        if (value <= totalRange) {
                            startValue = value - offset;
                            rangeListener.onRangeChanged(startValue, value);
                        }
                    }
                    invalidate();
                    tipVisible = false;
                    handTipVisible = false;
                    return false;
                }
                if (doubleHand) {
                    // A gesture that hit nothing is still consumed, but changes no values.
                    if (0 != touchedPart) {
                        // Default finger-to-value mapping with a one-handle-width inset, the
                        // inverse of the right handle and mode-1 progress placement.
                        double a = event.getX() - handWidth;
                        double b = getWidth() - handWidth * 2;
                        double c = a / b;
                        double d = totalRange;
                        long value = (long) (c * d);
                        long continuousStart = 0;
                        if (1 == touchedPart) {

                            // In mode 2 the left handle uses the finger position with no inset and
                            // a floor of 0.
                            if (mode == HAND_RIGHT) {
                                double d1 = event.getX();
                                double d2 = getWidth() - handWidth * 2;
                                double d3 = d1 / d2;
                                double d4 = totalRange;
                                value = (long) (d3 * d4);
                                if (value < 0) {
                                    value = 0;
                                }
                            }
                            // Keeps at least minGap between the handles. With an end of 5000 and
                            // minGap 1000, a finger mapped to 6000 is cut to 4000.
                            continuousStart = endValue - minGap;
                            if (value > continuousStart) {
                                value = continuousStart;
                            }
                            // Dragging a handle also marks it pressed, so its selected drawable
                            // and tip follow the finger.
                            setPressedHand(HAND_LEFT);

                            setStartValue(value);
                            seekBarListener.onChanged(value);
                        } else if (2 == touchedPart) {

                            // In mode 2 the right handle value is capped at the total span. In
                            // mode 1, setEndValue does the cap.
                            if (mode == HAND_RIGHT) {
                                double d1 = event.getX() - handWidth;
                                double d2 = getWidth() - handWidth * 2;
                                double d3 = d1 / d2;
                                double d4 = totalRange;
                                value = (long) (d3 * d4);
                                if (value > getTotalRange()) {
                                    value = getTotalRange();
                                }
                            }
                            // Mirror of the left rule: the end stays at least minGap after the
                            // start.
                            continuousStart = startValue + minGap;

                            if (value < continuousStart) {
                                value = continuousStart;
                            }
                            setPressedHand(HAND_RIGHT);

                            setEndValue(value);
                            seekBarListener.onChanged(value);
                        } else if (3 == touchedPart) {
                            if (mode == HAND_LEFT) {
                                // Mode 1 moves progress only while the value lies strictly between
                                // the handles; other positions are ignored.
                                if (startValue < value && value < endValue) {
                                    setProgressValue(value);
                                    seekBarListener.onChanged(value);
                                }
                            } else if (mode == HAND_RIGHT) {
                                // Mode 2 ignores positions inside the selected range and consumes
                                // them, so progress only moves in the parts outside it.
                                double d1 = event.getX();
                                double d2 = getWidth() - handWidth * 2;
                                double d3 = d1 / d2;
                                double d4 = totalRange;
                                long targetProgress = (long) (d3 * d4);

                                if (targetProgress >= startValue && targetProgress <= endValue) {
                                    return true;
                                }

                                setProgressValue(targetProgress);
                                seekBarListener.onChanged(targetProgress);
                            }
                        }
                    } else {
                        return true;
                    }
                } else {
                    // Single-handle mode shows both handles selected for the whole drag and does
                    // nothing further without a range listener.
                    highlightHands();
                    if (rangeListener != null) {
                        if (touchedPart == 3) {
                            // A progress drag moves inside the range and clamps to the end when
                            // past it; values at or before the start are ignored.
                            double a = event.getX() - handWidth;
                            double b = getWidth() - handWidth * 2;
                            double c = a / b;
                            double d = totalRange;
                            long value = (long) (c * d);
                            if (startValue < value && value < endValue) {
                                setProgressValue(value);
                                rangeListener.onProgressChanged(value);
                            } else if (value > endValue) {
                                setProgressValue(endValue);
                                rangeListener.onProgressChanged(endValue);
                            }
                        } else {
                            // Block drag: the finger's distance from downX is converted to a value
                            // and added to the end recorded at press time.
                            double a = event.getX() - downX - handWidth;
                            double b = getWidth() - handWidth * 2;
                            double c = a / b;
                            double d = totalRange;
                            long value = baseValue + (long) (c * d);
                            // Keeps the window offset long inside the span. With offset 3000 and
                            // total 10000, a value of 11000 gives 7000–10000, and a value of 2000
                            // gives 0–3000.
                            long start = value - offset < 0 ? 0
                                    : value > totalRange ? totalRange - offset : value - offset;
                            long end = value;
                            if (start == 0) {
                                end = offset;
                            } else if (value > totalRange) {
                                start = totalRange - offset;
                                end = totalRange;
                            }
                            setRange(start, end);
                            rangeListener.onRangeMoved(start, end);
                        }
                    }

                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel hides both tips and requests a redraw of the final state.
                invalidate();
                tipVisible = false;
                handTipVisible = false;
                if (doubleHand) {
                    if (0 != touchedPart) {
                        // Start, end and progress are read back from the current pixel rectangles
                        // with the inverse mappings. Progress always uses the mode-1 inverse.
                        double a = leftHandRect.left;
                        double b = getWidth() - handWidth * 2;
                        double c = a / b;
                        double d = totalRange;
                        double e = rightHandRect.left - handWidth;
                        double f = getWidth() - handWidth * 2;
                        double g = e / f;
                        double i = progressRect.left - handWidth;
                        double j = getWidth() - handWidth * 2;
                        double k = i / j;
                        seekBarListener.onChangeComplete((long) (c * d), (long) (g * d), (long) (k * d));
                    }
                } else {
                    // A handle or block drag commits the range from the right handle's position; a
                    // progress drag commits nothing here.
                    if (rangeListener != null && touchedPart != 3) {
                        double a = rightHandRect.left - handWidth;
                        double b = getWidth() - handWidth * 2;
                        double c = a / b;
                        double d = totalRange;
                        long value = (long) (c * d);
                        if (value <= totalRange) {
                            this.startValue = value - offset;
                            rangeListener.onRangeChanged(startValue, value);
                        }
                    }
                }
                // Clearing the part makes later moves without a new press do nothing in two-handle
                // mode.
                touchedPart = 0;
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 获取现被触摸的是哪一个part
     */
    private int getTouchedPart(float x) {
        // Handles take priority over the progress marker. When both handle zones overlap, a press
        // right of the view's middle returns 1 and one left of it returns 2.
        boolean s = isTouchInside(x, leftHandRect);
        boolean e = isTouchInside(x, rightHandRect);
        boolean p = isTouchInside(x, progressRect);
        if (s && e) {
            if ((x / (getWidth() * 1f) > 0.5f)) {
                return 1;
            } else {
                return 2;
            }
        } else if (s) {
            return 1;
        } else if (e) {
            return 2;
        } else if (p) {
            return 3;
        }

        // Outside all zones, the area that holds the progress counts as a progress press: the gap
        // between the handles in mode 1, the area outside them in mode 2.
        if (mode == HAND_LEFT) {
            if (leftHandRect.right < x && x < rightHandRect.left) {
                return 3;
            }
        } else if (mode == HAND_RIGHT) {
            if (leftHandRect.right > x || x > rightHandRect.left) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * x轴位置是否在矩形范围内（左右各扩展一个手柄宽度）
     */
    private boolean isTouchInside(float x, Rect r) {
        // Strict bounds widened by one handle width per side; a rect from 240 to 260 with
        // handWidth 20 accepts x from 221 to 279.
        return x > r.left - handWidth
                && x < r.right + handWidth;
    }

    /**
     * This listener receives touch-down, change and completion events in two-handle mode.
     */
    public void setSeekBarListener(RangSeekBarBase.SeekBarChangeListener l) {
        this.seekBarListener = l;
    }

    /**
     * This listener is used in single-handle mode and when the pointer leaves the view; calls into
     * it are skipped while it is null.
     */
    public void setRangeChangeListener(RangeChangeListener l) {
        this.rangeListener = l;
    }

    /**
     * selectedHand follows the pressed hand so onDraw places the handle tip over it. The drawables
     * are reloaded; their bounds are set again at each draw.
     */
    public void setPressedHand(int hand) {
        if (this.pressedHand == hand) {
            return;
        }
        this.pressedHand = hand;
        if (pressedHand == HAND_LEFT) {
            selectedHand = HAND_LEFT;
            rightHand = resources.getDrawable(R.drawable.seekbar_hand_right);
            leftHand = resources.getDrawable(R.drawable.seekbar_hand_left_selected);
        } else if (pressedHand == HAND_RIGHT) {
            selectedHand = HAND_RIGHT;
            rightHand = resources.getDrawable(R.drawable.seekbar_hand_right_selected);
            leftHand = resources.getDrawable(R.drawable.seekbar_hand_left);
        } else {
            selectedHand = STATE_NONE;
            rightHand = resources.getDrawable(R.drawable.seekbar_hand_right);
            leftHand = resources.getDrawable(R.drawable.seekbar_hand_left);
        }
    }

    /**
     * Used only in single-handle mode. Nothing in this class switches the handles back to the
     * plain drawables there.
     */
    private void highlightHands() {
        leftHand = resources.getDrawable(R.drawable.seekbar_hand_left_selected);
        rightHand = resources.getDrawable(R.drawable.seekbar_hand_right_selected);
    }

    /**
     * Expects HAND_LEFT or HAND_RIGHT; any other value leaves the two-handle progress at pixel 0
     * and draws no masks. The view is not redrawn here.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 边栏滑动监听
     */
    public interface RangeChangeListener {
        /**
         * @param startValue 开始位置
         */
        void onStartChanged(int startValue);

        /**
         * seek bar 滑动
         *
         * @param progressValue 当前位置
         */
        void onProgressChanged(long progressValue);

        /**
         * 左右手柄滑动
         *
         * @param start 开始裁剪
         * @param end   结束裁剪
         */
        void onRangeChanged(long start, long end);

        /**
         * 两手柄整体移动
         */
        void onRangeMoved(long start, long end);
    }
}
