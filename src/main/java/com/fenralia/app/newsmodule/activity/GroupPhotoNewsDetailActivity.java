/*
 * Shows one article as a swipeable gallery of full-screen photos, with a caption, a page counter,
 * a save-image button and bottom bar actions for comments, likes, collecting and sharing. The
 * article arrives in the launching intent; unless the intent marks it as an image-news jump, the
 * full record is then fetched and comes back through success or fault. Both callbacks end in
 * setImages, which parses the article's image JSON into the shared photos and mPhotoUrls lists
 * that the pager adapter, caption and download task read. The like, collect and read-statistics
 * helpers each report back through callbacks that update the badges and buttons.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.photoview.PhotoViewAttacher;
import com.fenralia.app.assembly.util.FileFormatUtils;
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
import com.fenralia.app.newsmodule.view.HackyViewPager;
import com.fenralia.app.newsmodule.view.PictureViewX;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives share-grid taps, the article fetch result, like results and collect status, all as
 * callbacks into this single object.
 */
public class GroupPhotoNewsDetailActivity extends StyleSetActivity implements AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleItemReceiver>, ILikesNumUpdate, CollectionController.CollectStatusListener {
    private ViewPager mViewPager;
    protected RelativeLayout photoContent;

    /**
     * URLs in pager order; the adapter, the download button and the jump index check all read it,
     * and it always holds at least one entry once setImages has run.
     */
    private ArrayList<String> mPhotoUrls = new ArrayList<String>();
    protected SharePopGridWindow sharePopWindow;


    private RelativeLayout downloadLayout;
    private TextView downloadNumb;
    private ImageView downloadBack;
    private ImageView downloadIco;
    protected TextView imageTitle;
    protected TextView imageDes;
    protected TextView imgPosition;
    NewsDetailInvoker newsDetailInvoker;

    /**
     * Per-page caption data, kept index-aligned with mPhotoUrls so setPrimaryItem can look up the
     * caption for the page shown.
     */
    protected List<GroupPhotoDataReceiver.PhotoItem> photos;
    protected GroupPhotoDataReceiver grounImageInfo;
    /**
     * Set only in onDestroy.
     */
    protected boolean isDisposed;
    protected RelativeLayout photoGroupRootView;

    protected LinearLayout bottomTextDesLayout;

    protected View bottomRelativeView;

    View mLine;

    protected ShareGridDataUtil shareGridDataUtil;

    private CollectionController collectionController;
    NewsLikePresenter newsLikePresenter;

    CatalogItem catalogItem;
    /**
     * When true the article title over the photos stays INVISIBLE, including after the tap toggle
     * shows the overlay again.
     */
    boolean hideImageTitle = false;

    /**
     * True when the caller already holds the full article, so no network fetch, loading view or
     * action buttons are used.
     */
    private boolean isImgNewsJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras must be read before initView and loadImageNewsDetail, which both read
        // articleItem and these flags.
        isImgNewsJump = getIntent().getBooleanExtra("isImgNewsJump", false);
        catalogItem = getIntent().getParcelableExtra("catalog");
        //初始化文章对象
        articleItem = getIntent().getParcelableExtra("data");
        // Missing extras are replaced with empty objects so later getters never run on null.
        if (articleItem == null)
            articleItem = new ArticleItem();
        if (catalogItem == null)
            catalogItem = new CatalogItem();
        hideImageTitle = getIntent().getBooleanExtra("hideImageTitle", false);
        // The comment dialog keeps its own reference; it is reassigned in onLetMeSayClick because
        // success can replace articleItem.
        commentDialogFram.articleItem = articleItem;
        newsLikePresenter = new NewsLikePresenter(this, this);
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        newsDetailInvoker = new NewsDetailInvoker(this);

        //初始化分享列表对象
        initShare();
        initView();

