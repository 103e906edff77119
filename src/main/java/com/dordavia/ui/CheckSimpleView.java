/*
 * Image view built on Fresco's SimpleDraweeView that fixes the scale type to center-crop, paints
 * its image through a BitmapShader, and overlays a loading drawable or a bottom-right checked or
 * prompt badge. Each image setter, and each draw, converts the current drawable into sourceBitmap,
 * and updateShader rebuilds the shader, paints, rectangles and matrix from it. updateShader calls
 * made before the constructor finishes are deferred through needsUpdate and replayed at its end.
 * setChecked and setShowPrompt only store flags and take effect on the next draw.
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
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordavia.R;

public class CheckSimpleView extends SimpleDraweeView {


    /**
     * The only scale type accepted; setScaleType throws for any other.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * A ColorDrawable is rendered into a 1×1 bitmap, because one clamped pixel fills any area the
     * shader covers.
     */
    private static final int COLORDRAWABLE_DIMENSION = 1;

    /**
     * View bounds inset by borderWidth on every side; updateMatrix fits the shader into it.
     */
    private final RectF innerRect = new RectF();
    private final RectF viewRect = new RectF();

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int placeholderWidth;//无图时默认宽度
    private int placeholderHeight;//无图时默认高度

    private BitmapShader shader;
    private Bitmap sourceBitmap;

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private boolean showLoading = false;
    private int loadingLevel = 0;

    /**
     * Both are set by updateShader as half of the smaller dimension, of the bordered view and of
     * innerRect respectively.
     */
    private float radius;
    private float cornerRadius;

    private int viewHeight;
    private int viewWidth;

    /**
     * Stays false until the end of the constructor, so updateShader calls made earlier only set
     * needsUpdate.
     */
    private boolean initialized;
    private boolean needsUpdate;

    private boolean showPrompt;//是否显示提示点
    private Drawable loadingDrawable;
    private Drawable checkedDrawable;//选中提示
    private boolean checked;
    private Drawable promptDrawable;//提示点

    public CheckSimpleView(Context context) {
        this(context, null);
    }

    public CheckSimpleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckSimpleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(SCALE_TYPE);
        // Reads the CircleAnimationView styleable, but only loadingSrc is taken from it; border
        // width and colour are fixed at 0 and black.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleAnimationView,
                defStyle, 0);

        borderWidth= 0;
        borderColor = Color.BLACK;
        loadingDrawable = a.getDrawable(R.styleable.CircleAnimationView_loadingSrc);
        a.recycle();

        // The dimen_30 size sets both the painted square and the size toBitmap renders non-bitmap
        // drawables at.
        placeholderWidth = (int) getResources().getDimension(R.dimen.dimen_30);
        placeholderHeight = (int) getResources().getDimension(R.dimen.dimen_30);

        initialized = true;

        checkedDrawable = getResources().getDrawable(R.drawable.bottom_item_checked);
        promptDrawable=getResources().getDrawable(R.drawable.prompt_point);
        // Replays an update that was requested while initialized was still false.
        if (needsUpdate) {
            updateShader();
            needsUpdate = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Passing center-crop is silently accepted; the constructor has already applied it.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the badge.
        if (getTopLevelDrawable() == null) {
            return;
        }
        // Anchors the checked badge so its bottom-right corner meets the view's.
        int left=getWidth()-checkedDrawable.getIntrinsicWidth();
        int top= getHeight()-checkedDrawable.getIntrinsicHeight();
        // The bitmap is re-derived on every draw; because updateShader ends with invalidate, each
        // draw with a bitmap requests the next, which keeps loadingLevel advancing.
        this.sourceBitmap = toBitmap(getTopLevelDrawable());
        if(this.sourceBitmap!=null) {
            updateShader();
        }
        // Only the top-left placeholderWidth × placeholderHeight square is painted with the image
        // shader.
        canvas.drawRect(0, 0, placeholderWidth, placeholderHeight, bitmapPaint);
        if (showLoading&&loadingDrawable!=null) {
                // Centres the loading drawable in that square, e.g. a 60 px square and a 20 px
                // drawable give an offset of 20.
                int x = (placeholderWidth - loadingDrawable.getIntrinsicWidth()) / 2;
                int y = (placeholderHeight - loadingDrawable.getIntrinsicHeight()) / 2;
                loadingDrawable.setBounds(x, y, x + loadingDrawable.getIntrinsicWidth(), y + loadingDrawable.getIntrinsicHeight());
                loadingDrawable.draw(canvas);
                // The level grows by 100 per frame, so a level-driven drawable changes with each
                // repeated draw.
                loadingLevel += 100;
                loadingDrawable.setLevel(loadingLevel);
        }else{
            // The checked badge wins over the prompt point, and neither shows while loading.
            if (isChecked()) {
                checkedDrawable.setBounds(left, top, left + checkedDrawable.getIntrinsicWidth(), top + checkedDrawable.getIntrinsicHeight());
                checkedDrawable.draw(canvas);
            }else if(showPrompt){
//                右下角显示
                promptDrawable.setBounds(getWidth()-promptDrawable.getIntrinsicWidth(),getHeight()-promptDrawable.getIntrinsicHeight(),getWidth(),getHeight());
                promptDrawable.draw(canvas);
            }
        }
    }
    /**
     * Stores the flag without invalidating; it shows on the next draw.
     */
    public void setChecked(boolean checked){
        this.checked=checked;
    }
    public boolean isChecked(){
        return checked;
    }

    public void setShowPrompt(boolean showPrompt) {
        this.showPrompt = showPrompt;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.sourceBitmap = bitmap;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.sourceBitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.sourceBitmap = toBitmap(getDrawable());
        updateShader();
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is rendered into a new
     * bitmap.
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
                bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION,
                        COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                // Opaque drawables use RGB_565; others keep alpha with ARGB_8888.
                bitmap = Bitmap.createBitmap(placeholderWidth, placeholderHeight,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, placeholderWidth, placeholderHeight);
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void updateShader() {
        if (!initialized) {
            needsUpdate = true;
            return;
        }

        // With no bitmap, the previous shader and matrix stay in use.
        if (null == sourceBitmap) {
            return;
        }

        shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        viewHeight = getHeight();
        viewWidth = getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());
        radius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        innerRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        cornerRadius = Math.min(innerRect.height() / 2, innerRect.width() / 2);

        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        float width;
        float height;
        float dx = 0;
        float dy = 0;

        // Resets to identity before the scale and translation are composed.
        matrix.set(null);

        // Compares the view's aspect ratio with innerRect's. With borderWidth 10 on a 200×100
        // view, innerRect is 180×80; 200·80 is not greater than 180·100, so the scale is 180/200 =
        // 0.9 and dy = (80 − 90)·0.5 = −5.
        if (viewWidth * innerRect.height() > innerRect.width() * viewHeight) {
            width = innerRect.height() / viewHeight;
            height = innerRect.height() / viewHeight;
            dx = (innerRect.width() - viewWidth * width) * 0.5f;
        } else {
            width = innerRect.width() / viewWidth;
            height = innerRect.width() / viewWidth;
            dy = (innerRect.height() - viewHeight * height) * 0.5f;
        }

        matrix.setScale(width, height);
        // Adding 0.5 before the int cast rounds the offset, then the border inset is added; e.g.
        // dy −5 becomes (int)(−4.5) = −4, plus 10 gives 6.
        matrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        // Only updateShader calls this method, after creating the shader, so shader is set here.
        shader.setLocalMatrix(matrix);
    }
}
