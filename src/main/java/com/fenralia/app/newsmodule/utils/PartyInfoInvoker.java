/*
 * Submits and fetches party activity information. Both calls share one dataReciver built from the
 * caller's callback. A single callback may therefore receive a BaseMessageReceiver after
 * addPartyInfo or a PartyInfoReceiver after getPartyInfo, and must tell them apart by type.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.PartyInfoReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 两微一端一网相关接口统一集中类
 */

public class PartyInfoInvoker extends BaseDataInvoker {

    public PartyInfoInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> reciverHandler) {
        dataReciver = new BaseNewsListDataReciver<>(reciverHandler);
    }

    /**
     * 添加两微一端活动
     * @param activityTitle
     * @param activityProfile
     * @param activityTimeS
     * @param activityTimeE
     * @param activityAddress
     * @param activityMsg
     * @param userSex
     * @param partyUserId
     * @param partyId
     */
    public void addPartyInfo(String activityTitle, String activityProfile, String activityTimeS, String activityTimeE, String activityAddress,
                             String activityMsg, String userSex, String partyUserId, String partyId) {
        // All activity fields are forwarded unchanged as a POST; the reply is only parsed as a
        // generic BaseMessageReceiver.
        DataInvokeUtil.addPartyInfoPost(activityTitle, activityProfile, activityTimeS, activityTimeE,
                activityAddress, activityMsg, userSex, partyUserId, partyId, dataReciver, new BaseMessageReceiver());
    }

    public void getPartyInfo(String articleId, String partyInfoId, String userId, String support) {
        // The reply is parsed into PartyInfoReceiver; support is passed as the string given.
        DataInvokeUtil.getPartyInfo(articleId, partyInfoId, userId, support, dataReciver, new PartyInfoReceiver());
    }
}
