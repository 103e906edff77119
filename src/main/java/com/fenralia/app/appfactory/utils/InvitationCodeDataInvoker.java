/*
 * Submits an invitation code for a user, identified by mobile number and token, through
 * DataInvokeUtil.invitationCode. The constructor stores a BaseDataReciverHandler around the
 * caller's callback as dataReciver, and every invitationCode call reports its result through that
 * handler.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 填写邀请码
 */
public class InvitationCodeDataInvoker extends BaseDataInvoker {

    public InvitationCodeDataInvoker(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
        super();
        // invitationCode relies on this field being set, since it passes dataReciver straight to
        // DataInvokeUtil.
        super.dataReciver = new BaseDataReciverHandler<>(listCallBack);
    }

    public void invitationCode(String mobile, String token, String invitationCode){
        DataInvokeUtil.invitationCode(mobile, token,invitationCode, dataReciver, new BaseMessageReceiver());
    }
}
