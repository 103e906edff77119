/*
 * Sends a phone-number change with user id, token, old and new mobile, a verification code and
 * device info to DataInvokeUtil.modifyphone. The constructor sets an inner LoginReciver as
 * dataReciver, and modifyphone passes it on each call, so results go to the constructor's
 * callback.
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
 * 更换手机
 */
public class ModifyPhoneDate extends BaseDataInvoker {

    public ModifyPhoneDate(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
        super();
        super.dataReciver = new LoginReciver(listCallBack);
    }

    public void modifyphone(String userid, String token, String oldmobile,String mobile, String vc , Context context){

        // The Context is used only to build the device info string.
        DataInvokeUtil.modifyphone(userid, token, oldmobile, mobile, vc, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReceiver());



    }


    /**
     * This only forwards the callback to the base handler.
     */
    class LoginReciver extends BaseDataReciverHandler<BaseMessageReceiver> {
        public LoginReciver(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
            super(listCallBack);
        }

    }
}
