/*
 * Fetches a page of interest tags. The constructor wraps the callback in a BaseNewsListDataReciver
 * kept in the inherited dataReciver field, and getInterestTagList passes the page number and size
 * to DataInvokeUtil with a fresh FollowDataReceiver to fill.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.FollowDataReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class GetInterestInvoker extends BaseDataInvoker {

    public GetInterestInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> callBack) {
        this.dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    /**
     * tag列表
     * @param page 页码
     * @param listSize 分页尺寸
     */
    public void getInterestTagList(int page, int listSize){
        DataInvokeUtil.getInterestTagList(page, listSize,dataReciver,new FollowDataReceiver());
    }


}
