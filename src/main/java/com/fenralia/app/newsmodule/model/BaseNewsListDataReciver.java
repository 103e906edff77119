/*
 * Binds the generic data-receiver handler to news-list receiver types; the constructor only hands
 * the callback to the parent handler.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;

public class BaseNewsListDataReciver<T extends BaseMessageReceiver> extends BaseDataReciverHandler<T> {
	public BaseNewsListDataReciver(DataInvokeCallBack<T> callBack) {
		super(callBack);
	}
}
