/*
 * Requests topic and article data through DataInvokeUtil. Each call reports to the dataReciver
 * inherited from NewsListDataInvoker, which is built from the callback passed to the constructor.
 * Each call creates a new response object to parse into.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.TopicDetailDataReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class TopicListDataInvoker extends NewsListDataInvoker {
    public TopicListDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> callBack) {
        super(callBack);
    }


    @Override
    public void getArticleListById(String id, int offset, int limit) {
        // Overrides the parent's request and passes null for the argument that sits between limit
        // and the receiver.
        DataInvokeUtil.getArticleListById(id, offset, limit, null,dataReciver, new ArticleListData());
    }

    public void getTopicDetailById(String id, int start, int limit) {
        DataInvokeUtil.getTopicDetailById(id, start, limit, dataReciver, new TopicDetailDataReceiver());
    }

    /**
     * Parses its result into a TopicDetailDataReceiver, the same as getTopicDetailById, and passes
     * title and ledeImage through unchanged.
     */
    public void getArticleById(String id, String title, String ledeImage, int offset, int limit) {
        DataInvokeUtil.getArticleById(id, title, ledeImage, offset, limit, dataReciver, new TopicDetailDataReceiver());
    }
}
