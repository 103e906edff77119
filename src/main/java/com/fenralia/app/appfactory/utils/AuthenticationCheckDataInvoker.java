/*
 * Sends a typed picture captcha to the server for checking, together with this device's info. The
 * result reaches the given callback through the inherited dataReciver.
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
 * 校验图形验证码 (against the picture fetched for this device)
 */
public class AuthenticationCheckDataInvoker extends BaseDataInvoker {

    public AuthenticationCheckDataInvoker(DataInvokeCallBack<BaseMessageReceiver> callBack) {
        super();
        // The callback is wrapped in a BaseDataReciverHandler, and the request below hands that
        // handler to DataInvokeUtil to receive the answer.
        super.dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    public void checkAuthentication(String code, Context context) {
        // The device info is sent with the code, matching the info sent when the picture was
        // fetched.
        DataInvokeUtil.checkPictureCaptcha(code, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReceiver());
    }
}
