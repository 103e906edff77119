/*
 * Submits a password-recovery request: phone, password, verification code and token go to
 * DataInvokeUtil.findpsw together with a device description built from the Context. The
 * constructor installs an inner LoginReciver as the inherited dataReciver, and Findpsw hands that
 * handler to every request, so each result reaches the callback given at construction.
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
 * 密码找回类
 */
public class FindpswDate extends BaseDataInvoker {

    public FindpswDate(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
        super();
        super.dataReciver = new LoginReciver(listCallBack);
    }

    public void Findpsw(String phone, String password, String vc, String token, Context context){
        // The Context is used only to build the device info string from DeviceInfo that is sent
        // with the request.
        DataInvokeUtil.findpsw(phone, password, vc, token, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReceiver());
    }


    /**
     * This adds nothing to BaseDataReciverHandler beyond passing the callback to its constructor.
     */
    class LoginReciver extends BaseDataReciverHandler<BaseMessageReceiver> {
        public LoginReciver(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
            super(listCallBack);
        }

    }
}
