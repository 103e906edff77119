/*
 * Sends one request: spiderAuth passes the token and user id to DataInvokeUtil, and the answer,
 * read as a SpiderFactoryReceiver, reaches the constructor's callback through dataReciver.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Trades the user's token for the author service's access token (GET api/spider/auth).
 */
public class SpiderAttentionInvoker extends BaseDataInvoker {

    public SpiderAttentionInvoker(DataInvokeCallBack<SpiderFactoryReceiver> callback) {
        // dataReciver must be set before spiderAuth, which hands it to the request.
        dataReciver = new BaseNewsListDataReciver(callback);
    }

    public void spiderAuth(String token, String userId) {
        DataInvokeUtil.spiderAuth(token, userId, dataReciver, new SpiderFactoryReceiver());
    }
}
