/*
 * Wraps the callback given at construction in a BaseDataReciverHandler held in the inherited
 * dataReciver field, and sends each token request for a user id through DataInvokeUtil with that
 * handler.
 */
package com.fenralia.app.newsmodule.fragment.youzan;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.YouZanMsgReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class YouZanDataInvoker extends BaseDataInvoker {


    public YouZanDataInvoker(DataInvokeCallBack<YouZanMsgReceiver> dataInvokeCallBack){
        dataReciver = new BaseDataReciverHandler<>(dataInvokeCallBack);

    }

    public void getYouZanToken(String userid){
        DataInvokeUtil.getYouZanToken(userid,dataReciver,new YouZanMsgReceiver());
    }
}
