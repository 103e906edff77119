package com.lanmelor.interfaces;

/** Result of a paged self-media list: first page (refresh) or a later page (load more). */
public interface IGetSpecialNumberTypeCallback<T> {
    void onRefreshSuccess(T model, Object arg0);

    void onRefreshFailed(Object arg0);

    void onLoadMoreSuccess(T model, Object arg0);

    void onLoadMoreFailed(Object arg0);
}
