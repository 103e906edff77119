/*
 * Sends a password reset with phone, current and new password, user id, token, verification code
 * and device info to DataInvokeUtil.restpsw. The constructor installs an inner LoginReciver as
 * dataReciver, and restpsw reuses it, so each reset result reaches the constructor's callback.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

/**
 * 重置密码
 */
public class RestPswDate extends BaseDataInvoker {

    public RestPswDate(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
        super();
        super.dataReciver = new LoginReciver(listCallBack);
    }

    public void restpsw(String phone, String password, String newpsw, String userid, String token, String vc, Context context){

        // Both password and newpsw are sent, and the Context is used only for the device info
        // string.
        DataInvokeUtil.restpsw(phone, password, newpsw, userid, token, vc, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReceiver());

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
