/*
 * Image view that starts loads through FunKt.load with Glide options built from its placeholder
 * settings, and reports the outcome through the ImgLoadingComplete listener. The Glide callbacks
 * onLoadFailed and onResourceReady forward to the ImageLoadingListener callbacks, which update the
 * placeholder, the loaded flag and the listener. The placeholder comes from XML attributes read at
 * construction. After detaching, the isDispose flag can block new loads until the view is attached
 * again. When teardown is enabled, detaching also releases drawables and cancels ImageLoader
 * tasks.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.reslib.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class NetImageView extends RoundAngleImageView implements ImageLoadingListener, RequestListener<Drawable> {

	protected String TAG = NetImageView.class.getName();

	protected String JPG = "jpg";
	protected String JPEG = "jpeg";
	protected String PNG = "png";
	protected String GIF = "gif";
	protected String BMP = "bmp";



	public Drawable defaultDrawable;

	public ImgLoadingComplete completeListener;

	public int defaultRes;

	public String imageUrl = null;

	int erroTimes = 0;
	int maxErrorTime = 10;
	int cancelTimes = 0;


	protected boolean isDispose = false;

	public  boolean isRecyclerViewUse = false;

//  是否禁用 Glide 的硬件位图配置
	public  boolean disallowHardWareConfig = false;

	public boolean needPlaceImgStartLoading = true;

	public boolean onfailedOpenPlaceHolder = true;


	protected boolean isGif = false;

//  检查文件是否.jpg .png 结尾
	public boolean checkFilesuffix = false;


	/**
	 * Delay in milliseconds for the second, late invalidate after an image is set or loaded.
	 */
	protected int  delayCallTime = 2000;

	public  boolean openDefaultRes = true;

	protected Bitmap loadedBitmap ;

