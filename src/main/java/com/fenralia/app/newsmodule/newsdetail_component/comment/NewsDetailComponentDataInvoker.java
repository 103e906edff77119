/*
 * Data invoker that, during construction, sets the inherited dataReciver to a
 * BaseNewsListDataReciver built around the caller's callback.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;

public class NewsDetailComponentDataInvoker extends BaseDataInvoker {
    public NewsDetailComponentDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> callBack) {
        initDataReciver(callBack);
    }

    /**
     * This runs from the constructor, so an override executes before the subclass's own field
     * initializers.
     */
    protected void initDataReciver(DataInvokeCallBack<? extends BaseMessageReceiver> callBack) {
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }
}
