/*
 * Renders the image of a Fresco drawee as a circle, or as a full-view rectangle, by painting a
 * bitmap through a BitmapShader, and draws at most one status overlay on top. The image setters
 * and onDraw store the current image in sourceBitmap. updateShader then rebuilds the shader, fill
 * paint and radius, and calls updateMatrix to scale and center the bitmap the way center crop
 * does. onDraw picks the overlay in this order: the loading drawable if showLoadingSrc is set,
 * else the effect drawable while loading is set, else the prompt drawable when showPrompt is set.
 */
package com.dordavia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordavia.R;

public class CircleAnimationView extends SimpleDraweeView {


    /**
     * This is the only scale type accepted; the shader matrix does its own center-crop fitting, so
     * the view always reports this value.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Area the shader fills: the view bounds inset by strokeWidth on each side, which equals
     * bounds while strokeWidth is 0.
     */
    private final RectF innerBounds = new RectF();
    private final RectF bounds = new RectF();

    private final Matrix shaderMatrix = new Matrix();

    private BitmapShader shader;

    private int bitmapWidth;
    private int bitmapHeight;

    private float radius;
    private float outerRadius;

    private Bitmap sourceBitmap;

    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private Paint ringPaint;

    private int strokeColor = Color.BLACK;
    private int strokeWidth = 0;
    private boolean showLoadingSrc = false;
    private boolean showRing = false;
    private boolean circular = true;
    private int loadingLevel = 0;
    private Drawable loadingDrawable;
    private boolean showPrompt;
    private int drawableWidth;
    private int drawableHeight;
    /**
     * ready and pendingRefresh have no initializers, so values written while the superclass
     * constructor runs are kept. Any updateShader call made before ready is set only sets
     * pendingRefresh, and the constructor replays one refresh at its end.
     */
    private boolean ready;
    private boolean pendingRefresh;
    private Drawable effectDrawable;

    public CircleAnimationView(Context context) {
        this(context, null);
    }

    private boolean loading;

    private Drawable promptDrawable;


    public CircleAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The superclass setter is called directly because the override below never forwards to
        // super, so this is where the scale type is actually applied.
        super.setScaleType(SCALE_TYPE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleAnimationView, defStyle, 0);
        // The stroke is fixed at width 0 and black; the styled attributes supply only loadingSrc.
        strokeWidth = 0;
        strokeColor = Color.BLACK;
        loadingDrawable = a.getDrawable(R.styleable.CircleAnimationView_loadingSrc);

        a.recycle();

        // Side lengths of the box into which non-bitmap drawables are rendered and in which the
        // loading and effect overlays are placed.
        drawableWidth = (int) getResources().getDimension(R.dimen.dimen_40);
        drawableHeight = (int) getResources().getDimension(R.dimen.dimen_40);
        ready = true;
        effectDrawable = getResources().getDrawable(R.drawable.effect_time_selected);
        promptDrawable = getResources().getDrawable(R.drawable.prompt_point);


