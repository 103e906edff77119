/*
 * Asks the server to send a verification code to a mobile number, with a type string passed
 * through unchanged. The constructor wraps the caller's callback in the inner
 * GetMobileCaptchaHandler and stores it as dataReciver. getMobileCaptcha reuses that handler on
 * every call, so repeated requests all report to the same callback.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 获取手机校验码
 */
public class GetMobileCaptchaDataInvoker extends BaseDataInvoker {

    public GetMobileCaptchaDataInvoker(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
        super();
        super.dataReciver = new GetMobileCaptchaHandler(listCallBack);
    }

    public void getMobileCaptcha(String mobile,String type){
        // A new BaseMessageReceiver is created per request, while the handler is the shared one
        // set in the constructor.
        DataInvokeUtil.getMobileCaptcha(mobile, type,dataReciver, new BaseMessageReceiver());
    }


    /**
     * This only forwards the callback to the base handler's constructor.
     */
    class GetMobileCaptchaHandler extends BaseDataReciverHandler<BaseMessageReceiver> {
        public GetMobileCaptchaHandler(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
            super(listCallBack);
        }
    }
}
