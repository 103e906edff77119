package com.fenralia.app.assembly.interfaces;

/**
 * Result of one network request: the parsed answer, a failure, or an answer that is not JSON.
 */
public interface LoadNetworkBack<T> {
    void Suceess(T result);

    void Failure(Object error);

    void otherData(String data);
}
