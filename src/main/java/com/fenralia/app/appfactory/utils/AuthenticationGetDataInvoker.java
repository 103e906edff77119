/*
 * Requests a new picture captcha for this device. The answer reaches the given callback through
 * the inherited dataReciver, which the constructor sets up.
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
 * 获取图形验证码 (the picture is tied to this device's flag)
 */
public class AuthenticationGetDataInvoker extends BaseDataInvoker {

    public AuthenticationGetDataInvoker(DataInvokeCallBack<BaseMessageReceiver> callBack) {
        super();
        // The callback is wrapped in a BaseDataReciverHandler, and getAuthentication hands that
        // handler to DataInvokeUtil for the answer.
        super.dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    public void getAuthentication(Context context) {
        // Only the device info is sent, the same value the check request later sends with the
        // typed code.
        DataInvokeUtil.getPictureCaptcha(DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReceiver());
    }
}
