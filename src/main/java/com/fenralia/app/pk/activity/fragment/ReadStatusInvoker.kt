/*
 * Callback for BaseMessageReceiver results whose success and fault handlers both do nothing.
 */
package com.fenralia.app.pk.activity.fragment

import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReceiver

internal class ReadStatusInvoker : DataInvokeCallBack<BaseMessageReceiver> {
    override fun fault(data: Any) {}
    override fun success(data: BaseMessageReceiver) {}
}
