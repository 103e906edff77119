/*
 * Requests the feedback data through DataInvokeUtil.feedback. The result is delivered to a
 * BaseNewsListDataReciver wrapped around the caller's callback.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class SuggessDataInvoker extends BaseDataInvoker {

	public SuggessDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> netWorkApiCallBack) {
		dataReciver = new BaseNewsListDataReciver<> (netWorkApiCallBack);
	}

	public void feedback(){
		// The call takes no arguments, and a fresh BaseMessageReceiver is passed in each time.
		DataInvokeUtil.feedback(dataReciver, new BaseMessageReceiver());
	}
}
