/*
 * Shows either determinate progress or an indeterminate animation. In determinate mode a pie
 * reveals the full-color drawable clockwise from twelve o'clock over a darkened copy of it. Styled
 * attributes supply both drawables and the starting mode. setIndeterminate switches
 * currentDrawable and starts or stops the animation; visibility changes and window attach and
 * detach do the same in indeterminate mode. In determinate mode onDraw paints the progress
 * drawable into maskBitmap and erases a wedge of sweepAngle degrees, which setProgress and setMax
 * compute. In indeterminate mode onDraw reads a looping AlphaAnimation and sets it as the drawable
 * level, unless the drawable is Animatable.
 */
package com.dordavia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.dordavia.R;

public class CircleProgressBar extends View {


    /**
     * Multiplies each color channel by 0x44 and adds 0x01, darkening the drawable for the unfilled
     * part of the bar.
     */
    private static final ColorFilter GRAY_FILTER = new LightingColorFilter(0xFF444444, 0x00010101);
    private static int DEFAULT_MAX = 100;

    private int progress;
    private int max = DEFAULT_MAX;
    private boolean indeterminate;
    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;
    private Drawable currentDrawable;
    /**
     * Starts at 360, the sweep for progress 0, so the bar is drawn empty until setProgress
     * changes it.
     */
    private int sweepAngle = 360;

    //圆形进度条所需参数
    private Bitmap maskBitmap;
    /**
     * CLEAR-mode paint: the arc drawn with it erases mask pixels, exposing the darkened copy
     * underneath.
     */
    private Paint maskPaint;
    private Canvas maskCanvas;
    private android.view.animation.AlphaAnimation alphaAnimation;
    private android.view.animation.Transformation transformation;

    /**
     * Uptime when the last delayed redraw was posted, used to post at most one per 200 ms.
     */
    private long lastInvalidateTime;
    //不确定状态中的某些参数
    private android.view.animation.Interpolator interpolator;