        // Runs the refresh that was deferred while ready was still false.
        if (pendingRefresh) {
            updateShader();
            pendingRefresh = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any other scale type throws IllegalArgumentException; CENTER_CROP is accepted but not
        // passed on, since the constructor already applied it.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the drawee hierarchy is shown only through the shader
        // painted below.
        if (getTopLevelDrawable() == null) {
            return;
        }
        // The effect overlay's right and bottom edges line up with those of the drawableWidth by
        // drawableHeight box.
        int effectLeft = drawableWidth - effectDrawable.getIntrinsicWidth();
        int effectTop = drawableHeight - effectDrawable.getIntrinsicHeight();

        // The bitmap is rebuilt from the current top-level drawable on every draw, so image
        // changes are picked up even when they bypass the setters.
        sourceBitmap = toBitmap(getTopLevelDrawable());
        if (sourceBitmap != null) {
            updateShader();
        }


        // Circle of the computed radius centered in the view; with circular false the shader fills
        // the whole view rectangle instead.
        if (circular)
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, fillPaint);
        else
            canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), fillPaint);


        if (showRing && ringPaint != null) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, ringPaint);
        }

        if (showLoadingSrc && null != loadingDrawable) {
            // Centers the loading drawable in the box: with a box width of 40 and an intrinsic
            // width of 24, loadLeft is 8.
            int loadLeft = (drawableWidth - loadingDrawable.getIntrinsicWidth()) / 2;
            int loadTop = (drawableHeight - loadingDrawable.getIntrinsicHeight()) / 2;
            loadingDrawable.setBounds(loadLeft,
                    loadTop,
                    loadingDrawable.getIntrinsicWidth() + loadLeft,
                    loadingDrawable.getIntrinsicHeight() + loadTop);
            loadingDrawable.draw(canvas);
            // The level grows by 100 after each frame in which the drawable is drawn, for example
            // to 1000 after ten frames.
            loadingDrawable.setLevel(loadingLevel = loadingLevel + 100);
        } else if (isLoading()) {
            effectDrawable.setBounds(effectLeft,
                    effectTop,
                    effectLeft + effectDrawable.getIntrinsicWidth(),
                    effectTop + effectDrawable.getIntrinsicHeight());
            effectDrawable.draw(canvas);
        } else if (showPrompt) {
            // The prompt drawable sits at its intrinsic size in the bottom-right corner of the
            // whole view, not of the drawable box.
            promptDrawable.setBounds(getWidth() - promptDrawable.getIntrinsicWidth(),
                    getHeight() - promptDrawable.getIntrinsicHeight(),
                    getWidth(),
                    getHeight());
            promptDrawable.draw(canvas);
        }


    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setShowPrompt(boolean showPrompt) {
        this.showPrompt = showPrompt;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radius and matrix depend on getWidth and getHeight, so they are recomputed for the new
        // size.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        sourceBitmap = toBitmap(getDrawable());
        updateShader();
    }

    /**
     * Returns a BitmapDrawable's own bitmap. Any other drawable is rendered into a new
     * drawableWidth by drawableHeight bitmap: RGB_565 if opaque, ARGB_8888 otherwise. A
     * ColorDrawable goes into a 1x1 bitmap, whose single pixel CLAMP stretches over the whole
     * shape. Running out of memory yields null, which leaves the previous shader in place.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap
                        .createBitmap(drawableWidth,
                                drawableHeight,
                                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Rebuilds the shader and sizes the circle: for a 100x80 view with strokeWidth 0, innerBounds
     * is 100x80 and radius is 40. It invalidates at the end, and because onDraw calls it whenever
     * a bitmap is available, each drawn frame schedules another.
     */
    private void updateShader() {
        if (!ready) {
            pendingRefresh = true;
            return;
        }
        if (sourceBitmap == null) {
            return;
        }
        shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();


        bounds.set(0, 0, getWidth(), getHeight());
        outerRadius = Math
                .min((bounds.height() - strokeWidth) / 2, (bounds.width() - strokeWidth) / 2);


        innerBounds.set(strokeWidth, strokeWidth, bounds.width() - strokeWidth, bounds.height() - strokeWidth);
        radius = Math.min(innerBounds.height() / 2, innerBounds.width() / 2);

        updateMatrix();
        invalidate();
    }

    /**
     * Scales the bitmap to cover innerBounds and splits the overflow evenly. For example, a 40x40
     * bitmap in a 100x80 area gives 40*80 = 3200, which is not above 100*40 = 4000. So scale is
     * 100/40 = 2.5 and dy is (80 - 100) * 0.5 = -10, cropping top and bottom equally.
     */
    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);
        if (bitmapWidth * innerBounds.height() > innerBounds.width() * bitmapHeight) {
            scale = innerBounds.height() / bitmapHeight;
            dx = (innerBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = innerBounds.width() / bitmapWidth;
            dy = (innerBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Adding 0.5 before the int cast rounds positive offsets; the cast truncates toward zero,
        // so -10 becomes (int)(-9.5) = -9. The strokeWidth term places the image inside the
        // stroke.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + strokeWidth, (int) (dy + 0.5f) + strokeWidth);

        // shader must already exist; updateShader creates it just before calling this.
        shader.setLocalMatrix(shaderMatrix);
    }
}
