/*
 * Sends an integral request with a type, mobile number and token through DataInvokeUtil.integral.
 * Unlike the other invokers, the constructor accepts a callback for any BaseMessageReceiver
 * subtype and wraps it in BaseNewsListDataReciver.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 积分
 */
public class IntegralInvoker extends BaseDataInvoker {

    public IntegralInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> listCallBack) {
        super();
        super.dataReciver = new BaseNewsListDataReciver<>(listCallBack);
    }

    public void integral(int type,String mobile, String token){

        // The fourth argument is always the fixed string "1", so callers cannot vary it.
        DataInvokeUtil.integral(type, mobile,token,"1", dataReciver, new BaseMessageReceiver());
    }

}
