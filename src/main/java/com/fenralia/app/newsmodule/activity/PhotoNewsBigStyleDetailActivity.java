/*
 * Shows a photo-gallery news article. onCreate reads the catalog and article parcels from the
 * intent and builds the share, like and collection helpers. It then asks NewsDetailInvoker,
 * passing the activity itself, for the full article. success() swaps in the server's copy,
 * refreshes the title, badges and like state and records the read. setImages then parses the
 * article's image JSON into photos and binds a new SamplePagerAdapter to the ViewPager. fault()
 * calls setImages with an empty ArticleItem and shows a noContent or network state view. Like,
 * collect and share-grid actions go through NewsLikePresenter, CollectionController and
 * ShareGridClickUtil, whose results return through updateLikesSuccess/Fault and the onCollection
 * callbacks.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.GroupPhotoDataReceiver;
import com.fenralia.app.model.news.ReadDataReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.BigImageFlingTouchTips;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own share-grid click listener, article-detail callback, like-count listener and
 * collection-status listener, so all of these results land on the same articleItem and bottom-bar
 * views.
 */
public class PhotoNewsBigStyleDetailActivity extends StyleSetActivity implements AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleItemReceiver>, ILikesNumUpdate, CollectionController.CollectStatusListener {

    /**
     * Created near the end of onCreate and used by onResume, onShareClick and onCollectClick, so
     * it must exist before any of these run.
     */
    private CollectionController collectionController;

    NewsDetailInvoker newsDetailInvoker;

    CatalogItem catalogItem;

    /**
     * Only gets an empty placeholder entry, when the image array is empty; the pager reads photos
     * instead.
     */
    private ArrayList<String> mPhotoUrls;

    /**
     * Rebuilt from scratch on every setImages call; SamplePagerAdapter captures its size when the
     * adapter is constructed.
     */
    protected List<GroupPhotoDataReceiver.PhotoItem> photos;

    private ViewPager mViewPager;

    protected boolean isDisposed;

    protected ShareGridDataUtil shareGridDataUtil;

    protected SharePopGridWindow sharePopWindow;

    NewsLikePresenter newsLikePresenter;

    ReadStatusInvoker readStatusInvoker;

