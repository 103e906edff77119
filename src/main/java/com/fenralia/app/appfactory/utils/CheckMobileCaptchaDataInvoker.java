/*
 * Sends a mobile number, an operation string and a captcha to the server for checking through
 * DataInvokeUtil.checkMobileCaptcha. The constructor wraps the caller's callback in a
 * BaseDataReciverHandler stored in the inherited dataReciver field, and each
 * checkMobileCaptchaData call reuses that handler with a new BaseMessageReceiver.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 检验手机验证码
 */
public class CheckMobileCaptchaDataInvoker extends BaseDataInvoker {

    public CheckMobileCaptchaDataInvoker(DataInvokeCallBack<BaseMessageReceiver> listCallBack) {
        super();
        // This must be set here because checkMobileCaptchaData passes this field to
        // DataInvokeUtil, so every request's result goes to this one callback.
        super.dataReciver = new BaseDataReciverHandler<>(listCallBack);
    }

    public void checkMobileCaptchaData(String mobile,String operation,String captcha){
        DataInvokeUtil.checkMobileCaptcha(mobile,operation,captcha, dataReciver, new BaseMessageReceiver());
    }
}
