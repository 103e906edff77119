/*
 * Shows one topic article inside a TopicItemDetailFragment. onCreate reads the "data" article and
 * "catalog" extras, rewrites the catalog's style and name from the article, and passes both to the
 * fragment through its arguments. The title bar's more button opens the fragment's share panel.
 * Back presses go to the fragment first, and the activity only closes when the fragment returns
 * true.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.topic.TopicItemDetailFragment;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class TopicItemDetailFragmentActivity extends BaseBackActivity4NoDetail {
	ArticleItem articleItem;
	CatalogItem catalogItem;
	TopicItemDetailFragment fragment;
	

	@Override
	protected boolean needLoadTopSecondBgSkin() {
		return super.subClassgetNeedTopSecondBgSkin();
	};
	
	@Override
	protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
		return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getTopicNewsBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitlebar_MoreContainer.setVisibility(View.VISIBLE);

		articleItem = getIntent().getParcelableExtra("data");

		catalogItem = getIntent().getParcelableExtra("catalog");
		// Both extras are dereferenced here without a null check, so each must be present. The
		// catalog name becomes the article summary when there is one, else the title: an empty
		// summary with title "X" gives the name "X".
		catalogItem.setCatalogStyle(0);
		if (TextUtils.isEmpty(articleItem.getSummary())) {
			catalogItem.setCatname(articleItem.getTitle());
		}else {
			catalogItem.setCatname(articleItem.getSummary());
		}

		fragment = new TopicItemDetailFragment();
		Bundle bd = new Bundle();
		bd.putParcelable("catalog",catalogItem);
		bd.putString("id", catalogItem.getId());
		bd.putParcelable("topic", articleItem);
		fragment.setArguments(bd);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction t = fm.beginTransaction();
		t.replace(R.id.topicListContent, fragment);
		t.show(fragment);
		// commitNow attaches the fragment synchronously, before onCreate returns. Allowing state
		// loss keeps a commit after the state is saved from throwing.
		t.commitNowAllowingStateLoss();

		mTitlebar_More.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.showSharePanel(mRootView);
			}
		});
		
		Addintegral.addintegral(this, 2);

		setNewsTitle();
	}

	protected void setNewsTitle() {
		// While the second top skin is loaded the title is left as it is. Otherwise the server
		// config title wins, then the catalog name (only for navigate titles), then the article
		// title.
		if(needLoadTopSecondBgSkin()) return ;
		
		if (!TextUtils.isEmpty(getServerConfigTitle())) {
			setTitle(getServerConfigTitle());
		}else {
			if (isNavigateTitle() && catalogItem != null) {
				setTitle(catalogItem.getCatname());
			}else {
				if (articleItem != null) {
					setTitle(articleItem.getTitle());
				}
			}
		}
	}
	
	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_fragment_topicdetail_detail;
	}
	
	@Override
	public void onBackPressed() {
		// On false the activity stays open and the fragment has handled the press.
		if(fragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

}
