/*
 * Loads an article list by keeping the listener handling of NewsListDataInvoker and changing only
 * the request, which is sent with a JingHuaMsgReceiver.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.JingHuaMsgReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class JingHuaListDataInvoker extends NewsListDataInvoker {

    public JingHuaListDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> listener) {

        super(listener);
    }

    /***
     * 加载精华新闻列表，listUrl 不使用
     */
    @Override
    public void getArticleListById(String api, String listUrl, int xn, int pid) {
        // The inherited receiver gets the results, null takes the place of listUrl, and
        // JingHuaMsgReceiver is passed as the message object.
        DataInvokeUtil.getArticleListById(api, xn, pid, null, this.dataReciver, new JingHuaMsgReceiver());
    }


}
