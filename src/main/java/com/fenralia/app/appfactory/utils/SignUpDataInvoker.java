/*
 * Sends a registration request built from the user's fields plus a device-info string. The
 * response is routed to a SignUpDataHandler that wraps the caller's callback, which the
 * constructor installs as dataReciver.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

public class SignUpDataInvoker extends BaseDataInvoker {

	public SignUpDataInvoker(DataInvokeCallBack<BaseMessageReceiver> netWorkApiCallBack) {
		dataReciver = new SignUpDataHandler(netWorkApiCallBack);
	}
	public void signUp(String username, String psw,String mobile,String codestr,String nickName,String bandphone,Context context){
		// Device info is rebuilt from the context on every call, and a new BaseMessageReceiver is
		// passed along with the shared dataReciver each time.
		DataInvokeUtil.signUp(username,psw,mobile,codestr,nickName,DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),bandphone,dataReciver,new BaseMessageReceiver());
	}

	/**
	 * 较内使用 收集网络请求信息使用
	 */
	class SignUpDataHandler extends BaseDataReciverHandler<BaseMessageReceiver> {

		public SignUpDataHandler(DataInvokeCallBack<BaseMessageReceiver> netWorkApiCallBack) {
			super(netWorkApiCallBack);
		}

	}

}
