/*
 * Requests one page of the invitation log for a user, identified by mobile number and token,
 * through DataInvokeUtil.getInviteLog. The constructor wraps the caller's callback in a
 * BaseDataReciverHandler stored as dataReciver, and each page request reports through it.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 邀请记录
 */
public class InvitationHistoryDataInvoker extends BaseDataInvoker {

    public InvitationHistoryDataInvoker(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
        super();
        super.dataReciver = new BaseDataReciverHandler<>(listCallBack);
    }

    public void getInviteLog(String mobile, String token, int currentPage){
        // The value 20 is passed as a fixed argument after currentPage, so only the page number
        // changes between calls.
        DataInvokeUtil.getInviteLog(mobile, token, currentPage, 20,dataReciver, new BaseMessageReceiver());
    }
}
