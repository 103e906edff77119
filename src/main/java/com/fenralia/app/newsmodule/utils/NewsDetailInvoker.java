/*
 * Requests one article's detail through DataInvokeUtil. The constructor wraps the callback in the
 * nested BaseNewsListDataReciver, and both fetch methods pass that same dataReciver plus a fresh
 * ArticleItemReceiver, so results reach the constructor's callback.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 获取文章内容页model
 */
public class NewsDetailInvoker extends BaseDataInvoker
{
	public NewsDetailInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> recivercallback)
	{
		super();
		dataReciver = new BaseNewsListDataReciver<>(recivercallback);
	}

	/**
	 * Nested subclass that only forwards the callback to BaseDataReciverHandler; the constructor
	 * above instantiates it.
	 */
	class BaseNewsListDataReciver<T extends BaseMessageReceiver> extends BaseDataReciverHandler<T>
	{
		public BaseNewsListDataReciver(DataInvokeCallBack<T> dataInvokeCallBack)
		{
			super(dataInvokeCallBack);
		}
	}

	public void getArticleById(String id,String APPID,String token )
	{
		DataInvokeUtil.getArticleById(id,APPID ,token,1, 1, dataReciver, new ArticleItemReceiver());

	}

	public void getArticleByIdWithUid(String id,String sourceId,String uid )
	{
		DataInvokeUtil.getArticleByIdWithUid(id,sourceId ,uid,1, 1, dataReciver, new ArticleItemReceiver());
	}

}
