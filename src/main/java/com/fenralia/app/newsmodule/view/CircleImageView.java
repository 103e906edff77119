/*
 * An image view that draws its drawable clipped to a circle or a rounded rectangle by painting
 * through a BitmapShader. Styled attributes give the type, the corner radius (default 10dp), the
 * stroke width and centerType. onMeasure squares circle views and sets mRadius, and onSizeChanged
 * or setType keeps mRoundRectF for round views. onDraw rebuilds the shader on each frame through
 * setUpShader before filling the rect or circle. mDrawableWidth and mDrawableHeight are written by
 * drawableToBitmap and the centerType scaling, and read by the centering math.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenralia.app.newsmodule.R;

public class CircleImageView extends AppCompatImageView {

    /**
     * The default radius is in dp and is converted to pixels in the constructor.
     */
    private static final int BORDER_RADIUS_DEFAULT = 10;
    /**
     * setType maps any value other than these two to TYPE_CIRCLE.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private BitmapShader mBitmapShader;
    private Matrix mMatrix;
    private Paint mBitmapPaint;
    private int mWidth;
    private RectF mRoundRectF;
    private int mRadius;

    private int mBorderRadius;
    private int type;

    /**
     * Only the constructor sets strokeWidth, and the ring is drawn only when it is nonzero.
     * strokeColor stays white.
     */
    private int strokeWidth = 0;
    private int strokeColor = Color.rgb(255, 255, 255);
    /**
     * The pixel size of the bitmap currently used, which setUpShader compares with the view width
     * and uses to center the image.
     */
    private int mDrawableWidth, mDrawableHeight;

    private boolean centerType = false;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMatrix = new Matrix();
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);//抗锯齿

        //获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        mBorderRadius = ta.getDimensionPixelOffset(R.styleable.CircleImageView_dgwBorderRadius, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, BORDER_RADIUS_DEFAULT, getResources().getDisplayMetrics()));
        type = ta.getInt(R.styleable.CircleImageView_dgwType, TYPE_CIRCLE);
        strokeWidth = (int) ta.getDimension(R.styleable.CircleImageView_dgwStrokeWidth, 0);
        centerType = ta.getBoolean(R.styleable.CircleImageView_dgwCenter, centerType);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (type == TYPE_CIRCLE) {
            // The side is the smaller measured dimension, so 200x120 becomes 120x120 with mRadius
            // 60. Round views keep the size they measured.
            mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
            mRadius = mWidth / 2;
            setMeasuredDimension(mWidth, mWidth);
        }
    }

    /**
     * 初始化BitmapShader
     */
    private void setUpShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }


        // The view's laid-out size is used, which is available because onDraw only runs after
        // layout.
        int width = getWidth(), height = getHeight();
        Bitmap bitmap = drawableToBitmap(drawable);

        // With centerType, the bitmap is scaled uniformly to the view width unless its width
        // already matches. drawableToBitmap refreshes mDrawableWidth just before this check.
        if (width != mDrawableWidth && centerType) {
            bitmap = scaleBitmap(bitmap, width, false);

            mDrawableWidth = bitmap.getWidth();
            mDrawableHeight = bitmap.getHeight();
        }

        // Without centerType, a round view stretches the bitmap to the view width and a 16:9
        // height.
        if (!centerType && type == TYPE_ROUND) {
            bitmap = scaleBitmap(bitmap, width, true);
        }

        // 将bitmap作为着色器来创建一个BitmapShader
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == TYPE_CIRCLE) {
            // 拿到bitmap宽或高的小值
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The shorter bitmap side is scaled to the diameter, e.g. a 300x200 bitmap with mWidth
            // 100 gives 0.5. The shader is anchored at the top left, so the excess is cut from the
            // right or bottom.
            scale = mWidth * 1.0f / bSize;

        } else if (type == TYPE_ROUND) {

            if (centerType) {
                float scaleX = 0, scaleY = 0, dx = 0, dy = 0;
                int dw = mDrawableWidth;
                int dh = mDrawableHeight;

                // 缩放比例
                if (dw * height > width * dh) {
                    scaleY = (float) height / (float) dh;
                    scaleX = scaleY;
                    // 水平居中
                    dx = (width - dw * scaleX) * 0.5f;
                } else {
                    scaleX = (float) width / (float) dw;
                    scaleY = scaleX;
                    // 垂直居中
                    dy = (height - dh * scaleY) * 0.5f;
                }

                mMatrix.setScale(scaleX, scaleY);
                mMatrix.postTranslate(Math.round(dx), Math.round(dy));
                mBitmapShader.setLocalMatrix(mMatrix);
                // 设置变换矩阵
                mBitmapPaint.setShader(mBitmapShader);

                // Returns early because the matrix already holds the translation, and the plain
                // setScale below would overwrite it.
                return;
            } else {
                // The larger of the two ratios is used so that the bitmap covers both dimensions
                // of the view.
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
            }
        }

        // shader的变换矩阵，我们这里主要用于放大或者缩小

        mMatrix.setScale(scale, scale);

        // 设置变换矩阵
        mBitmapShader.setLocalMatrix(mMatrix);

        mBitmapPaint.setShader(mBitmapShader);
    }

    /**
     * A BitmapDrawable's own bitmap is returned and its intrinsic size recorded. Other drawables
     * are rendered into a new ARGB_8888 bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Drawable dr = drawable;
            dr.setBounds(0, 0, getRight(), getBottom());
            mDrawableWidth = dr.getIntrinsicWidth();
            mDrawableHeight = dr.getIntrinsicHeight();
            return ((BitmapDrawable) drawable).getBitmap();

        } else {
            // Renders at intrinsic size. A drawable without a positive intrinsic width or height
            // uses the view size instead, because createBitmap rejects zero or negative sizes.
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, getWidth());
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, getHeight());
            mDrawableWidth = width;
            mDrawableHeight = height;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * When suitHeight is false, the scale is uniform to newWidth. When true, the width goes to
     * newWidth and the height to newWidth*9/16, so 400x400 with newWidth 160 becomes 160x90.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, boolean suitHeight) {

        // A null bitmap is returned as null without scaling.
        if (origin == null) return null;
        int h = origin.getHeight();
        int w = origin.getWidth();

        Matrix matrix = new Matrix();
        Bitmap newBM = null;
        if (!suitHeight) {
            float scaleWidth = ((float) newWidth) / w;
            matrix.preScale(scaleWidth, scaleWidth);

            newBM = Bitmap.createBitmap(origin, 0, 0, w, h, matrix, true);
        } else {
            // 按 16:9 缩放到目标宽度
            float sx = newWidth;
            matrix.postScale((sx / w), ((sx / 16) * 9) / h);
            newBM = Bitmap.createBitmap(origin, 0, 0, w, h, matrix, true);
        }
        return newBM;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // The shader is rebuilt on every draw, so a new drawable or a new size takes effect
        // without extra bookkeeping.
        setUpShader();
        // mRoundRectF must already be set by onSizeChanged or setType before a round view draws.
        if (type == TYPE_ROUND)
            // 如果是TYPE_ROUND，则绘制圆角矩形，参数是一个RectF、x方向圆角半径，y方向圆角半径
            canvas.drawRoundRect(mRoundRectF, mBorderRadius, mBorderRadius, mBitmapPaint);
        else {

            // getBitmap handles only BitmapDrawable and ColorDrawable, and for any other drawable
            // nothing is drawn on this path.
            Bitmap target = getBitmap(getDrawable());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            if (target != null) {
                float size = Math.min(getWidth(), getHeight());
                if (mBitmapShader == null || !target.equals(null)) {
                    mBitmapShader = new BitmapShader(target, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                }
                if (mBitmapShader != null) {
                    // The bitmap is stretched independently on each axis to a size x size square,
                    // e.g. 300x200 with size 100 gives scales of 1/3 and 1/2.
                    mMatrix.setScale(size / target.getWidth(), size / target.getHeight());
                    mBitmapShader.setLocalMatrix(mMatrix);
                }
                paint.setShader(mBitmapShader);
                float r = size / 2f;
                // With a stroke, a full disc is filled in strokeColor and the image disc is drawn
                // strokeWidth smaller inside it. Without one, the view draws with mBitmapPaint at
                // the mRadius from onMeasure.
                if (0 != this.strokeWidth) {
                    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint2.setColor(strokeColor);
                    canvas.drawCircle(r, r, r, paint2);
                    canvas.drawCircle(r, r, r - strokeWidth, paint);
                } else {
                    canvas.drawCircle(this.mRadius, this.mRadius, this.mRadius, this.mBitmapPaint);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the rounded-rect bounds equal to the view's size whenever the size changes.
        if (type == TYPE_ROUND) {
            //当view大小变化是，更新圆角矩形绘制的范围
            mRoundRectF = new RectF(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Takes dp and converts it to pixels, e.g. 8dp at density 2 gives 16px, and redraws only when
     * the value changes.
     */
    public void setBorderRadius(int borderRadius) {
        int pxVal = dp2px(borderRadius);
        if (this.mBorderRadius != pxVal) {
            this.mBorderRadius = pxVal;
            invalidate();
        }
    }

    /**
     * requestLayout is needed because switching to or from a circle changes onMeasure's square
     * sizing.
     */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            if (this.type != TYPE_ROUND && this.type != TYPE_CIRCLE) {
                this.type = TYPE_CIRCLE;
            }
            if (this.type == TYPE_ROUND) {
                mRoundRectF = new RectF(0, 0, getWidth(), getHeight());
            }
            requestLayout();
        }
    }

    /**
     * The cast truncates toward zero, so fractional pixels are dropped.
     */
    public int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics());

    }

    /**
     * A ColorDrawable becomes a bitmap of its bounds filled with its color, so the bounds must be
     * non-empty or createBitmap throws. Other drawable types give null.
     */
    private Bitmap getBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            Rect rect = drawable.getBounds();
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            int color = ((ColorDrawable) drawable).getColor();
            Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap1);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            bitmap = bitmap1;
        }

        return bitmap;
    }
}
