/*
 * Uploads a user's avatar. The bitmap is written as a JPEG into the cache folder, the file path
 * and account fields are sent through DataInvokeUtil.uploadUserHead, and the JSON reply is parsed
 * into a BaseMessageReceiver for the handler that wraps the caller's callback. The temporary file
 * is deleted on both success and failure.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class UploadHeadDataInvoker extends BaseDataInvoker {

	public UploadHeadDataInvoker(DataInvokeCallBack<BaseMessageReceiver> netWorkApiCallBack) {
		dataReciver = new UploadHeadReciver(netWorkApiCallBack);
	}
	public void uploadUserHead(Bitmap bitmap,String nid, String token,String nickName,Context context){
		ByteArrayOutputStream ou = new ByteArrayOutputStream();
		// Compressed at quality 100 into memory, and then written to disk in one call.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ou);
		String dir = FileUtil.CACHE;
		String fname = context.getPackageName()+"header.jpg";
		boolean flag = FileUtil.canSaveFlag;
		// Saving is forced on for this one write, and the earlier flag value is restored right
		// after, so other callers keep their own setting.
		FileUtil.canSaveFlag = true;
		FileUtil.saveData(ou.toByteArray(),dir,fname);
		FileUtil.canSaveFlag = flag;
		// The path is the directory string and the file name joined with no separator added, so it
		// depends on how FileUtil.CACHE ends.
		final String destFileName = dir+fname;
		DataInvokeUtil.uploadUserHead(nid,token,destFileName,nickName,DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String data = info.result;
				UploadHeadReciver uploadUserReciver = (UploadHeadReciver) dataReciver;
				try {
					BaseMessageReceiver bmr =new BaseMessageReceiver ();
					bmr.readFromJson(new JSONObject(data));
					uploadUserReciver.Suceess(bmr);
				} catch (Exception e) {
					// A reply that cannot be parsed as JSON is turned into a failure that carries
					// the raw response text.
					onFailure(new HttpException(e),data);
				}
                FileUtil.delFile(destFileName);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Null check before reporting the failure.
				if(dataReciver!=null)
					dataReciver.Failure(msg);
				FileUtil.delFile(destFileName);
			}
		});
	}




	/**
	 * 较内使用 收集网络请求信息使用
	 */
	class UploadHeadReciver extends BaseDataReciverHandler<BaseMessageReceiver> {

		public UploadHeadReciver(DataInvokeCallBack<BaseMessageReceiver> netWorkApiCallBack) {
			super(netWorkApiCallBack);
		}

	}

}
