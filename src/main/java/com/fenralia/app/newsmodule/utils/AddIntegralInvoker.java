/*
 * Sends a points-award request for one user action through DataInvokeUtil, and routes the server
 * reply to the caller's callback by way of a BaseNewsListDataReciver.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class AddIntegralInvoker extends BaseDataInvoker {

    public AddIntegralInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> callback) {
        dataReciver = new BaseNewsListDataReciver(callback);
    }

    public void addintegral(int action, String token, String userid, String callfrom) {
        // The reply is parsed into a fresh BaseMessageReceiver, and callfrom is passed through
        // unchanged.
        DataInvokeUtil.addintegral(action, token, userid,callfrom,this.dataReciver, new BaseMessageReceiver());
    }
}
