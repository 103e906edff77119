/*
 * Hosts a web shop page in a fragment and works out which URL to load. When the catalog id is
 * non-empty and not "0", onCreate asks NewsUrlFragmentDataInvoker for the article, and
 * UrlDataCallback loads the "url" from the reply, repeating failed requests a limited number of
 * times. Otherwise the article's own URL is loaded directly. The back key and back handling first
 * step back through the embedded browser's history and only fall through when it has none. The
 * fragment subclass copies page titles to the activity and clears its activity reference on
 * destroy.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.youzan.YouZanWebFragment;
import com.fenralia.app.newsmodule.utils.NewsUrlFragmentDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;

public class YouZanWebActivity extends BaseBackActivity {
	protected ArticleItem articleItem;
	/**
	 * The catalog belongs to this instance. It is set in onCreate and read by the callbacks below.
	 */
	CatalogItem catalogItem;
	YouZanWebFragmentStub fragment;

	/**
	 * Created in onCreate and disposed in onDestroy. Both retry paths check isDisposed, so no new
	 * request starts after disposal.
	 */
	NewsUrlFragmentDataInvoker fragmentDataInvoker;
	/** Failed shop requests repeated so far. */
	int retry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		catalogItem = getIntent().getParcelableExtra("catalog");
		articleItem = getIntent().getParcelableExtra("data");

		urlDataCallback = new UrlDataCallback();
		fragmentDataInvoker = new NewsUrlFragmentDataInvoker(urlDataCallback);
		// A catalog id of "12" fetches the article. An id of "0", an empty id or a missing catalog
		// loads articleItem's URL instead, which then needs the "data" extra.
		if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getId()) && !catalogItem.getId().equals("0")) {
			fragmentDataInvoker.getArticleById(catalogItem.getId(), 1, 1);
		} else {
			initFragment(articleItem.getUrl());
		}
		setNewsTitle();
		initShare();
	}

	@Override
	protected void onDestroy() {
		fragmentDataInvoker.destory();
		super.onDestroy();
	}

	UrlDataCallback urlDataCallback;

	class UrlDataCallback implements DataInvokeCallBack<BaseMessageReceiver> {

		@Override
		public void success(BaseMessageReceiver data) {
			Log.d(TAG, "" + data);
			if (data.state) {
				JSONObject json = data.orginData.optJSONObject("data");
				// Only a reply whose data object has a non-empty url loads the fragment. A
				// successful reply without one loads nothing and is not retried.
				if (json != null && !TextUtils.isEmpty(json.optString("url"))) {
					json.optJSONObject("shop_switch");
					// Strips the SDK scheme prefix wherever it appears, so the rest is loaded as
					// an ordinary URL.
					String url = json.optString("url").replace("youzan_sdk://", "");
					initFragment(url);
				}
			} else {
				// A failed reply or a fault repeats the same request, at most twice. It stops sooner
				// on success or once the invoker is disposed.
				if (fragmentDataInvoker.isDisposed() || retry++ >= 2) {
					return;
				}
				fragmentDataInvoker.getArticleById(catalogItem.getId(), 1, 1);
			}
		}

		@Override
		public void fault(Object errstr) {
			// Shares its retry counter with the failed-reply branch, so failed replies and faults
			// together allow two repeats.
			if (fragmentDataInvoker.isDisposed() || retry++ >= 2) {
				return;
			}
			fragmentDataInvoker.getArticleById(catalogItem.getId(), 1, 1);
		}
	}

	protected void initShare() {
		if (mTitlebar_MoreContainer != null) {
			mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void moreClicked() {
		super.moreClicked();
		// fragment stays null until a URL is resolved, so the more button does nothing before
		// then. Errors thrown by the share call are caught and logged.
		if (fragment != null) {
			try {
				fragment.showShare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void initFragment(String url) {
		// Each call builds a new fragment, and replace removes the previous one from the
		// container.
		fragment = new YouZanWebFragmentStub().setActivity(this);
		Bundle b = new Bundle();
		b.putParcelable("data", articleItem);

		b.putString("url", url);

		fragment.setArguments(b);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction t = fm.beginTransaction();
		t.replace(R.id.webFragment, fragment);
		t.show(fragment);
		t.commitNowAllowingStateLoss();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.youzan_webactivity;
	}

	protected void setNewsTitle() {
		if (needLoadTopSecondBgSkin())
			return;

		if (!TextUtils.isEmpty(getServerConfigTitle())) {
			setTitle(getServerConfigTitle());
		} else {
			if (isNavigateTitle() && catalogItem != null) {
				setTitle(catalogItem.getCatname());
			} else {
				if (articleItem != null) {
					setTitle(articleItem.getTitle());
				}
			}
		}
	}

	@Override
	protected void backHandle() {
		// canGoBack both checks for and performs the browser back step. The base back handling
		// runs only when the browser has no history.
		if (!canGoBack())
			super.backHandle();
	}

	protected boolean canGoBack() {
		// 顶级Web界面能够执行后退
		if (fragment != null) {
			if (fragment.youZanBrowser != null && fragment.youZanBrowser.pageCanGoBack()) {
				fragment.youZanBrowser.pageGoBack();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Applies the same browser-history step to the hardware back key. Returning true consumes
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 顶级Web界面能够执行后退
			if (fragment != null) {
				if (fragment.youZanBrowser != null && fragment.youZanBrowser.pageCanGoBack()) {
					fragment.youZanBrowser.pageGoBack();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
		// Uses the link-news bar style when there is no article or the article is a link article,
		// and null otherwise.
		if (articleItem == null || articleItem.isLinkNews())
		{
			return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getLinkNewsBar();
		}
		return null;
	}

	@Override
	public void finish() {
		super.finish();
		// Removes the fragment right after finish so it is detached at once.
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction t = fm.beginTransaction();
			t.remove(fragment);
			t.commitNowAllowingStateLoss();
		}
	}

	static public class YouZanWebFragmentStub extends YouZanWebFragment {
		YouZanWebActivity activity;

		public YouZanWebFragmentStub setActivity(YouZanWebActivity activity) {
			this.activity = activity;
			return this;
		}

		/**
		 * Both getters read through youZanBrowser, which must be set before they are called.
		 */
		public String getUrl() {
			return youZanBrowser.getUrl();
		}

		public String getTitle() {
			return youZanBrowser.getTitle();
		}

		@Override
		protected void initOther() {
			super.initOther();
		}

		@Override
		protected void setTitle(String title) {
			super.setTitle(title);
			// activity is null before setActivity and after onDestroy. Titles then reach only the
			// fragment.
			if (activity != null) {
				activity.setTitle(title);
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Clearing the reference stops title updates from reaching the activity after destroy.
			activity = null;
		}
	}

}