        // Liking is offered only when the article's tag flag is 1 and the server config enables
        // support with a positive value.
        boolean canLike = false;
        if (articleItem.getTagsflag() == 1 &&
                AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0) {
            canLike = true;
        }
        showLikeButtonWithConfig(canLike);

        // The title bar "more" button opens the share panel; loadImageNewsDetail hides it again in
        // jump mode.
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);

        // The view pager is created in initView, so this must run after it; in jump mode it fills
        // the pager at once.
        loadImageNewsDetail();
        decideTitileBarStyle();
        setNewsTitle();
        collectionController = new CollectionController(this, catalogItem, articleItem, this);

        // The loading view is shown only while a fetch is pending; success or fault closes it
        // through setImages.
        if (!isImgNewsJump) {
            showStateView("loading", false);
        }

        onPageStart();
        showPageTransition();

    }

    @Override
    protected void onCommentClick() {
        intoComment();
    }

    @Override
    protected void onShareClick() {
        // An isComment value of "0" drops the comment entry from the share grid.
        if ("0".equals(articleItem.getIsComment())) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }
        // The collection entry's label flips to the cancel text when the article is already
        // collected.
        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        }
        // Like state and count are refreshed each time the panel opens, because likes may have
        // changed since initShare.
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, mainColor);
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        // The panel is shown against the activity that owns the root view.
        sharePopWindow.show(((Activity) mRootView.getContext()));
    }

    @Override
    protected void onCollectClick() {
        // The button stays disabled until one of the collection callbacks re-enables it, so
        // repeated taps cannot send overlapping requests.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    ReadStatusInvoker readStatusInvoker;

    /**
     * Reports a read to the server, then logs it to analytics with the server's virtual increment,
     * or with 1 if the call fails.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReceiver>() {
            @Override
            public void success(final ReadDataReceiver object) {
                AnalysisUtils.readsAnalysis(GroupPhotoNewsDetailActivity.this.getApplicationContext(), articleItem, object.virtualIncrement);

            }

            @Override
            public void fault(Object errorObj) {
                AnalysisUtils.readsAnalysis(GroupPhotoNewsDetailActivity.this.getApplicationContext(), articleItem, 1L);
            }
        });
        // The article id is sent as a string; the trailing 1 is passed through unchanged.
        readStatusInvoker.readStatistics("" + articleItem.getId(), 1);
        pushBehavior();
    }

    protected void pushBehavior() {
        // The behavior invoker is built with no callback, so its result is not observed here.
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(this, articleItem.getId());
    }

    //新闻的标题样式分为四种
    //0表示使用框架类型标题
    //1表示以 频道名称 为标题名称
    //2表示以 文章标题 为标题名称
    //3表示以 无标题
    protected void setNewsTitle() {
        // The style value comes from the server config "base" field; any value other than 0 to 3
        // leaves the title untouched.
        int titleStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (titleStyle == 0) {
            setFrameTypeTitle();
        } else if (titleStyle == 1) {
            setTitle(null != catalogItem ? catalogItem.getCatname() : "");
        } else if (titleStyle == 2) {
            setTitle(null != articleItem ? articleItem.getTitle() : "");
        } else if (titleStyle == 3) {
            setTitle("");
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        if (commentDialogFram != null) {
            commentDialogFram.destory();
        }
    }

    /**
     * Builds the share panel and its grid data; item taps come back to onItemClick.
     */
    protected void initShare() {
        //设置分享列表相关的功能函数
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        // The comment entry is removed by default; onShareClick only removes it again and never
        // adds it back.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
    }

    @Override
    protected boolean needLoadTopSecondBgSkin() {
        // Defers to the base class's own decision about loading the secondary top background skin.
        return super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getPhotoNewsBar();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_photonews_detail;
    }

    //共用的部分函数
    protected void initView() {

        // Binds the layout views and builds the pager; it reads articleItem, so it must follow the
        // intent parsing in onCreate.
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        bottomTextDesLayout = (LinearLayout) findViewById(R.id.bottomTextDesLayout);
        photoGroupRootView = (RelativeLayout) findViewById(R.id.photoGroupRootView);
        imageTitle = (TextView) findViewById(R.id.imageTitle);
        if (hideImageTitle)
            imageTitle.setVisibility(View.INVISIBLE);
        imageDes = (TextView) findViewById(R.id.imageDes);

        // The like badge text is shown only for a positive count; zero leaves it hidden.
        if (articleItem.getSupportCount() > 0) {
            likeBadgeView.setBadgeText("" + articleItem.getSupportCount());
            likeBadgeView.showBadgeText(true);
        }

        imgPosition = (TextView) findViewById(R.id.imgPosition);
        photoContent = (RelativeLayout) findViewById(R.id.photoContent);
        // The comment badge always shows the count here, even when zero; success hides it later
        // for zero.
        commentBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), Color.RED);
        commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
        commentBadgeView.setVisibility(View.VISIBLE);

        bottomRelativeView = findViewById(R.id.relative_bottom);
        // The pager is created in code and inserted at index 0 so the caption and counter views in
        // photoContent draw above it.
        mViewPager = new HackyViewPager(this);
        photoContent.addView(mViewPager, 0);
        mViewPager.setFitsSystemWindows(true);


        // Transparent bottom bar and hidden divider let the photo show through behind the
        // controls.
        bottomBarLayout.setBackgroundColor(Color.TRANSPARENT);
        mLine = findViewById(R.id.photo_line);
        mLine.setVisibility(View.GONE);

        intDownLoadView();
        // mutate gives this view its own drawable, so blackening it does not change other views
        // that share the same background resource; the cast assumes the background is a
        // GradientDrawable.
        Drawable background = tvLetmeSay.getBackground().mutate();
        GradientDrawable shape = (GradientDrawable) background;
        shape.setColor(Color.BLACK);
        tvLetmeSay.setBackground(shape);
    }

    @Override
    public void showStateView(String type, boolean animateHide) {
        super.showStateView(type, animateHide);
        loadingView.bringToFront();
    }


    /**
     * Binds the overlay shown while captions are hidden: a page counter, a back button that
     * finishes the activity, and a save icon.
     */
    protected void intDownLoadView() {
        downloadLayout = (RelativeLayout) findViewById(R.id.downloadLayout);
        downloadNumb = (TextView) findViewById(R.id.downloadNumb);
        downloadBack = (ImageView) findViewById(R.id.downloadBack);
        downloadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadIco = (ImageView) findViewById(R.id.downloadIco);
        downloadIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads the URL of the page currently shown; the task runs off the main thread
                // and reports through a toast.
                new SaveImage().execute(mPhotoUrls.get(mViewPager.getCurrentItem()));
            }
        });
    }

    /**
     * Opens the comment list for this article, passing the whole article as the "data" extra.
     */
    protected void intoComment() {
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(this, XCommentActivity.class);
        startActivity(intent);
    }

    /**
     * Arranges the photo area and bottom bar and syncs the share grid like state; it runs from
     * onCreate and again after a successful fetch.
     */
    protected void decideTitileBarStyle() {
        int themeColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        //设置评论和跟帖的显示问题
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true);
        } else {
            showCommentRelativeView(false);
        }
        //设置view的布局顺序
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoContent.getLayoutParams();
        // Clearing the ABOVE rule lets the photo area fill the root instead of stopping at the
        // bottom view.
        layoutParams.addRule(RelativeLayout.ABOVE, 0);
        photoContent.setLayoutParams(layoutParams);
        // Removing both views and re-adding photoContent first makes the bottom view the last
        // child, so it is drawn over the photo; repeating the calls gives the same order.
        photoGroupRootView.removeView(bottomRelativeView);

        photoGroupRootView.removeView(photoContent);
        photoGroupRootView.addView(photoContent);
        photoGroupRootView.addView(bottomRelativeView);
        //设置分享
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, themeColor);
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
        //底部栏显示时给图片说明留出底部间距
        if (bottomBarLayout.getVisibility() == View.VISIBLE) {
            // Only the bottom padding changes, set to one title bar height so the caption is not
            // covered by the visible bottom bar.
            bottomTextDesLayout.setPaddingRelative(bottomTextDesLayout.getPaddingStart(), bottomTextDesLayout.getPaddingTop(), bottomTextDesLayout.getPaddingRight(), getResources().getDimensionPixelOffset(R.dimen.titlebar_height));
        }
    }

    //头部更多按钮打开分享面板
    @Override
    protected void moreClicked() {
        super.moreClicked();
        onShareClick();
    }

    /**
     * Sets the title, falling back to the summary when the title is empty, then either starts a
     * fetch or fills the gallery from the intent article.
     */
    public void loadImageNewsDetail() {
        if (!TextUtils.isEmpty(articleItem.getTitle())) {
            imageTitle.setText(articleItem.getTitle());
        } else {
            imageTitle.setText(articleItem.getSummary());
        }
        imageTitle.getPaint().setFakeBoldText(true);

        String catalogId = catalogItem.getId();
        // Logged-in users go through the uid variant of the request; note the argument order
        // differs between the two calls.
        if (!isImgNewsJump) {
            UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
            if (userInfo.isLogin()) {
                newsDetailInvoker.getArticleByIdWithUid(String.valueOf("" + articleItem.getId()), catalogId, userInfo.getUserid());
            } else {
                newsDetailInvoker.getArticleById(String.valueOf("" + articleItem.getId()), userInfo.getUserid(), catalogId);
            }

        } else {
            // Jump mode turns off collect, share, comment and like buttons because no full article
            // record is loaded.
            showCollectWithConfig(false);
            showShareWithConfig(false);
            showCommentButtonWithConfig(false);
            showLikeButtonWithConfig(false);

            setImages(articleItem);
            mTitlebar_MoreContainer.setVisibility(View.GONE);
            closeStateView();
            // The start index is applied only if it falls inside the list; for example index 3
            // with 5 URLs opens on the fourth photo, while 0 or 7 stays on the first.
            int imgNewsindex = getIntent().getIntExtra("index", 0);
            if (imgNewsindex > 0 && imgNewsindex < mPhotoUrls.size())
                mViewPager.setCurrentItem(imgNewsindex);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Collection and like state are re-checked on every resume, since they may change in other
        // screens.
        collectionController.checkCollection();
        LikeRefreshUtils.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, new View[]{likeBadgeView});

    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The presenter is synced with the article before the shared click handler decides on
        // like, collect or share.
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());

        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, newsLikePresenter, this);

    }

    @Override
    protected boolean openTitleBarSetting() {
        return true;
    }

    @Override
    protected void onLikeClick() {
    }

    /**
     * Loads the configured on or off icon, with a local drawable as the fallback.
     */
    protected void showCollectionBtnStatus(boolean isCollected) {
        if (isCollected) {
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_on_icon, bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_collected));
        } else {
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_un_icon, bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_un_collect));
        }
    }

    /**
     * Shows a login prompt toast, then starts the login flow.
     */
    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    @Override
    public void success(ArticleItemReceiver object) {
        if (object.state && object.articleItem != null) {
            // The title is set before articleItem is replaced, so it still uses the article from
            // the intent.
            if (articleItem.getFromComponent() != 1) {
                setNewsTitle();
            }

            // From here on the fetched record replaces the intent article, and later steps read
            // its counts and flags.
            articleItem = object.articleItem;
            UserRecommend.addItemKeyWord(articleItem, this);
            if (!TextUtils.isEmpty(articleItem.getTitle())) {
                imageTitle.setText(articleItem.getTitle());
            } else {
                imageTitle.setText(articleItem.getSummary());
            }
            //点赞是否 重复
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                // With cancelSupport 0 the support flag is forced to 0, so the like button always
                // appears unliked.
                articleItem.setIsSupport(0);
            }

            // Read statistics are sent only after a successful fetch, never in jump mode.
            readStatus();
            decideTitileBarStyle();
            // A count of zero or less hides the comment badge; a positive count shows it.
            if (articleItem.getCommentCount() <= 0) {
                commentBadgeView.showBadgeText(false);
            } else {
                commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
                commentBadgeView.showBadgeText(true);
            }

            if (articleItem.getCommentCount() > 0) {
                commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
            }
            //点赞
            boolean canLike = false;
            // Same like gate as in onCreate, now checked against the fetched article's tag flag.
            if (articleItem != null && articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0) {
                canLike = true;
            }
            if (canLike) {
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this);
            }

            // The third argument is "1" only when the article's movie study-content flag is "1",
            // otherwise "0".
            Addintegral.addintegral(this, 2, "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");

            // The gallery is built from the server copy, which carries the image JSON.
            setImages(object.articleItem);

        } else {
            fault(null);
        }

    }

    @Override
    public void fault(Object errorObj) {
        setImages(new ArticleItem());
        if (errorObj == null) {
            showStateView("noContent", false);
        } else {
            showStateView("network", false);
        }
    }

    /**
     * Parses the article's image field, a JSON array of objects with "src" and "info", into photos
     * and mPhotoUrls, then attaches a new adapter.
     */
    protected void setImages(ArticleItem articleItem) {
        closeStateView();
        try {
            // photos is replaced on each call, while new URLs are appended to mPhotoUrls.
            photos = new ArrayList<>();
            // A null or non-JSON image field throws here and is handled by the catch below.
            JSONArray array = new JSONArray(articleItem.getImage());
            // An empty array still yields one blank page, so the pager and the caption lookup
            // always have an item.
            if (array.length() == 0) {
                mPhotoUrls.add("");
                GroupPhotoDataReceiver.PhotoItem photoItem = new GroupPhotoDataReceiver.PhotoItem();
                photoItem.setImage("");
                photoItem.setThumb("");
                photoItem.setNote("");
                photos.add(photoItem);
            }
            for (int i = 0; i < array.length(); i++) {
                GroupPhotoDataReceiver.PhotoItem photoItem = new GroupPhotoDataReceiver.PhotoItem();
                JSONObject obj = array.optJSONObject(i);
                String src = obj.optString("src", "");
                // A missing "info" falls back to the article title; for example
                // [{"src":"a.jpg","info":"x"},{"src":"b.jpg"}] gives captions "x" and the title.
                String title = obj.optString("info", articleItem.getTitle());
                photoItem.setImage(src);
                photoItem.setThumb(src);
                photoItem.setNote(title);
                photos.add(photoItem);
                mPhotoUrls.add(src);
            }

        } catch (Exception e) {
            // On a parse error the pager still gets one blank URL if none was added, so the
            // adapter never reports zero pages.
            e.printStackTrace();
            if (mPhotoUrls.size() == 0)
                mPhotoUrls.add("");
        }

        // A new adapter is needed because the adapter stores the list size when it is constructed.
        mViewPager.setAdapter(new SamplePagerAdapter(mPhotoUrls));
    }

    /**
     * Creates one zoomable picture per URL and updates the counter and caption for the page shown.
     */
    private class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<String> urls;
        private int mPosition = 0;
        /**
         * Fixed at construction, so URLs appended to the list afterwards are not counted until a
         * new adapter is set.
         */
        private int urlsSize;

        public SamplePagerAdapter(ArrayList<String> urls) {
            this.urls = urls;
            urlsSize = urls.size();
        }

        @Override
        public int getCount() {
            return urlsSize;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Positions past the stored size get no view.
            if (position >= urlsSize)
                return null;
            PictureViewX photoView = new PictureViewX(container.getContext());
            // Each page gets a generated id so pages do not share an id inside the pager.
            photoView.setId(View.generateViewId());
            photoView.mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap toggles between the caption view and the download overlay; the flag
                    // lives on the adapter, so it carries across pages.
                    isHide = !isHide;
                    if (isHide) {
                        imageTitle.setVisibility(View.GONE);
                        downloadLayout.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.GONE);
                        bottomTextDesLayout.setVisibility(View.GONE);
                    } else {
                        // Restoring the title honors hideImageTitle, so the title never becomes
                        // visible when the caller asked to hide it.
                        imageTitle.setVisibility(hideImageTitle ? View.INVISIBLE : View.VISIBLE);
                        downloadLayout.setVisibility(View.GONE);
                        mLine.setVisibility(View.GONE);
                        bottomTextDesLayout.setVisibility(View.VISIBLE);
                    }

                }
            });

            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setImageURL(urls.get(position));
            container.addView(photoView, 0);
            return photoView;
        }

        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            // An empty photo list skips all updates, which avoids an index lookup on it.
            if (photos.size() == 0) {
                return;
            }
            int bgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(GroupPhotoNewsDetailActivity.this).getMainColor();
            float textSize = getResources().getDimension(R.dimen.group_image_select_imgindex_size);
            // The counter reads position+1 over the total; for position 0 of 12 it is "1/12".
            SpannableString ss = new SpannableString((position + 1) + "/" + urlsSize);
            //特定租户的页码使用白色


            if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_qingdao_lanjing))) {
                // When the tenant id resource equals one particular tenant resource, the
                // highlighted number is white instead of the theme color.
                bgColor = Color.WHITE;
            }

            ForegroundColorSpan span = new ForegroundColorSpan(bgColor);
            // Color and size spans cover only the current number: one character for pages 1 to 9,
            // two characters from page 10 on, such as "10" in "10/12".
            ss.setSpan(span, 0, position >= 9 ? 2 : 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan span2 = new AbsoluteSizeSpan((int) textSize);
            ss.setSpan(span2, 0, position < 9 ? 1 : 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            imgPosition.setText(ss);
            // The same styled text goes to both the caption counter and the download overlay
            // counter.
            downloadNumb.setText(ss);
            //没有图片说明则默认为文章标题，有图片说明则不变
            mPosition = position;
            // photos and the adapter's URLs come from the same setImages call, so the page index
            // also picks the matching caption; an empty note falls back to the article title.
            String nodeStr = photos.get(mPosition).getNote();
            if (TextUtils.isEmpty(nodeStr) && articleItem != null){
                nodeStr = articleItem.getTitle();
            }
            imageDes.setText(nodeStr);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        boolean isHide = false;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    @Override
    public void onBackPressed() {
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCollectionStatus(boolean collected) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(collected);
    }

    @Override
    public void onCollectionOk(boolean collected, String msg) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(collected);
    }

    @Override
    public void onCollectionErr(String msg) {
        bottomCollectionBtn.setEnabled(true);
    }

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
     * Downloads one image to the public Download folder, names it by the detected format, adds it
     * to the media store and returns the toast text.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String result;
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                // The Download folder is created if it does not exist yet.
                File myDir = new File(root + "/Download");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // The name is the tenant id plus the current time in milliseconds with a
                // placeholder extension, which is replaced once the content type is known.
                File file = new File(myDir + "/" + getResources().getString(R.string.tenantid) + "_" + new Date().getTime() + ".imgtype");
                // Only a connect timeout of 20 seconds is set; the read has no explicit timeout.
                HttpURLConnection connection = (HttpURLConnection) new URL(strings[0]).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(20000);
                connection.setDoInput(true);
                connection.connect();
                Log.e("", "==dow== " + connection.getResponseCode());
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    // A non-200 response throws, so the exception message is appended to the
                    // failure text shown in the toast.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        in = connection.getInputStream();
                    } else {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    byte[] buffer = new byte[4096];
                    out = new FileOutputStream(file);
                    int readLength = -1;
                    while ((readLength = in.read(buffer)) != -1) {
                        out.write(buffer, 0, readLength);
                    }
                } finally {
                    // Streams are closed and the connection dropped in finally, even when the copy
                    // fails part way.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    connection.disconnect();
                    if (out != null) {
                        out.close();
                    }
                }

                String fullpath = file.getAbsolutePath();
                // The type is detected from the saved file, so the server's content type does not
                // affect the extension; an unknown type keeps the placeholder name.
                FileFormatUtils.FileType type = FileFormatUtils.getType(fullpath);
                if (type == FileFormatUtils.FileType.GIF) {
                    fullpath = fullpath.replace(".imgtype", ".gif");
                } else if (type == FileFormatUtils.FileType.JPEG) {
                    fullpath = fullpath.replace(".imgtype", ".jpg");
                } else if (type == FileFormatUtils.FileType.PNG) {
                    fullpath = fullpath.replace(".imgtype", ".png");
                }else if (type == FileFormatUtils.FileType.BMP) {
                    fullpath = fullpath.replace(".imgtype", ".bmp");
                }
                File newFile = new File(fullpath);
                // The rename's boolean result is not checked.
                file.renameTo(newFile);

                result = getResources().getString(R.string.image_besaved);
                //add to media DB
                Utility.insertIntoMediaStore(getApplicationContext(),false, newFile, newFile.lastModified());

            } catch (Exception e) {
                // Any failure, including a bad URL or a missing file, becomes a failure message
                // instead of crashing the task.
                result = getResources().getString(R.string.image_save_failed) + e.getLocalizedMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            Toast.makeText(GroupPhotoNewsDetailActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver object) {
        try {
            TextView textView = likeBadgeView.getBadgeTextView();
            String praiseCount = textView.getText().toString();
            // Non-numeric badge text throws here and the catch below drops the update.
            int countLike = Integer.parseInt(praiseCount);
            // The selected flag is inverted because it still holds the state before this tap:
            // unselected means this tap was a like.
            collectLike(!likeBadgeView.isSelected(), "" + articleItem.getCatalogId(), "" + articleItem.getId());

            if (!likeBadgeView.isSelected()) {
                // A reply with a false state reports a failure and leaves the count unchanged.
                if (!object.state) {
                    updateLikesFault(null);
                    return;
                }
                countLike++;
                likeBadgeView.setBadgeText(String.valueOf(countLike));
                ToastUtil.show(this, R.string.dianzan_true);

                // With cancelSupport 0 the button stays unselected after a like, so a badge of 5
                // shows 6 and the next tap is another like, not an unlike.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                    likeBadgeView.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    likeBadgeView.setSelected(true);
                    articleItem.setIsSupport(1);
                }

            } else {
                if (!object.state) {
                    updateLikesFault(null);
                    return;
                }
                countLike--;
                likeBadgeView.setBadgeText(String.valueOf(countLike));
                ToastUtil.show(this, R.string.dianzan_fase);
                likeBadgeView.setSelected(false);
                articleItem.setIsSupport(0);
            }

            // A count that falls to 0 hides the badge text, for example unliking when the badge
            // shows 1.
            if (countLike <= 0) {
                likeBadgeView.showBadgeText(false);
            } else {
                likeBadgeView.showBadgeText(true);
            }

            // The article and presenter keep the new count and flag, so the share panel and the
            // next click use them.
            articleItem.setSupportCount(countLike);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateLikesFault(Object errorObj) {
        if (likeBadgeView.isSelected())
            ToastUtil.show(this, R.string.cancel_dianzan_fase);
        else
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
            AcquisitionManager.getInstance().readEnter(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }
}
