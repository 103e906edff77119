/*
 * Sends a nickname change to the server with user id, token, new and old nickname, and a device
 * info string built from the Context. The constructor installs the inner SignUpDataHandler as
 * dataReciver, and modifynickname passes that handler to DataInvokeUtil.modifynickname, so the
 * result reaches the constructor's callback.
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
 * 修改昵称
 */
public class ModifyNickNameDate extends BaseDataInvoker {

    public ModifyNickNameDate(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
        super();
        super.dataReciver = new SignUpDataHandler(listCallBack);
    }


    /**
     * Despite its name, this handler only forwards the callback to BaseDataReciverHandler.
     */
    class SignUpDataHandler extends BaseDataReciverHandler<BaseMessageReceiver> {

        public SignUpDataHandler(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
            super(listCallBack);
        }
    }     public void modifynickname(String userid, String token,String newnickname,String oldnickname, Context context){
            // Both the new and the old nickname are sent.
            DataInvokeUtil.modifynickname(userid, token, newnickname,oldnickname, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReceiver());
        }
    }
