/*
 * Wraps three login-related requests: password or openId sign-in, refreshing login info, and
 * sign-in by SMS code. All three hand the same LoginReciver, created in the constructor from the
 * caller's callback, to DataInvokeUtil. Their responses therefore all arrive at that one callback,
 * which has to tell them apart itself.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

/**
 * 登录
 */
public class LoginDataInvoker extends BaseDataInvoker {

    public LoginDataInvoker(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
        super();
        super.dataReciver = new LoginReciver(listCallBack);
    }


    /**
     * 登录接口
     * @param account
     * @param password
     * @param openId
     */
    public void signIn(String account, String password, String openId, Context context){
        // Besides the credentials, sign-in sends the app version from the server config read via
        // Context, two null arguments and the device info string.
        DataInvokeUtil.signIn(account, password,openId,AppFactoryGlobalConfig.getAppServerConfigInfo(context).getVersion(),
                null,null, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),dataReciver, new BaseMessageReceiver());



    }

    public void refreshLoginInfo(String userId,String token,String pushId){
        // DataInvokeUtil.refreshLoginInfo receives token first and userId second, the reverse of
        // this method's parameter order.
        DataInvokeUtil.refreshLoginInfo(token,userId,pushId,dataReciver, new BaseMessageReceiver());
    }

    public void loginBySmsVerificationCode(Context context, String mobile, String captcha,String from) {
        // The device info string comes first here, followed by mobile, captcha and the from value.
        DataInvokeUtil.loginBySmsVerificationCode(DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), mobile, captcha,from, dataReciver, new BaseMessageReceiver());
    }


    /**
     * This only forwards the callback to BaseDataReciverHandler.
     */
    class LoginReciver extends BaseDataReciverHandler<BaseMessageReceiver> {
        public LoginReciver(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
            super(listCallBack);
        }

    }
}