    private RectF arcBounds;
    /**
     * True while attributes are applied, so the postInvalidate calls made by the setters are
     * dropped.
     */
    private boolean initializing;
    /**
     * Set around setLevel in onDraw, so invalidateDrawable ignores the invalidation that the level
     * change causes instead of scheduling another draw.
     */
    private boolean settingLevel;
    /**
     * Set by startIndeterminate for an Animatable drawable; onDraw starts the drawable on its next
     * draw and clears the flag.
     */
    private boolean animatablePending;


    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * With null attributes nothing is set up here, including maskPaint, which the determinate draw
     * uses.
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            initializing = true;
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtCircleProgressBar);

            progressDrawable = a.getDrawable(R.styleable.ExtCircleProgressBar_extprogressDrawable);
            if (progressDrawable != null)
                setProgressDrawable(progressDrawable);

            indeterminateDrawable = a.getDrawable(R.styleable.ExtCircleProgressBar_extindetermiateDrawable);


            if (indeterminateDrawable != null) {
                if (indeterminateDrawable instanceof BitmapDrawable) {
                    indeterminateDrawable = new BitmapDrawableWrapper(BitmapDrawableWrapper.getBitmap(indeterminateDrawable), getResources());
                }
                setIndeterminateDrawable(indeterminateDrawable);
            }

            maskPaint = new Paint();
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setAntiAlias(true);
            maskPaint.setColor(Color.TRANSPARENT);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // indeterminate starts false, so passing false changes nothing and the mask is first
            // built in onSizeChanged; passing true switches to the indeterminate drawable.
            setIndeterminate(a.getBoolean(R.styleable.ExtCircleProgressBar_extindetermiate, false));
            initializing = false;

            a.recycle();
        }
    }


    public void setProgressDrawable(Drawable drawable) {
        if (drawable != null) {
            // Registering this view as callback routes the drawable's invalidations to
            // invalidateDrawable.
            drawable.setCallback(this);
            requestLayout();
        }
        progressDrawable = drawable;

        if (!indeterminate) {
            currentDrawable = progressDrawable;
            postInvalidate();
        }
    }

    public void setIndeterminateDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(this);
        }
        indeterminateDrawable = drawable;

        if (indeterminate) {
            currentDrawable = drawable;
            postInvalidate();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        Drawable d = currentDrawable;

        if (d != null) {
            // Translate canvas by the padding
            canvas.save();

            canvas.translate(getPaddingLeft(), getPaddingTop());

            if (!indeterminate) {
                // The full drawable is drawn first, darkened by GRAY_FILTER, and the filter is
                // then removed so the mask copy keeps its colors.
                d.setColorFilter(GRAY_FILTER);
                d.draw(canvas);
                d.clearColorFilter();

                //画扇形
                if (maskBitmap != null) {
                    maskBitmap.eraseColor(Color.TRANSPARENT);
                }
                if (d != null) {
                    d.draw(maskCanvas);
                }
                // Erases a wedge that starts at 270 - sweepAngle and sweeps clockwise to 270, the
                // top. With max 100 and progress 25, sweepAngle is 270, so the wedge runs from
                // three o'clock round to twelve and only the top-right quarter stays in color.
                // Progress 0 erases everything; progress equal to max erases nothing.
                maskCanvas.drawArc(arcBounds, 270 - sweepAngle, sweepAngle, true, maskPaint);
                // Drawn at 0,0 inside the padding translation, matching the bounds set in
                // onSizeChanged.
                canvas.drawBitmap(maskBitmap, 0, 0, null);
            } else {
                long time = getDrawingTime();
                if (alphaAnimation != null) {
                    alphaAnimation.getTransformation(time, transformation);
                    // Alpha runs from 0 to 1 over each 4000 ms loop and becomes the level; for
                    // example, 0.5 gives 5000 out of 10000.
                    float scale = transformation.getAlpha();

                    try {
                        settingLevel = true;

                        d.setLevel((int) (scale * 10000));
                    } finally {
                        settingLevel = false;
                    }

                    // Assume the alphaAnimation is looping
                    if (SystemClock.uptimeMillis() - lastInvalidateTime >= 200) {
                        // A delayed redraw is posted only if 200 ms have passed since the last
                        // one, giving about five level updates per second.
                        lastInvalidateTime = SystemClock.uptimeMillis();
                        postInvalidateDelayed(200);
                    }
                }

                d.draw(canvas);
            }

            canvas.restore();

            // Starting the Animatable here rather than in startIndeterminate means it runs only
            // once it has been drawn.
            if (animatablePending && d instanceof Animatable) {
                ((Animatable) d).start();
                animatablePending = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // The desired size is the drawable's intrinsic size, at least 50 per side, plus padding.
        // An intrinsic width of 30 with 10 padding on each side asks for 70, and resolveSize then
        // applies the parent's constraint.
        if (currentDrawable != null) {
            int dw = 0;
            int dh = 0;
            if (currentDrawable != null) {
                dw = Math.max(50, currentDrawable.getIntrinsicWidth());
                dh = Math.max(50, currentDrawable.getIntrinsicHeight());
            }
            dw += getPaddingLeft() + getPaddingRight();
            dh += getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(resolveSize(dw, widthMeasureSpec),
                    resolveSize(dh, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    /**
     * Sets the maximum value for progress.
     *
     * @param max Max progress value
     */
    public synchronized void setMax(int max) {
        // Non-positive or unchanged values are ignored; otherwise the stored progress is
        // reapplied. So progress 80 under a new max of 50 is clamped to 50, and the sweep becomes
        // 0.
        if (max > 0 && this.max != max) {
            this.max = max;
            setProgress(progress);
        }
    }

    /**
     * Sets the progress value.
     *
     * @param progress Current progress value in between 0 and max value
     */
    public synchronized void setProgress(int progress) {
        // The value is clamped to 0..max before the sweep is computed.
        this.progress = progress;

        if (progress > max) {
            this.progress = max;
        } else if (progress < 0) {
            this.progress = 0;
        }

        //画圆形进度
        int curSweepAngle = (max - this.progress) * 360 / max;
        // The sweep is the unfilled share in whole degrees, truncated: max 7 and progress 1 give 6
        // * 360 / 7 = 308. Only a changed sweep triggers a redraw.
        if (curSweepAngle != sweepAngle) {
            sweepAngle = curSweepAngle;
            invalidate();
        }
    }

    /**
     * Sets the flag that determines whether this ProgressBar is indeterminate.
     * <p/>
     * This method will determine if this ProgressBar will be determinate or
     * indeterminate.
     * <p/>
     * Indeterminate means it animates indefinitely without providing progress info.
     *
     * @param indeterminate Flag that determines whether this ProgressBar is indeterminate.
     *                      Pass true to set progress bar as indeterminate, false for determinate.
     */
    public synchronized void setIndeterminate(boolean indeterminate) {
        // Acts only when the mode actually changes.
        if (indeterminate != this.indeterminate) {
            this.indeterminate = indeterminate;

            if (indeterminate) {
                currentDrawable = indeterminateDrawable;
                startIndeterminate();
            } else {


                currentDrawable = progressDrawable;
                // Switching to determinate discards the old mask and builds a new one of the
                // drawable's size, with arcBounds covering all of it.
                if (maskBitmap != null) {
                    maskBitmap.recycle();
                    maskBitmap = null;
                }
                // The mask is sized to the drawable's bounds, or to its intrinsic size while no
                // bounds are set. The progress drawable must be set and that size must be positive.
                Rect bounds = currentDrawable.getBounds();
                maskBitmap = Bitmap.createBitmap(bounds.isEmpty() ? currentDrawable.getIntrinsicWidth() : bounds.width(),
                        bounds.isEmpty() ? currentDrawable.getIntrinsicHeight() : bounds.height(),
                        Bitmap.Config.ARGB_8888);
                maskCanvas = new Canvas(maskBitmap);
                arcBounds = new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());

                stopIndeterminate();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Acts only on a real change. super.setVisibility runs first because startIndeterminate
        // reads getVisibility and returns unless the view is VISIBLE.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (indeterminate) {
                if (visibility == GONE || visibility == INVISIBLE) {
                    stopIndeterminate();
                } else {
                    startIndeterminate();
                }
            }
        }
    }

    @Override
    public void postInvalidate() {
        // Suppressed during initAttributes, so setting drawables from attributes posts no redraw.
        if (!initializing) {
            super.postInvalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indeterminate) {
            startIndeterminate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (indeterminate) {
            stopIndeterminate();
        }
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        // Level changes made by onDraw itself are ignored here, so they do not trigger another
        // redraw from within the draw.
        if (!settingLevel) {
            if (verifyDrawable(dr)) {
                final Rect dirty = dr.getBounds();
                // Drawable bounds are relative to the padded origin used in onDraw, so the dirty
                // rectangle is shifted by padding and scroll.
                final int scrollX = getScrollX() + getPaddingLeft();
                final int scrollY = getScrollY() + getPaddingTop();

                invalidate(dirty.left + scrollX, dirty.top + scrollY,
                        dirty.right + scrollX, dirty.bottom + scrollY);
            } else {
                super.invalidateDrawable(dr);
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        int[] state = getDrawableState();

        // Both drawables receive the state whichever is current, so a later mode switch shows the
        // right state.
        Drawable d = progressDrawable;
        if (d != null && d.isStateful()) {
            d.setState(state);
        }

        d = indeterminateDrawable;
        if (d != null && d.isStateful()) {
            d.setState(state);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == progressDrawable || who == indeterminateDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Content size after padding; both drawables are bounded to it at the origin, and the
        // translation in onDraw places it inside the padding.
        int right = w - getPaddingRight() - getPaddingLeft();
        int bottom = h - getPaddingBottom() - getPaddingTop();

        if (indeterminateDrawable != null) {
            indeterminateDrawable.setBounds(0, 0, right, bottom);
        }

        if (progressDrawable != null) {
            progressDrawable.setBounds(0, 0, right, bottom);
            // A mask of the content size is made only in determinate mode with a non-empty content
            // area; otherwise the previous mask is kept.
            if (!indeterminate && right > 0 && bottom > 0) {
                if (maskBitmap != null) {
                    maskBitmap.recycle();
                }
                maskBitmap = Bitmap.createBitmap(right, bottom, Bitmap.Config.ARGB_8888);
                maskCanvas = new Canvas(maskBitmap);
                arcBounds = new RectF(0, 0, right, bottom);
            }
        }
    }

    /**
     * Does nothing unless the view is VISIBLE. An Animatable drawable is started on the next draw.
     * Any other drawable gets a fresh, endlessly repeating, linear 4000 ms AlphaAnimation from 0
     * to 1 that begins on its first frame.
     */
    void startIndeterminate() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }


        if (indeterminateDrawable instanceof Animatable) {
            animatablePending = true;
            invalidate();
        } else {


            if (interpolator == null) {
                // Default to linear interpolation
                interpolator = new LinearInterpolator();
            }
            if (transformation != null) {
                transformation.clear();
            }
            if (alphaAnimation != null) {
                alphaAnimation.reset();
                alphaAnimation = null;
            }
            transformation = new Transformation();
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setRepeatMode(Animation.RESTART);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setDuration(4000);
            alphaAnimation.setInterpolator(interpolator);
            alphaAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);

            postInvalidate();
        }
    }

    private void stopIndeterminate() {

        // With alphaAnimation null, onDraw no longer updates the level or posts delayed redraws.
        alphaAnimation = null;
        transformation = null;

        Drawable d = indeterminateDrawable;
        if (d instanceof Animatable) {
            ((Animatable) d).stop();
            animatablePending = false;
        }
    }

}
