/*
 * Hosts a VodAlbumItemDetailFragment for one album catalog and titles the page from the server
 * config. The catalog's style is saved in type and then reset to 0 on the item before the item
 * goes to the fragment. Later, type picks either the video or the audio album navigation bar.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.album.VodAlbumItemDetailFragment;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class AlbumItemDetailFragmentActivity extends BaseBackActivity{

	VodAlbumItemDetailFragment fragment;
	
	CatalogItem catalogItem , navigate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		catalogItem = getIntent().getParcelableExtra("data");
		navigate = getIntent().getParcelableExtra("catalog");
		// Nothing is built and no title is set unless both extras are present.
		if(catalogItem != null && navigate != null) {
			type= catalogItem.getCatalogStyle()	;
			catalogItem.setCatalogStyle(0);
			fragment = new VodAlbumItemDetailFragment();
			Bundle bundle = new Bundle();
			// The keys are swapped relative to the intent: the intent's "data" item reaches the
			// fragment as "catalog", and its "catalog" item reaches it as "data".
			bundle.putParcelable("catalog", catalogItem);
			bundle.putParcelable("data", navigate);
			bundle.putString("id", catalogItem.getId());
			fragment.setArguments(bundle);
				FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
				mTransaction.replace(R.id.topicListContent, fragment);
				mTransaction.show(fragment);
				mTransaction.commitNowAllowingStateLoss();
				Addintegral.addintegral(this, 2);
			setNewsTitle();
		}
	}

	protected void setNewsTitle() {

		AppFactoryGlobalConfig.ServerAppConfigInfo instance = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
		int base = instance.getBase();

		// The server's base setting picks the title source; values outside 0 to 3 leave the title
		// unchanged.
		if (base == 0) {
			setFrameTypeTitle();

		} else if (base == 1) {
			setTitle(navigate != null ? navigate.getCatname() : "");
		} else if (base == 2) {
			setTitle(catalogItem != null ? catalogItem.getCatname() : "");
		} else if (base == 3) {
			setTitle("");
		}

	}
	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_fragment_topicdetail_detail;
	}
	@Override
	protected boolean needLoadTopSecondBgSkin() {
		return super.subClassgetNeedTopSecondBgSkin();
	}

	/**
	 * Stays -1 when onCreate built nothing, and then the method below returns null.
	 */
	int type = -1;
	@Override
	protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
		if(10010==type)   			// 视频
		{
			return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getVideoAlbumNewsBar();

		}else if(10011==type) { 		// 音频
			return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioAlbumNewsBar();
		}

		return null;
	}
}
