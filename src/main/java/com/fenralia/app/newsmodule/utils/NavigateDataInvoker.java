/*
 * Fetches the child columns of a navigation column. The constructor wraps the caller's callback in
 * a BaseNewsListDataReciver stored as dataReciver, and each invokeChildNavigate call hands it to
 * DataInvokeUtil along with a fresh NavigateListReceiver.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.newsmodule.model.NavigateListReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 获取栏目的哦model
 */
public class NavigateDataInvoker extends BaseDataInvoker
{
	public NavigateDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> recivercallback)
	{
		super();
		dataReciver = new BaseNewsListDataReciver<>(recivercallback);
	}

	/**
	 * 通过父栏目id获取子栏目
	 */
	public void invokeChildNavigate(String navID, Context context)
	{
		invokeChildNavigate(navID, context, false);
	}

	/**
	 * 通过父栏目id获取子栏目
	 */
	public void invokeChildNavigate(String navID, Context context, boolean hasChildPublic)
	{
		NavigateListReceiver recevier = new NavigateListReceiver();
		recevier.context = context;
		// hasChildPublic is sent as 1 or 0; the two-argument form always sends 0.
		DataInvokeUtil.getNavigateChildren(navID, hasChildPublic ? 1 : 0, dataReciver, recevier);
	}
}