//   销毁时候要清除图片吗?
	public boolean whenDisopsedClear = false ;

	public boolean whenLoadedReloadShowPlace = true;

   public boolean loaded = false;


	public boolean needAnimate = false;

	private Context mContext;

	public NetImageView(Context context) {
		super(context);
		mContext = context;
		setRadius(0);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRadius(0);
		mContext = context;
		getDefaltRes(context, attrs);
	}

	public NetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setRadius(0);
		mContext = context;
		getDefaltRes(context, attrs);
	}

	protected void getDefaltRes(Context context, AttributeSet attrs) {

		// defaultRes is read as a plain integer attribute. A value of 0 means no placeholder
		// resource.
		TypedArray datypeArray = context.obtainStyledAttributes(attrs, R.styleable.NetImageView);
		defaultDrawable = datypeArray.getDrawable(R.styleable.NetImageView_defaultDrawable);



		defaultRes = datypeArray.getInt(R.styleable.NetImageView_defaultRes, 0);
		datypeArray.recycle();

		setDefaultRes(true);
	}

	public void setDefaultRes() {
		setDefaultRes(false);
	}

	public void setDefaultRes(boolean force){


		// The resource is resolved into defaultDrawable only when an id is set and no drawable
		// exists yet. Repeated calls are no-ops, and the boolean argument is not read.
		if (defaultRes > 0 && defaultDrawable == null) {
			disposeDrawable();
			defaultDrawable = getResources().getDrawable(defaultRes);
		}

	}

	protected void disposeDrawable() {

	}


	public Bitmap zoomImg(Bitmap bm) {
		// 获取这个图片的宽和高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 定义预转换成的图片的宽度和高度
		float newWidth = dip2px(mContext, 360);// 将要转化成的图片的宽度
		float newHeight = dip2px(mContext, 177);
		float scaleWidth = newWidth / width;
		float scaleHeight = newHeight / height;
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 缩放图片动作


		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return bitmap  ;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 177 dp at
		// density 1.5 gives 265.5 + 0.5 = 266.
		return (int) (dpValue * scale + 0.5f);
	}


	public void load(String imageUrL) {
		erroTimes = 0;
		cancelTimes = 0;
		imageUrl = imageUrL;
		// Delegates with no rounding, so this overload always resets the radius to 0.
		load(imageUrL, false);
	}


	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if(this.needPlaceImgStartLoading)
					setDefaultRes();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Log.d( TAG , ""+failReason);

		erroTimes = 0;
		if (onfailedOpenPlaceHolder) {
			// The placeholder is resolved only when onfailedOpenPlaceHolder is on; the listener is
			// told of the failure either way.
			setDefaultRes(true);
		}
		if (completeListener != null) {
			completeListener.loadFailed();
		}
	}

	@Override
	public void setScaleType(ImageView.ScaleType scaleType) {
		super.setScaleType(scaleType);

	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
									 Bitmap loadedImage) {
		if (completeListener != null) {
					completeListener.onComplete();
		}
		cancelTimes = 0;

		// The view is invalidated at once and again after delayCallTime, so a drawable that
		// settles late still gets redrawn.
		postInvalidateDelayed(delayCallTime);
		requestLayout();
		postInvalidate();
		loaded  = true;
	}


	@Override
	public void onLoadingCancelled(String imageUri, View view) {
			Log.d(TAG, "onLoadingCancelled:"+imageUri);
		if (completeListener != null) {
			// A cancelled load is reported to the listener as a failure too.
			completeListener.loadFailed();
		}
	}


	public void load(String imageUrL, int radius, boolean topRadius) {
		// topRadius is an inherited field, set before setRadius so both are in place for the next
		// draw.
		this.topRadius = topRadius;
		setRadius(radius);
		isGif = false;
		erroTimes = 0;
		cancelTimes = 0;
		imageUrl = imageUrL;
		loaded = false;

		// The URL and the reset state are stored even when disposed, but no request is made until
		// the view is attached again.
		if(isDispose )return;
		if (URLUtil.isNetworkUrl(imageUrL) == false) {
			// Non-network URLs are replaced in the field by a sentinel, but FunKt.load below
			// receives the argument as passed.
			imageUrl = "http://error";
		}
		String openImageRefereKey = mContext.getResources().getString(R.string.open_image_refere);
		GlideUrl unfiedUrl ;
		if("1".equals(openImageRefereKey)){
			unfiedUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder().addHeader("Referer", mContext.getResources().getString( R.string.img_referer_key)) .build());
		}else{
			unfiedUrl = new GlideUrl(imageUrl) ;
		}

		RequestOptions options = new RequestOptions();
		// A placeholder drawable takes priority over a resource id, and the same image serves as
		// the error image.
		if (defaultDrawable != null) {
			options.placeholder(defaultDrawable);
			options.error(defaultDrawable);
		} else if (defaultRes > 0) {
			options.placeholder(defaultRes);
			options.error(defaultRes);
		}

		if (disallowHardWareConfig) {
			// Keeps Glide from decoding into hardware bitmaps.
			options.disallowHardwareConfig();
		}
		options.format(DecodeFormat.PREFER_ARGB_8888);
		FunKt.load( this,imageUrL, options);

	}


	public void load(String imageUrL, boolean useRoundRadius) {


		if (useRoundRadius) {
			// The corner radius comes from a dimension resource. Apart from this, the steps below
			// repeat the three-argument overload.
			setRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.defaultloading_roundradius));
		} else {
			setRadius(0);
		}

		isGif = false;
		erroTimes = 0;
		cancelTimes = 0;
		imageUrl = imageUrL;
		loaded = false;

		if(isDispose )return;
		if (URLUtil.isNetworkUrl(imageUrL) == false) {
			imageUrl = "http://error";
		}

		String openImageRefereKey = mContext.getResources().getString(R.string.open_image_refere);
		GlideUrl unfiedUrl ;
		if("1".equals(openImageRefereKey)){
			unfiedUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder()
					.addHeader("Referer", mContext.getResources().getString( R.string.img_referer_key))
					.build());
		}else{
			unfiedUrl = new GlideUrl(imageUrl) ;
		}

		RequestOptions options = new RequestOptions();
		if (defaultDrawable != null) {
			options.placeholder(defaultDrawable);
			options.error(defaultDrawable);
		} else if (defaultRes > 0) {
			options.placeholder(defaultRes);
			options.error(defaultRes);
		}

		if (this.disallowHardWareConfig) {
			options.disallowHardwareConfig();
		}
		options.format(DecodeFormat.PREFER_ARGB_8888);

		FunKt.load( this,imageUrL, options);

	}


	/**
	 * Cancellation and failure both arrive as loadFailed; only a successful load calls onComplete.
	 */
	public interface ImgLoadingComplete {
		void onComplete();
		void loadFailed();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		try {
			// Any exception thrown while drawing is dropped, so the frame is simply left as drawn
			// so far.
			super.onDraw(canvas);
		} catch (Exception e) {
			// 忽略绘制时的异常
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Clears the disposed flag so load calls start requests again after reattaching.
		isDispose = false;

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Teardown runs only when clearing is enabled, the OS is older than Android N and the view
		// is not used inside a RecyclerView.
		if (whenDisopsedClear && Build.VERSION.SDK_INT < Build.VERSION_CODES.N && !isRecyclerViewUse) {
			disposeLoadedBitmap();
			setImageBitmap(null);
			isDispose = true;
			disposeDrawable();

			Drawable disposeDraw;
			disposeDraw = getBackground();
			if (disposeDraw != null) {
				// Removing the callbacks and unscheduling stops the background and image drawables
				// from animating or invalidating this detached view.
				disposeDraw.setCallback(null);
				unscheduleDrawable(disposeDraw);
			}
			if (getDrawable() != null) {
				getDrawable().setCallback(null);
				unscheduleDrawable(getDrawable());
			}
			ImageLoader.getInstance().cancelDisplayTask(this);
		}
	}

	protected void disposeLoadedBitmap(){
		// The guard prevents recycling a bitmap twice.
		if(loadedBitmap !=null && !loadedBitmap.isRecycled()) {
			loadedBitmap.recycle();
		}
	}


	@Override
	public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
		// A null reason is passed on. The cache tag is cleared so the view is not marked as
		// holding a cached image.
		onLoadingFailed("" + model, NetImageView.this, null);
		NetImageView.this.setTag(R.id.glide_itemview_cached, null);

		// Returning false lets Glide go on to apply its error drawable to the target.
		return false;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
		// The tag marks the view as showing a loaded image. Returning false lets Glide set the
		// drawable itself.
		NetImageView.this.setTag(R.id.glide_itemview_cached, TAG);
		setScaleType(getScaleType());
		onLoadingComplete(imageUrl,NetImageView.this,null);

		NetImageView.this.postInvalidate();
		return false;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {

		super.setImageBitmap(bm);

		// A new image may change the view's size, so layout is requested; a redraw is also queued
		// after delayCallTime.
		requestLayout();

		postInvalidateDelayed(delayCallTime);


	}



	@Override
	public void setImageDrawable(Drawable drawable) {

		super.setImageDrawable(drawable);
		requestLayout();

		postInvalidateDelayed(delayCallTime);
	}


}
