package com.fenralia.app.model.interfaces;

/**
 * What a screen gets back from a data invoker: the parsed answer or the reason it failed.
 */
public interface DataInvokeCallBack<T> {
    void success(T result);

    void fault(Object error);
}
