package com.fenralia.app.model.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;

/**
 * Base of the data invokers: holds the handler that every request method passes to
 * DataInvokeUtil, and drops the screen's callback on destory().
 */
public abstract class BaseDataInvoker {

    protected BaseDataReciverHandler dataReciver;

    private boolean disposed;

    public BaseDataInvoker() {
    }

    public BaseDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> callBack) {
        initDataReciver(callBack);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void initDataReciver(DataInvokeCallBack<? extends BaseMessageReceiver> callBack) {
        dataReciver = new BaseDataReciverHandler(callBack);
    }

    /** The handler the requests report to (a caller may hand it an answer it already has). */
    public BaseDataReciverHandler getDataReciver() {
        return dataReciver;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void destory() {
        disposed = true;
        if (dataReciver != null) {
            dataReciver.clear();
        }
    }
}