    /**
     * The list is created here so it exists before setImages first appends to it.
     */
    public PhotoNewsBigStyleDetailActivity() {
        mPhotoUrls = new ArrayList<String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras fall back to empty objects below, so later getters such as getId,
        // getTagsflag and getIsSupport run on a non-null item even without intent data.
        catalogItem = getIntent().getParcelableExtra("catalog");
        articleItem = getIntent().getParcelableExtra("data");
        if (articleItem == null)
            articleItem = new ArticleItem();
        if (catalogItem == null)
            catalogItem = new CatalogItem();
        // The comment dialog posts against this item; onLetMeSayClick assigns it again because
        // success() replaces articleItem.
        commentDialogFram.articleItem = articleItem;

        newsLikePresenter = new NewsLikePresenter(this, this);
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        newsDetailInvoker = new NewsDetailInvoker(this);
        initShare();
        initView();
        // The like button appears only when the article's tagsflag is 1 and the server config has
        // other-function settings with support above 0; success() checks the same condition before
        // initialising likes.
        showLikeButtonWithConfig(articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // initShare must run before decideTitileBarStyle, because that method writes into
        // shareGridDataUtil.
        loadImageNewsDetail();
        decideTitileBarStyle();
        setNewsTitle();
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        // The loading view stays up until setImages calls closeStateView, on both the success and
        // the fault paths.
        showStateView("loading", false);
        onPageStart();
        showPageTransition();

        // The fling hint is shown only when BigImageFlingTouchTips reports a first open.
        if (BigImageFlingTouchTips.isFirstOpen(this)) {
            new BigImageFlingTouchTips(this).show();
        }
    }

    /**
     * The "more" button in the title bar opens the same share grid as the share action.
     */
    @Override
    protected void moreClicked() {
        super.moreClicked();
        onShareClick();
    }

    @Override
    protected void onLikeClick() {

    }

    @Override
    protected void onCommentClick() {
        intoComment();
    }

    @Override
    protected void onShareClick() {
        // An isComment of "0" means comments are off. initShare already removed the Comment item
        // unconditionally, so this is a repeat removal.
        if ("0".equals(articleItem.getIsComment())) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }
        // The collection grid item is relabelled on every open so it matches the controller's
        // current collected state.
        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        }
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        // The like item is rebuilt from articleItem, which updateLikesSuccess keeps in step with
        // the badge.
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        // The cast requires the root view's context to be an Activity.
        sharePopWindow.show((Activity) mRootView.getContext());
    }

    @Override
    protected void onCollectClick() {
        // The button stays disabled until onCollectionOk, onCollectionErr or onCollectionStatus
        // enables it again, so a second tap cannot start another request while one is pending.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    /**
     * Records a read: the success path passes the server's virtualIncrement to the analytics call,
     * and the failure path counts a single read (1L). It is called from success() after
     * articleItem has been replaced, so the server's id is used.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReceiver>() {

            @Override
            public void success(ReadDataReceiver readDateReceiver) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, readDateReceiver.virtualIncrement);
            }

            @Override
            public void fault(Object result) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
        pushBehavior();
    }

    protected void pushBehavior() {
        // A null callback means the behaviour report's result is ignored.
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(this, articleItem.getId());
    }

    /**
     * The server's base setting picks the title source: 0 uses the frame-type title, 1 the catalog
     * name, 2 the article title and 3 an empty title; any other value leaves the title as it is.
     */
    protected void setNewsTitle() {
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        switch (base) {
            case 0:
                setFrameTypeTitle();
                break;
            case 1:
                setTitle(catalogItem != null ? catalogItem.getCatname() : "");
                break;
            case 2:
                setTitle(articleItem != null ? articleItem.getTitle() : "");
                break;
            case 3:
                setTitle("");
                break;
        }
    }

    /**
     * Releases the like invoker and the comment dialog when finishing; onDestroy releases the
     * detail and read invokers.
     */
    @Override
    public void finish() {
        super.finish();
        if (newsLikePresenter != null)
            newsLikePresenter.addLikeDataInvoke.destory();
        if (commentDialogFram != null) {
            commentDialogFram.destory();
        }
    }

    /**
     * Share-grid clicks come back to onItemClick. The Comment item is dropped by default, and
     * onShareClick drops it again when comments are off.
     */
    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getPhotoNewsBar();
    }

    protected void initView() {
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);

        // The like badge gets text only for a positive count; a count of 0 leaves the badge as the
        // layout defines it.
        if (articleItem.getSupportCount() > 0) {
            likeBadgeView.setBadgeText(articleItem.getSupportCount() + "");
            likeBadgeView.showBadgeText(true);
        }
        // Opaque red badge background. The comment count is written even when it is 0, and
        // success() later hides the text for counts of 0 or below.
        commentBadgeView.setBadgeTextBgColor(this.getResources().getDimensionPixelOffset(R.dimen.dimen8), 0xffff0000);
        commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        commentBadgeView.setVisibility(View.VISIBLE);
        mViewPager = (ViewPager) findViewById(R.id.imagePager);
    }

    /**
     * Brings the loading view to the front so it draws above the image pager after every state
     * change.
     */
    public void showStateView(String stateViewTag, boolean isOnLoading) {
        super.showStateView(stateViewTag, isOnLoading);
        loadingView.bringToFront();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_photonews_bigstyle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The presenter's support flag is synced from articleItem first, because likes may have
        // changed it since the last sync.
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, newsLikePresenter, this);
    }

    protected void intoComment() {
        Intent intent = new Intent();
        // Uses the same "data" key that onCreate reads, so XCommentActivity receives the current
        // server copy of the article.
        intent.putExtra("data", articleItem);
        intent.setClass(this, XCommentActivity.class);
        startActivity(intent);
    }

    /**
     * Runs from onCreate with the intent's item and again from success() with the server's item,
     * so the comment views and the like grid item follow the latest data.
     */
    protected void decideTitileBarStyle() {
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true);
        } else {
            showCommentRelativeView(false);
        }
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
    }

    public void loadImageNewsDetail() {
        String catalogId = catalogItem.getId();

        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        // The two invoker calls take user id and catalog id in different argument orders, and that
        // order must be kept per method.
        if (userInfo.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid(articleItem.getId() + "" + "", catalogId, userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById(articleItem.getId() + "" + "", userInfo.getUserid(), catalogId);
        }
    }

    /**
     * Also runs right after onCreate, and again on every return from comments, login or the share
     * grid, re-checking the collected state and the like status.
     */
    protected void onResume() {
        super.onResume();
        collectionController.checkCollection();
        LikeRefreshUtils.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);
    }

    /**
     * Parses item.getImage() as a JSON array of objects. An empty array becomes one blank page,
     * shown as "1/1". If parsing throws, photos keeps whatever entries were added before the
     * failure, possibly none, and the pager is still bound, possibly with zero pages.
     */
    protected void setImages(ArticleItem item) {
        closeStateView();
        try {
            photos = new ArrayList<GroupPhotoDataReceiver.PhotoItem>();
            String imageString = item.getImage();
            JSONArray data = new JSONArray(imageString);
            if (data.length() == 0) {
                mPhotoUrls.add("");// 如果没有图片就随便添加一张
                GroupPhotoDataReceiver.PhotoItem p = new GroupPhotoDataReceiver.PhotoItem();
                p.setImage("");
                p.setThumb("");
                p.setNote("");
                photos.add(p);
            }
            for (int i = 0; i < data.length(); i++) {

                GroupPhotoDataReceiver.PhotoItem p = new GroupPhotoDataReceiver.PhotoItem();
                // optJSONObject returns null for an element that is not an object; the exception
                // that follows ends the loop in the catch below, and earlier photos are kept.
                JSONObject itemData = data.optJSONObject(i);

                String src = itemData.optString("src", "");
                String info = itemData.optString("info", "");
                String name = itemData.optString("name", "");
                p.setImage(src);
                // The pager loads the thumb, so each page shows the full src image.
                p.setThumb(src);

                p.setNote(info);
                p.setName(name);
                // original_src falls back to src, so the full-screen viewer always has a URL when
                // src exists.
                p.setOriginal_src(itemData.optString("original_src", src));
                photos.add(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter is created on every call because the adapter snapshots photos.size() only
        // in its constructor.
        mViewPager.setAdapter(new SamplePagerAdapter());// 加载完成
    }

    @Override
    public void onBackPressed() {
        // Back closes the share popup first and only leaves the activity when the popup is not
        // showing.
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each page's inflated layout is both the page view and its key object, which is why
     * isViewFromObject compares by identity.
     */
    private class SamplePagerAdapter extends PagerAdapter {

        private int urlsSize;

        public SamplePagerAdapter() {
            urlsSize = photos.size();
        }

        @Override
        public int getCount() {
            return urlsSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Guards against positions beyond the snapshotted count.
            if (position >= urlsSize) {
                return null;
            }

            // The layout is inflated without a parent and then added to the container itself;
            // destroyItem removes it again.
            View imageLayout = getLayoutInflater().inflate(R.layout.photonews_touchitem, null);
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            container.addView(imageLayout, 0);
            // The default placeholder stays in place until Glide finishes loading the thumb.
            imageView.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            GlideUtils.loadUrl(photos.get(position).getThumb(), imageView, null,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a page opens the single-image viewer with that photo's original_src.
                    PhotoNewsImageItemViewActivity.startActivity(PhotoNewsBigStyleDetailActivity.this, articleItem, catalogItem, photos.get(position).getOriginal_src());
                }
            });
            final TextView name = (TextView) imageLayout.findViewById(R.id.imageTitle);
            final TextView imageDes = (TextView) imageLayout.findViewById(R.id.imageDes);
            name.setText(photos.get(position).getName());
            name.getPaint().setFakeBoldText(true);
            imageDes.setText(photos.get(position).getNote());

            TextView textView = (TextView) imageLayout.findViewById(R.id.imgPosition);
            // The 1-based position over the total, for example the third of eight pages reads
            // "3/8".
            textView.setText((position + 1) + "/" + getCount());
            textView.bringToFront();
            return imageLayout;
        }

    }

    /**
     * Status reports, successful collect calls and failed ones all enable the button again, so the
     * disable in onCollectClick never sticks.
     */
    @Override
    public void onCollectionStatus(boolean isShow) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isShow);
    }

    /**
     * The collect icons come from the style config URLs, with local drawables as placeholders and
     * fallbacks.
     */
    protected void showCollectionBtnStatus(boolean isshow) {
        if (isshow) {
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_on_icon, bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_collected));
        } else {
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_un_icon, bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_un_collect));
        }
    }

    @Override
    public void onCollectionOk(boolean isShow, String toast) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isShow);
    }

    @Override
    public void onCollectionErr(String toast) {
        bottomCollectionBtn.setEnabled(true);
    }

    /**
     * isDisposed is set before anything is released. articleItem is nulled after super.onDestroy,
     * and onStart and onStop check it for null.
     */
    @Override
    protected void onDestroy() {
        isDisposed = true;
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        if (photos != null) {
            photos.clear();
        }
        newsDetailInvoker = null;
        super.onDestroy();
        catalogItem = null;
        articleItem = null;
    }

    /**
     * Passes activity results to the social-share SDK so share flows started from the grid can
     * finish.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    @Override
    public void success(ArticleItemReceiver articleItemReceiver) {
        // A failed state or a missing article goes through fault(null), which shows the noContent
        // state.
        if (!articleItemReceiver.state || articleItemReceiver.articleItem == null) {
            fault(null);
            return;
        }

        // This check and setNewsTitle still read the intent's item, because the replacement
        // happens on the next line.
        if (articleItem.getFromComponent() != 1) {
            setNewsTitle();
        }

        this.articleItem = articleItemReceiver.articleItem;
        UserRecommend.addItemKeyWord(articleItem, this);

        // With cancelSupport at 0, the like is forced off so the like button never starts
        // selected, matching updateLikesSuccess.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
            articleItem.setIsSupport(0);
        }
        // The read is recorded only after articleItem holds the server copy.
        readStatus();
        decideTitileBarStyle();
        if (articleItem.getCommentCount() <= 0)
            commentBadgeView.showBadgeText(false);
        else {
            commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
            commentBadgeView.showBadgeText(true);
        }

        if (articleItem.getCommentCount() > 0) {
            commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        }
        if (articleItem != null && articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0) {
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
            NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this);
        }
        // getMovie() must return non-null here. Study content ("1") passes state "1" to the points
        // call, and everything else passes "0".
        String state = "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0";
        Addintegral.addintegral(this, 2, state);
        // The images are bound last; setImages also closes the loading view.
        setImages(articleItemReceiver.articleItem);
    }

    @Override
    public void fault(Object result) {
        ArticleItem emptyItem = new ArticleItem();
        // The pager is bound first because setImages closes the state view, and the error view
        // must be shown after that call.
        setImages(emptyItem);

        if (result == null) {
            showStateView("noContent", false);
        } else {
            showStateView("network", false);
        }
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
        try {
            // The current count comes from the badge text; non-numeric text throws and is caught,
            // and then nothing changes.
            int badgeText = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());

            // Called with the intended new state before the server result is checked.
            collectLike(!likeBadgeView.isSelected(), articleItem.getCatalogId() + "", articleItem.getId() + "");
            // Selected means the article is already liked, so this reply is for an unlike.
            if (likeBadgeView.isSelected()) {// 取消点赞
                if (reciver.state) {
                    badgeText = badgeText - 1;
                    likeBadgeView.setBadgeText(badgeText + "");
                    ToastUtil.show(this, R.string.dianzan_fase);
                    likeBadgeView.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }
            } else { // 点赞
                if (reciver.state) {
                    badgeText = badgeText + 1;
                    likeBadgeView.setBadgeText(badgeText + "");
                    ToastUtil.show(this, R.string.dianzan_true);
                    // Example: the badge shows "5" and is not selected, and the call succeeds, so
                    // the badge becomes 6. With cancelSupport at 0 the badge stays unselected, so
                    // the next tap is again treated as a like.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                        likeBadgeView.setSelected(false);
                        articleItem.setIsSupport(0);
                    } else {
                        likeBadgeView.setSelected(true);
                        articleItem.setIsSupport(1);
                    }
                } else {
                    updateLikesFault(null);
                    return;
                }
            }
            // The badge text is hidden when the count reaches 0 or below.
            if (badgeText <= 0) {
                likeBadgeView.showBadgeText(false);
            } else {
                likeBadgeView.showBadgeText(true);
            }
            // The count is saved into articleItem so the share grid's like item shows the same
            // number.
            articleItem.setSupportCount(badgeText);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesFault(Object result) {
        // The selection was not changed on failure, so it still tells which action was attempted.
        if (likeBadgeView.isSelected())//已点过  需要取消点赞
            ToastUtil.show(this, R.string.cancel_dianzan_fase);
        else//没点赞过  需要点赞
            ToastUtil.show(this, R.string.dianzan_fail);
    }

    @Override
    public void updateLikesNum(int num) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // Pairs with readExit in onStop, reporting each visible period with the article id,
            // its URL's domain, URL, title and content.
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    protected boolean openTitleBarSetting() {
        // Returning true turns on the title-bar settings handling in the base activity for this
        // screen.
        return true;
    }
}
