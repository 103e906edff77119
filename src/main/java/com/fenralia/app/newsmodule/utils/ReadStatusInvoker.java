/*
 * Reports article reads to the server and passes the parsed ReadDataReceiver back to the caller's
 * callback through dataReciver.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.ReadDataReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class ReadStatusInvoker extends BaseDataInvoker {

    public ReadStatusInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> reciverHandler) {
        dataReciver = new BaseNewsListDataReciver<>(reciverHandler);
    }


    /**
     * @param articleId 文章id
     * @param time      阅读次数增量
     */
    public void readStatistics(String articleId, int time) {

        // Passes -1 in the virtual-number slot; the three-argument overload lets the caller set
        // that value.
        DataInvokeUtil.readStatisticsCMS(articleId, time, -1, dataReciver, new ReadDataReceiver());
    }


    public void readStatistics(String articleId, int realIncrement, int virtualNumber) {

        // Real increment and virtual number go to the same request as separate arguments.
        DataInvokeUtil.readStatisticsCMS(articleId, realIncrement, virtualNumber, dataReciver, new ReadDataReceiver());
    }
}
