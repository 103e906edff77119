package com.fenralia.app.model;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;

/**
 * Passes a request's result from the network layer on to the screen's callback. Once the invoker
 * is destroyed the callback is dropped, so a closed screen gets no late answers.
 */
public class BaseDataReciverHandler<T> implements LoadNetworkBack<T> {

    private DataInvokeCallBack<T> callBack;

    public BaseDataReciverHandler(DataInvokeCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public DataInvokeCallBack<T> getReference() {
        return callBack;
    }

    public void clear() {
        callBack = null;
    }

    @Override
    public void Suceess(T result) {
        if (callBack != null) {
            callBack.success(result);
        }
    }

    @Override
    public void Failure(Object error) {
        if (callBack != null) {
            callBack.fault(error);
        }
    }

    /** An answer that is not the expected JSON counts as a failure carrying the text. */
    @Override
    public void otherData(String data) {
        if (callBack != null) {
            callBack.fault(data);
        }
    }
}
