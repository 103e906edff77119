/*
 * Fetches the related-video list for an article and passes it, parsed into ArticleListData, to the
 * caller's callback.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 相关视频接口对接;
 */

public class RelativeNewsInvoker extends BaseDataInvoker {

    public RelativeNewsInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> reciverHandler) {
        dataReciver = new BaseNewsListDataReciver<>(reciverHandler);
    }

    /**
     * 根据当前articleId获取相关视频列表,固定返回20条
     *
     * @param articleId
     */
    public void getRelativeVideoList(String articleId) {

        // Page size is fixed at 20 and there is no page parameter, so only one batch of related
        // items is requested.
        DataInvokeUtil.getRelativeVideoList(articleId, 20, dataReciver, new ArticleListData());
    }
}
