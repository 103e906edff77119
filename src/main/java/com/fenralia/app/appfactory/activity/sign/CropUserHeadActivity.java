/*
 * Shows a picked image as a square preview and uploads it as the user's avatar when the complete
 * text is tapped. onCreate shows a loading dialog and reads the "data" Uri from the intent.
 * initData then decodes the image on a worker thread, reads its EXIF rotation, and posts the
 * result to the main thread. There showImage stores headBitmap and closes the dialog. moreClicked
 * sends headBitmap with the saved user id and token. On success, success writes the returned
 * avatar URL into the saved user info and finishes; on failure, it or fault shows a message and
 * re-enables the button.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.UploadHeadDataInvoker;
import com.fenralia.app.assembly.util.BitmapTools;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;
import com.wole56.sdk.Video;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CropUserHeadActivity extends BaseBackActivity4NoDetail implements DataInvokeCallBack<BaseMessageReceiver> {

	protected ImageView chooseImage;
	Handler handler = new Handler();
	protected Bitmap headBitmap;

	SimpleDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new SimpleDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.show();

		progressDialog.updateText(R.string.loading_headtips);
		setMoreText(R.string.complete);
		mMoreText.setVisibility(View.VISIBLE);
		setTitle(R.string.edit_head);
		chooseImage = Utility.findViewById(mRootView, R.id.chooseImage);
		int width = getResources().getDisplayMetrics().widthPixels;
		// Setting the height to the screen width makes the preview square.
		chooseImage.getLayoutParams().height = width;
		chooseImage.requestLayout();
		Intent i = getIntent();
		Uri uri = i.getParcelableExtra("data");
		initData(uri);

		// This is created after the decode thread starts, but only moreClicked and finish use it,
		// so the order does not matter.
		uploadHeadDataInvoker = new UploadHeadDataInvoker(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Releases the upload invoker after the activity finishes, including the finish called
		// from success.
		uploadHeadDataInvoker.destory();
		uploadHeadDataInvoker = null;
	}

	protected void initData(final Uri uri) {
		new Thread(new Runnable() {
			public void run() {
				// The path lookup, EXIF read and decode all run on this worker thread, off the
				// main thread.
				String path = Video.getFilePath(CropUserHeadActivity.this, uri);
				final int degree = readPictureDegree(path);
				final Bitmap bitmap = BitmapTools.getBitmap(path, 0.1f);
				// handler was created with the activity on the main thread, so showImage and the
				// view update run there.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Any non-zero EXIF orientation is rotated by its angle. Otherwise the image
						// is shown as decoded.
						if(degree != 0){
							showImage(rotate(bitmap, degree));
						}
						else {
							showImage(bitmap);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 读取图片的旋转角度
	 * @param path
	 * @return
	 */
	public static int readPictureDegree( String path )
	{
		// Stays 0 for normal, flipped or transposed orientations and when reading fails, so only
		// the three pure rotations return 90, 180 or 270.
		int degree=0;
		try
		{
			ExifInterface exifInterface=new ExifInterface( path );
			int orientation=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL );
			switch( orientation )
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree=90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree=180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree=270;
					break;
				default:
					break;
			}
		}
		catch( IOException e )
		{
			// A read failure is only logged, and the image is then shown unrotated.
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 旋转图片
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toturn(Bitmap bitmap){
		// Always rotates by a fixed 90 degrees, whatever the EXIF data says.
		Matrix matrix = new Matrix();
		matrix.postRotate(90); /*翻转90度*/
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	private static Bitmap rotate(Bitmap bitmap, int degree){
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// The matrix applies to the whole bitmap with filtering on. A 90 or 270 turn swaps the
		// sides, so a 400x300 bitmap becomes 300x400.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}



	protected void showImage(Bitmap bitmap) {
		chooseImage.setImageBitmap(bitmap);
		// headBitmap is assigned only here, so moreClicked does nothing until decoding has
		// finished.
		headBitmap = bitmap;
		progressDialog.dismiss();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_crop_userhead;
	}

	@Override
	protected void moreClicked() {
		super.moreClicked();

		if(headBitmap == null)
			return;
		progressDialog.updateText(R.string.upload_headtips);
		progressDialog.show();
		// Blocks repeated uploads while one is running; both failure paths make the text clickable
		// again.
		mMoreText.setClickable(false);

		UserInfo user = UserInfo.getUserInfo(this);
		uploadHeadDataInvoker.uploadUserHead(headBitmap,user.getUserid(),
				user.getToken(),AppFactoryGlobalConfig.getAppServerConfigInfo(this).getVersion(),this);

	}

	UploadHeadDataInvoker uploadHeadDataInvoker;

	@Override
	public void success(BaseMessageReceiver data) {
		progressDialog.dismiss();
		if(data.state){
			try {
				// Expects the avatar URL under data.meta.avatarURL and copies it into the "avatar"
				// field of the saved user JSON.
				JSONObject dataJson=data.orginData.optJSONObject("data");
				String string=dataJson.optJSONObject("meta").optString("avatarURL");
				Object object=new Object();
				// The two-argument overload returns the saved user info as a JSON string, which is
				// parsed, edited and saved back.
				String  userinfoString=UserInfo.getUserInfo(this,object);
				JSONObject userinfoJsonObject=new JSONObject(userinfoString);
				userinfoJsonObject.put("avatar",string);
				UserInfo.putRongYunToken(dataJson, dataJson.optJSONObject("meta"));
				UserInfo.putYouZanToken(dataJson,dataJson.optJSONObject("meta"));
				UserInfo.saveUserInfo(userinfoJsonObject,this);
			} catch (JSONException e) {
				// A JSON error is only logged; the success toast and finish below still run.
				e.printStackTrace();
			}
			ToastUtil.show(this,R.string.upload_head_success);
			finish();
		}else {
			String msg=getResources().getString(R.string.upload_head_failed);
			progressDialog.dismiss();
			mMoreText.setClickable(true);
			// The server's error.description replaces the default failure text when the error
			// object is present.
			JSONObject jsonObject=data.orginData.optJSONObject("error");
			if (jsonObject!=null){
				msg=jsonObject.optString("description",msg);
				Log.i("msg",msg);
				ToastUtil.show(this,msg);
			}else {
				ToastUtil.show(this,msg);
			}
		}
	}

	@Override
	public void fault(Object obj) {
		ToastUtil.show(this,R.string.upload_head_failed);
		mMoreText.setClickable(true);
		progressDialog.dismiss();
	}

}
