/*
 * Groups the third-party login calls: share login, account binding, mobile binding and profile
 * changes. Each one goes through DataInvokeUtil and reports to the one handler built from the
 * caller's callback.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class SocialloginInvoker extends BaseDataInvoker {

	public SocialloginInvoker(DataInvokeCallBack<BaseMessageReceiver> netWorkApiCallBack) {
		dataReciver = new SignUpDataHandler(netWorkApiCallBack);
	}
	public void signUp(String nid, String types,String nick_name,String token){
		// The login type is prefixed before sending, so a types value of "x" is sent as
		// "appfactory_x".
		DataInvokeUtil.SharePop(nid,"appfactory_"+types,nick_name,token,dataReciver, new BaseMessageReceiver());
	}


	public void signUpBind(String cid, String types, String nickname,String oauthId,String espw){
		// The same prefix is applied here as in signUp.
		DataInvokeUtil.outwardLoginBind(cid,"appfactory_"+types,nickname,oauthId,espw,dataReciver, new BaseMessageReceiver());
	}

	public void outwardBindMobile( String client, String mobile,String oauthcode,String encmsg, String types){
		// Unlike signUp and signUpBind, types is passed through without the "appfactory_" prefix.
		DataInvokeUtil.outwardBindMobile(client,mobile,oauthcode,encmsg,types,dataReciver, new BaseMessageReceiver());
	}


	public void changeUserInfo(String account,String nickname, String headface, String sign){
		// Profile changes report to the same dataReciver as the login calls, through the callback
		// given to the constructor.
		DataInvokeUtil.userInfo(account,nickname,headface,sign,dataReciver, new BaseMessageReceiver());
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
