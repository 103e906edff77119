/*
 * Registers an interest tag for a user by handing the user and tag ids to DataInvokeUtil, along
 * with a receiver that wraps the listener given to the constructor.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class InterestInvoker extends BaseDataInvoker {

    public  InterestInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> interestTagListener){

        // The inherited dataReciver field is set only here, and addInsterestTag passes it on, so
        // the listener receives the request's result.
        this.dataReciver = new BaseNewsListDataReciver(interestTagListener);
    }

    /**
     * 添加兴趣标签
     */
    public void addInsterestTag(String userId, String tagId) {
        // A fresh BaseMessageReceiver is created for each call and passed alongside the shared
        // dataReciver.
        DataInvokeUtil.addInterestTag(userId, tagId, dataReciver, new BaseMessageReceiver());
    }

}
