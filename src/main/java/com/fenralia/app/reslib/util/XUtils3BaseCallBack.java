package com.fenralia.app.reslib.util;

import org.xutils.common.Callback;

/** An xUtils3 callback whose subclasses handle only success and error. */
public abstract class XUtils3BaseCallBack<T> implements Callback.CommonCallback<T> {

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
