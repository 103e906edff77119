/*
 * Manages a user's linked outward accounts: listing, deleting and binding them through
 * DataInvokeUtil. getOutwardList reports through the handler made from the constructor's callback.
 * deleteOutward and bindOutward instead wrap a callback passed with each call in a new handler.
 * Their results go only to that per-call callback, not to the one given at construction.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 外联
 */
public class OutwardListDataInvoker extends BaseDataInvoker {

    public OutwardListDataInvoker(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
        super();
        super.dataReciver = new BaseDataReciverHandler<>(listCallBack);
    }

    /**
     * Uses the shared dataReciver, so list results reach the constructor's callback.
     */
    public void getOutwardList(String mobile, String token) {
        DataInvokeUtil.getOutwardList(mobile, token, dataReciver, new BaseMessageReceiver());
    }

    public void deleteOutward(String userId, String token, String operatorId, DataInvokeCallBack<BaseMessageReceiver> listCallBack){
        // A new handler per call keeps delete results apart from list results.
        DataInvokeUtil.deleteOutward(userId, token, operatorId, new BaseDataReciverHandler<BaseMessageReceiver>(listCallBack), new BaseMessageReceiver());
    }


    public void bindOutward(
            String userId, String token, String name,
            String openid,String nickname,String headImg,String sex ,String city,String provice,String country,String unionid, DataInvokeCallBack<BaseMessageReceiver> listCallBack){
        // All account fields are passed through unchanged in the same order, including the
        // spelling provice.
        DataInvokeUtil.bindOutward(   userId,   token,  name,  openid,nickname,  headImg,    sex ,    city,    provice, country, unionid,  new BaseDataReciverHandler<BaseMessageReceiver>(listCallBack), new BaseMessageReceiver());
    }
}
