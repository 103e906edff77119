/*
 * Multi-type RecyclerView adapter for the recommendation feed. Each bean's localType picks one of
 * nine registered item providers, and each provider renders its own row style. Every provider
 * receives the activity. Only the video provider gets the play listener, while the video,
 * micro-live and big-image providers share the bottom-sheet item listener.
 */
package com.fenralia.app.newsmodule.fragment.intelligence_recommend;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.pk.dialog.SimpleBottomSheetDialogPK;

import java.util.List;

public class IntelligenceRecommendAdapter extends MultipleItemRvAdapter<IntelligenceRecommendBean, BaseViewHolder> {
    private Activity currentActivity;
    PlayClickListener playClickListener;
    SimpleBottomSheetDialogPK.ItemClickListener simpleBtnItemClickListener;

    public IntelligenceRecommendAdapter(Activity activity, List<IntelligenceRecommendBean> mDatas, PlayClickListener playClickListener, SimpleBottomSheetDialogPK.ItemClickListener simpleBtnItemClickListener) {
        super(mDatas);
        this.currentActivity = activity;
        this.playClickListener = playClickListener;
        this.simpleBtnItemClickListener = simpleBtnItemClickListener;
        // Runs after the fields are assigned, because in this library finishInitialize sets up the
        // provider delegate and calls registerItemProvider, which reads currentActivity and both
        // listeners.
        finishInitialize();
    }

    @Override
    protected int getViewType(IntelligenceRecommendBean intelligenceRecommendBean) {
        // localType must equal the view type of one of the registered providers, or the row has no
        // provider to render it.
        return intelligenceRecommendBean.localType;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new IntelligenceRecommendImageTextItemProvider(currentActivity));
        mProviderDelegate.registerProvider(new IntelligenceRecommendImageTextMultiItemProvider(currentActivity));
        mProviderDelegate.registerProvider(new IntelligenceRecommendVideoItemProvider(currentActivity, playClickListener,simpleBtnItemClickListener ));
        mProviderDelegate.registerProvider(new IntelligenceRecommendMicroLiveItemProvider(currentActivity, simpleBtnItemClickListener ));
        mProviderDelegate.registerProvider(new IntelligenceRecommendBannerItemProvider(currentActivity));
        mProviderDelegate.registerProvider(new IntelligenceRecommendBigImageItemProvider(currentActivity,simpleBtnItemClickListener));
        mProviderDelegate.registerProvider(new IntelligenceRecommendEqualbannerItemProvider(currentActivity));
        mProviderDelegate.registerProvider(new IntelligenceRecommendTongLanStyleItemProvider(currentActivity));
        mProviderDelegate.registerProvider(new IntelligenceRecommendScrollbroadcastItemProvider(currentActivity));
    }
}
