/*
 * Center-crops a Glide bitmap to the requested size, then repaints it as a rounded rectangle so
 * the corners outside the arc are left transparent. The single radius value drives the drawing,
 * equality, the hash and the disk cache key, so Glide caches each radius separately.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    // 圆角半径，例如 50 表示两个轴各 50px 的弧度
    public float radius = 4.0f;

    public GlideRoundTransform( Context context) {
        // Default radius is 4.
        this(context, 4);
    }

    public GlideRoundTransform(Context context, float radiusDP) {
        super();
        // Stored as given, with no density conversion, and used directly as the pixel radius in
        // drawRoundRect.
        this.radius = radiusDP;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the source exactly outWidth by outHeight, so the rounded rect drawn
        // below covers the whole output.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap, radius);
    }

    public static Bitmap roundCrop(BitmapPool pool, Bitmap source, float radius) {
        if (source == null) return null;

        Bitmap result = null;
        if (pool != null) {
            // A pooled bitmap of matching size is reused when available; ARGB_8888 is needed so
            // the cut corners can hold transparency.
            result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source's own pixels inside whatever shape is drawn; the rect below
        // matches the source size, so the clamped edges are never stretched into view.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // The same value is passed as the x and y radius, giving circular corners.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideRoundTransform) {
            GlideRoundTransform rt = (GlideRoundTransform) o;
            return this.radius == rt.radius ;
        }
        return false;
    }


    private static final String ID = "com.bumptech.glide.transformations.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));


    @Override
    public int hashCode() {
        // Mixes the radius hash with a fixed seed, so equal radii give equal hashes, matching
        // equals.
        return Util.hashCode(356303905, Util.hashCode(radius ));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // ByteBuffer writes the float as 4 big-endian bytes, so the key changes whenever the
        // radius does.
        byte[] data = ByteBuffer.allocate(4).putFloat(radius).array();
        messageDigest.update(data);
    }

}
