/*
 * A Glide bitmap transformation that center-crops an image to the target size, then repaints it
 * with rounded corners. When isAllRadius is false, only the top corners stay rounded. The radius
 * is given in dp and converted to pixels with the system display density at construction. equals,
 * hashCode and the disk cache key are all built from the radius and the corner flag. As a result,
 * Glide treats transforms with the same two values as interchangeable for memory and disk caching.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
	private static final String ID = "com.bumptech.glide.transformations.GlideRoundTransform";
	private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));
	private float radius = 0f;

	private int sampling = 1;

	private boolean isAllRadius;

	public GlideRoundTransform(int dp, boolean isAllRadius) {
		this.isAllRadius = isAllRadius;
		// The radius is stored in pixels. For example, 5 dp at density 3 gives 15 px.
		this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}

	public GlideRoundTransform(int dp, boolean isAllRadius, int sampling) {
		this.isAllRadius = isAllRadius;
		this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
		this.sampling = sampling;
	}

	@Override
	protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
		// Cropping first means the rounding applies to a bitmap exactly outWidth by outHeight.
		return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
	}

	private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
		if (source == null) {
			return null;
		}

		int width = source.getWidth();
		int height = source.getHeight();
		// A pooled bitmap of matching size is reused when one is available; otherwise a new one is
		// allocated.
		Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The clamped shader paints source pixels only where shapes are drawn, so the area outside
		// the rounded rect stays transparent in the ARGB_8888 result.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0f, 0f, width, height);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		if (!isAllRadius) {
			// Repaints everything from y = 100 px down as a plain rectangle, squaring the bottom
			// corners. The top corners stay round only while they lie above that line.
			canvas.drawRect(new RectF(0, 100, width, height), paint);
		}
		return result;
	}

	public String getId() {
		// The id uses the radius rounded to whole pixels; for example, 7.5 gives the suffix 8. The
		// corner flag is not part of it.
		return getClass().getName() + Math.round(radius);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius
				&& ((GlideRoundTransform) o).isAllRadius == isAllRadius;
	}

	@Override
	public int hashCode() {
		return Util.hashCode(356303905, Util.hashCode(radius, Util.hashCode(isAllRadius)));
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
		// The radius is written as its 4 float bytes and the flag as one byte, matching the fields
		// that equals compares.
		messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
		messageDigest.update((byte) (isAllRadius ? 1 : 0));
	}
}
