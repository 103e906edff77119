/*
 * Requests an article's data through the list endpoint and passes the reply, parsed into a plain
 * BaseMessageReceiver, to the caller's callback through a nested wrapper.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 非文章列表数据加载类,统一回调BaseMessageReceiver.class
 */

public class NewsUrlFragmentDataInvoker extends BaseDataInvoker {

    public NewsUrlFragmentDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> reciverHandler) {
        dataReciver = new BaseNewsListDataReciver<>(reciverHandler);
    }

    /**
     * The article id is sent in the column-id slot of the list request.
     */
    public void getArticleById(String articleId, int page, int pagesize) {
        DataInvokeUtil.getArticleListById(articleId, page, pagesize, null, dataReciver, new BaseMessageReceiver());
    }

    /**
     * This nested class is the wrapper the constructor uses; it only passes the callback to
     * BaseDataReciverHandler.
     */
    class BaseNewsListDataReciver<T extends BaseMessageReceiver> extends BaseDataReciverHandler<T> {

        public BaseNewsListDataReciver(DataInvokeCallBack<T> callBack) {
            super(callBack);
        }
    }
}
