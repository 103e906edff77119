/*
 * Shows a micro-live article screen in one of two layouts: a video player with detail, shopping
 * and comment tabs, or an image header with detail and comment tabs. onCreate runs initView, which
 * takes the article from a deep-link URI or from intent extras, counts a read, registers an online
 * viewer and asks MicroLiveToolKt for data. initMicroType then inflates the ViewStub that matches
 * currentType. The presenter calls updateVideoLiveStream, which feeds dealVideoType, and that in
 * turn selects the first stream through onItemClick. Share, collect, like, reservation and
 * sort-order controls all work on the shared articleItem, collectionController and
 * shareGridDataUtil, and compositeDisposable holds the Rx work until onDestroy clears it.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.torvarex.collect.AcquisitionManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.assembly.util.DrawableUtils;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.StringSort;
import com.fenralia.app.assembly.util.Utility;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;
import com.fenralia.app.model.eventbus.control.NormalNewsDetailControl;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReceiver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.view.WebViewVideoPlay;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.live_horizontal.LiveHorizontalShoppingListFragment;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;
import com.fenralia.app.newsmodule.utils.ReadsInterfaceUtils;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.AppfacSpider;
import com.fenralia.app.newsmodule.view.CommentInputView;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.utils.DisplayUtil;
import com.lanmelor.view.CollapsedTextViewAppfac;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the stream list's click listener, the share grid's item listener,
 * the order button's click listener and the collection controller's callback, so one instance
 * receives events from all of these sources.
 */
public class MicroLiveDetailActivity extends BasePresenterActivity<MicroLivePrestener> implements IMicroLiveView, BaseRecyclerAdapter.ItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener, CollectionController.CollectStatusListener {


    /**
     * Tab strip bound to viewPager through setupWithViewPager; page selection also selects the
     * matching tab by index.
     */
    XTabLayout tabLayout;
    protected View readLayout;
    protected TextView readNumb;
    /**
     * Value of currentType that makes initMicroType build the video-player layout; any other
     * value, including the initial empty string, builds the image layout.
     */
    protected final String TYPE_PLAYER = "2";
    protected final String TYPE_IMAGE = "1";
    /**
     * Assigned only in dealVideoType, so showPlayerView needs dealVideoType to have run before it
     * can toggle this root.
     */
    protected ViewGroup playerRoot;
    protected FrameLayout placeholderView;
    protected ImageView placeImage;
    /**
     * Online-viewer count label; its visibility is driven by microState, by taps on the player and
     * by full-screen changes.
     */
    protected TextView text_online_person;
    ItemVideoAdapter itemVideoAdapter;

    ViewPager viewPager;
    MicroLiveTableAdaptor microLiveTableAdaptor;
    VideoPlayer player;
    protected TextView liveSubscribe;
    TextView mSubscribe;
    /**
     * Holds a boxed System.currentTimeMillis() taken when the image layout requests details;
     * updateLikeNum and reciveReadsCount use it to ignore replies that belong to other requests.
     */
    protected Object timeStamp;

    protected ImageView orderImage;

    CatalogItem catalogItem;
    protected String avChatRoomId;
    protected CommentInputView commentInputView;
    protected String title;
    protected String imagePath;
    protected String summary;
    MicroLiveDetailData microLiveData;
    XMLDetailData xmlDetailData;
    SpiderCmsApi.ISpiderCmsApi spiderCmsApi;
    View loadingView;
    /**
     * Public flag that no shown method of this class reads or writes.
     */
    public boolean hasAddOnlineNumberSuccess = false;
    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    /**
     * Chooses the layout in initMicroType and the branch in updateVideoLiveStream; it starts
     * empty, so the image layout is the default.
     */
    protected String currentType = "";
    protected CollectionController collectionController;
    MicroLiveWebviewFragment microLiveWebviewFragment;
    FrameLayout mSlideLayout;
    RecyclerView appfacViewId;
    NewsLikePresenter newsLikePresenter;
    /**
     * Created eagerly and not read by any shown method; updateLikeNum receives its own
     * ArticleItemReceiver from EventBus.
     */
    ArticleItemReceiver mArticleItemReciver = new ArticleItemReceiver();
    boolean inited = false;
    /**
     * Collects the countdown timer and the reservation requests so onDestroy can cancel them all
     * with one clear() call.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();


    RelativeLayout mSubscribeLayout;
    ConstraintLayout mNoneLiving;
    TextView tv_live_end;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration is guarded because registering the same subscriber twice makes EventBus
        // throw; finish and reciveReadsCount unregister it again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // initView has to run first, because it assigns catalogItem and articleItem, which the
        // collection controller created below depends on.
        initView();
        initShare();


        // Seeds the autoplay flag from app settings; onItemClick and dealVideoType overwrite it
        // later as streams are selected.
        isAutoPlay = new AppConfig(this).isAutoplay();
        newsLikePresenter = new NewsLikePresenter(this, likeBadgeView);
        // When autoplay is on, audio services are stopped up front so that background audio does
        // not overlap the video that is about to start.
        if (isAutoPlay) {
            stopAudio();
        }
        setNewsTitle();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        onPageStart();
        showPageTransition();
    }

    @Override
    protected void onCommentClick() {
        intoComment();
    }

    /**
     * Before showing the share window it relabels the collection cell to match the current collect
     * state, drops the comment cell when comments are disabled ("0"), and colours and fills the
     * like cell from the article.
     */
    @Override
    protected void onShareClick() {
        if (articleItem != null) {
            if (collectionController.isCollected()) {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
            } else {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
            }
            if ("0".equals(articleItem.getIsComment())) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            }
        }

        int textSupColor = AppFactoryGlobalConfig.getAppServerConfigInfo(MicroLiveDetailActivity.this).getMainColor();
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, textSupColor);
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());

        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(MicroLiveDetailActivity.this);
    }

    /**
     * Same steps as onShareClick, run from the title bar's more button.
     */
    @Override
    protected void moreClicked() {
        if (articleItem != null) {
            if (collectionController.isCollected()) {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
            } else {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
            }
            if ("0".equals(articleItem.getIsComment())) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            }
        }

        int textSupColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, textSupColor);
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());

        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(MicroLiveDetailActivity.this);
    }

    @Override
    protected void onLikeClick() {

    }

    /**
     * The button stays disabled until the controller reports back through onCollectionStatus,
     * onCollectionOk or onCollectionErr, all of which enable it again; this stops repeated taps
     * from sending overlapping requests.
     */
    @Override
    protected void onCollectClick() {
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    /**
     * The server config value picks the title: 0 uses the frame-type title, 1 the catalog name, 2
     * the article title and 3 an empty title. Any other value leaves the title unchanged.
     */
    protected void setNewsTitle() {
        int pagetitlebase = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (pagetitlebase == 0) {
            setFrameTypeTitle();
        } else if (pagetitlebase == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (pagetitlebase == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (pagetitlebase == 3) {
            setTitle("");
        }
    }

    /**
     * Sends the stop action to the on-demand audio service through startService; stopLive does the
     * same for the live audio service.
     */
    protected void stopPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AudioVodPlayService.ACTION_STOP_PLAY);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    protected void stopLive() {
        Intent intent = new Intent();
        intent.putExtra("Action", AudioLivePlayService.ACTION_STOP);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }

    String startTime = "";
    String endTime = "";
    /**
     * Both start at -1, a value that matches none of the cases the layout code tests for
     * (microType 0, microState 0, 1 and 2).
     */
    int microType = -1;
    int microState = -1;

    @Override
    public int getLayoutResID() {
        return R.layout.microlive_detail;
    }

    /**
     * Clears the Rx subscriptions and leaves the IM group for the chat room; the quit callbacks do
     * nothing, so a failure to leave is ignored. The presenter is destroyed and set to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
        if (!TextUtils.isEmpty(avChatRoomId)) {
            TIMGroupManager.getInstance().quitGroup(avChatRoomId, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                }
            });
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.destory();
        }
        presenter = null;
    }

    /**
     * Stops the online-count polling message 100 and reports the viewer as gone with "down", which
     * pairs with the "add" sent from initView. It also stops the player and its receivers,
     * releases the comment views and unregisters from EventBus.
     */
    @Override
    public void finish() {
        super.finish();
        handler.removeMessages(100);
        MicroLiveToolKt.handleOnlineNumber(this, "down");
        if (player != null) {
            player.stop();
            player.onUnregisterReceiver();
        }
        if (commentInputView != null) {
            commentInputView.destory();
        }
        if (commentDialogFram != null) {
            commentDialogFram.destory();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * The base grid is built first, then the like, comment and collection cells are removed, so
     * the share window starts with those three cells left out.
     */
    protected void initShare() {

        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);

        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
    }

    @Override
    public void initView() {
        // A deep link carries only the query parameters articleid, title and cname, so the catalog
        // and article are built from them. Otherwise both objects come in as Parcelable extras
        // under "catalog" and "data".
        Uri uri = getIntent().getData();
        if (uri != null) {
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            uri.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            this.articleItem = new ArticleItem();
            // A non-numeric articleid makes Long.valueOf throw; the exception is caught, and the
            // article keeps its title but no id is set.
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleid)) {
                    articleItem.setId(Long.valueOf(articleid));
                }
            } catch (Exception e) {

            }
        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            this.articleItem = getIntent().getParcelableExtra("data");
        }

        if (this.articleItem != null) {
            // The read is counted once per screen open, before any layout is built.
            ReadsInterfaceUtils.addReads(this, articleItem);
            // "0" in isComment means comments are off, so the comment area is hidden.
            if ("0".equals(this.articleItem.getIsComment())) {
                showCommentRelativeView(false);
            }
        }

        commentDialogFram.articleItem = this.articleItem;
        commentBadgeView.setBadgeText((this.articleItem.getCommentCount()) + "");

        // Example: a comment count of 0 hides the badge text, and 3 shows "3".
        if (this.articleItem.getCommentCount() > 0) {
            commentBadgeView.showBadgeText(true);
        } else {
            commentBadgeView.showBadgeText(false);
        }

        mTitlebar_name = findViewById(R.id.mTitlebar_name);
        commentInputView = Utility.findViewById(mRootView, R.id.commentInputView);

        // Starts the data fetch; this method does not read its result, and initMicroType later
        // branches on currentType, microType and microState.
        MicroLiveToolKt.getData(this);

        // The like button is shown only when the article has tagsflag 1 and the server config
        // enables support with a value above 0.
        showLikeButtonWithConfig(this.articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0);

        // Registers this viewer in the online count; finish sends the matching "down".
        MicroLiveToolKt.handleOnlineNumber(this, "add");


    }


    /**
     * Handles only message 100, which refreshes the online-people count; finish removes pending
     * 100 messages so no refresh runs after the screen closes.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                MicroLiveToolKt.getOnlinePeople(MicroLiveDetailActivity.this);
            }
        }
    };

    /**
     * Not read or written by any shown method.
     */
    int peopleNumber = 0;

    /**
     * The id argument is not used; the call only refreshes the online count.
     */
    private void addGroup(String id) {
        MicroLiveToolKt.getOnlinePeople(this);
    }

    /**
     * Returns early if the activity is already destroyed or finishing, because inflating stubs and
     * starting timers would then act on a dead window.
     */
    protected void initMicroType() {
        if (isDestroyed() || isFinish) return;
        addGroup(avChatRoomId);
        if (TYPE_PLAYER.equals(currentType)) {
            initPlayerType();
        } else {
            initImageType();
        }
    }

    /**
     * Inflates the player stub and sets up the header by state: microState 0 shows the reservation
     * block, 1 shows the online count and 2 shows the ended label. microType 0 adds a start-time
     * countdown, and the tabs and player are wired last.
     */
    protected void initPlayerType() {
        ViewStub viewStub = findViewById(R.id.view_stub_micro_live_type_player);
        viewStub.inflate();

        mSubscribeLayout = findViewById(R.id.subscribe_layout);
        mNoneLiving = findViewById(R.id.none_living);
        ImageView iv_top_bg = findViewById(R.id.iv_top_bg);
        text_online_person = findViewById(R.id.text_online_person);
        tv_live_end = findViewById(R.id.tv_live_end);
        // The countdown branch below can override this visibility again based on the parsed start
        // time.
        mSubscribeLayout.setVisibility(microState == 0 ? View.VISIBLE : View.GONE);
        text_online_person.setVisibility(View.GONE);
        if (microState == 2) {
            tv_live_end.setVisibility(View.VISIBLE);
        } else {
            if (microState == 1) {
                text_online_person.setVisibility(View.VISIBLE);
            }
            tv_live_end.setVisibility(View.GONE);
        }

        TextView hour = findViewById(R.id.hour);
        TextView minute = findViewById(R.id.minute);
        TextView second = findViewById(R.id.second);
        mSubscribe = findViewById(R.id.subscribe);
        if (microType == 0) {
            // startTime must match yyyy-MM-dd HH:mm:ss; any text that does not parse lands in the
            // catch, which shows the not-live block instead of a countdown.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long startMillis;
            try {
                GlideUtils.loadUrl(imagePath, iv_top_bg, null, ContextCompat.getDrawable(this, R.drawable.shape_black_alpha_50_bg));
                startMillis = format.parse(startTime).getTime();
                startLong = startMillis;
                // The difference is in whole seconds with the fraction dropped, so 1500 ms left
                // gives 1 and 999 ms gives 0; 0 or a negative value counts as already started.
                long timeOffset = (startMillis - System.currentTimeMillis()) / 1000;
                if (timeOffset > 0) {
                    mNoneLiving.setVisibility(View.GONE);
                    mSubscribeLayout.setVisibility(View.VISIBLE);
                    // Emits 0, 1, … timeOffset once a second starting at once, so the displayed
                    // remaining time (timeOffset - tick) runs down to exactly zero. Example:
                    // timeOffset 3725 first shows 01:02:05, because 3725/3600 = 1, 125/60 = 2 and
                    // 125%60 = 5.
                    Disposable disposable = Observable.intervalRange(0, timeOffset + 1, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        int h = (int) ((timeOffset - aLong) / 3600);
                        int m = (int) ((timeOffset - aLong) % 3600 / 60);
                        int s = (int) ((timeOffset - aLong) % 3600 % 60);
                        hour.setText((h < 10 ? "0" : "") + h);
                        minute.setText((m < 10 ? "0" : "") + m);
                        second.setText((s < 10 ? "0" : "") + s);
                        // On the final tick the reservation block gives way to the not-live block.
                        if (h == 0 && m == 0 && s == 0) {
                            mNoneLiving.setVisibility(View.VISIBLE);
                            mSubscribeLayout.setVisibility(View.GONE);
                        }
                    });
                    // Kept in compositeDisposable so the timer stops when onDestroy clears it.
                    compositeDisposable.add(disposable);
                } else {
                    mNoneLiving.setVisibility(View.VISIBLE);
                    mSubscribeLayout.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                mNoneLiving.setVisibility(View.VISIBLE);
                mSubscribeLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // Starts in the not-reserved style; checkSubscriber then corrects it from the server,
            // but only for a logged-in user.
            setPreButtonStyle(false);
            checkSubscriber();
        }

        mSlideLayout = Utility.findViewById(mRootView, R.id.slide_layout);

        viewPager = Utility.findViewById(mRootView, R.id.viewPager);
        tabLayout = Utility.findViewById(mRootView, R.id.tableLayout);
        loadingView = Utility.findViewById(mRootView, R.id.loadingView);
        appfacViewId = Utility.findViewById(mRootView, R.id.appfacViewId);
        player = Utility.findViewById(mRootView, R.id.player);
        player.setTimeLabelShowHour(true);

        player.hideButtonBack();
        player.hideVideoTitle();

        TextView title = findViewById(R.id.title);
        // Drawing the text with fill and stroke at width 1 makes the title look bolder without
        // changing the font.
        title.getPaint().setStrokeWidth(1);
        title.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        title.setText(xmlDetailData.getData().getMeta().getTitle());

        // Pauses the native player whenever a WebViewVideoPlay event arrives, so web video and
        // native video do not play at the same time. The observer is tied to this activity's
        // lifecycle.
        LiveEventBus.get("WebViewVideoPlay", WebViewVideoPlay.class).observe(this, new Observer<WebViewVideoPlay>() {
            @Override
            public void onChanged(WebViewVideoPlay webViewVideoPlay) {
                player.pause();
            }
        });

        liveSubscribe = Utility.findViewById(mRootView, R.id.live_subscribe);
        liveSubscribe.setVisibility(View.GONE);

        readNumb = Utility.findViewById(mRootView, R.id.readNumb);

        readLayout = Utility.findViewById(mRootView, R.id.readLayout);
        readLayout.setVisibility(View.GONE);

        // The read layout starts full width; dealVideoType switches it to wrap content when a
        // stream summary is shown next to it.
        ViewGroup.LayoutParams layoutParams1 = readLayout.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        readLayout.setLayoutParams(layoutParams1);

        // viewPager初始化
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        Fragment detailFragment = buildMircoliveDetailFragment();
        XMLDetailData.DataBean.MetaBean.SpiderBean spiderBean = xmlDetailData.getData().getMeta().getSpider();
        IMCommentFragment commentFragment = new IMCommentFragment();
        Bundle args = new Bundle();
        args.putString("ARTICLE_TITLE", articleItem.getTitle());
        // The room id is the MD5 of tenant id, app id and article id joined together, so every
        // client viewing the same article gets the same comment room. initImageType builds it the
        // same way.
        args.putString("ROOM_ID", StringSort.MD5Convert(getString(R.string.tenantid) + getString(R.string.app_id) + articleItem.getId()));
        // Without spider data the uid and username passed to the comment fragment are empty
        // strings.
        args.putString("uid", spiderBean == null ? "" : spiderBean.getUserId());
        args.putString("username", spiderBean == null ? "" : spiderBean.getUserName());
        args.putString("id", articleItem.getId() + "");
        commentFragment.setArguments(args);
        mSlideLayout.setVisibility(View.GONE);
        // Titles are keyed by the current size (0, 1, 2…), so each key matches the index of the
        // fragment added next to fragmentList.
        SparseArrayCompat<String> tabTitleList = new SparseArrayCompat<>();
        // With slowLive equal to 1 the detail tab is left out and the slide layout stays hidden,
        // giving only shopping and comment tabs.
        if (xmlDetailData.getData().getMeta().getAppCustomParams().getMovie().getSlowLive() != 1) {
            fragmentList.add(detailFragment);
            tabTitleList.put(tabTitleList.size(), getResources().getString(R.string.micro_tuwenzhibo));
            mSlideLayout.setVisibility(View.VISIBLE);
        }
        LiveHorizontalShoppingListFragment liveHorizontalShoppingListFragment = new LiveHorizontalShoppingListFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("data", articleItem);
        liveHorizontalShoppingListFragment.setArguments(arguments);

        fragmentList.add(liveHorizontalShoppingListFragment);
        tabTitleList.put(tabTitleList.size(), "购物");

        fragmentList.add(commentFragment);
        tabTitleList.put(tabTitleList.size(), getResources().getString(R.string.comment));

        microLiveTableAdaptor = new MicroLiveTableAdaptor(getSupportFragmentManager(), fragmentList, tabTitleList);

        orderImage = Utility.findViewById(mRootView, R.id.order_image);
        orderImage.setOnClickListener(this);
        // Keeps every page alive off screen, so switching tabs never recreates the detail,
        // shopping or comment fragment.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
                if (position == 1) {
                    orderImage.setVisibility(View.GONE);
                } else {
                    orderImage.setVisibility(View.GONE);
                }
                setOrderImageSrc();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(microLiveTableAdaptor);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.appfac_microlive_jinan), DefaultBgUtil.getTintColor(this));
        tabLayout.setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(this));
        // Opens on index 1: that is the shopping tab when there are three tabs, and the comment
        // tab when slowLive removed the detail tab.
        viewPager.setCurrentItem(1);

        // data Adaptor初始化
        itemVideoAdapter = new ItemVideoAdapter(this, player);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        appfacViewId.setLayoutManager(layoutManager);
        appfacViewId.setAdapter(itemVideoAdapter);
        // Hidden until dealVideoType finds at least two streams.
        appfacViewId.setVisibility(View.GONE);


        // Full screen stays disabled until the listener's onPrepared turns it on once a stream is
        // ready.
        player.toggleFullScreenEnable(false);

        player.setTopControlViewVisible(View.GONE);
        player.setvideoQualityTitleViseble(View.GONE);
        AssetsManager.getTextFromAssetsFile(this, "web/pausewebviewvideo.txt");
        player.setOnPlayerListener(new VideoPlayerListenerImplX() {
            @Override
            public void oncomplete(int data) {
                super.oncomplete(data);
                // When a stream completes, the placeholder poster is shown again in place of the
                // player.
                showPlayerView(false);
            }

            @Override
            public void onVideoTimeUpdate(int loadPercent, int current) {
                super.onVideoTimeUpdate(loadPercent, current);
            }
        });
        // Shows the online count only while the player's controls are hidden, so the two never
        // overlap on screen.
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.controlView.getVisibility() == View.VISIBLE) {
                    text_online_person.setVisibility(View.GONE);
                } else {
                    text_online_person.setVisibility(View.VISIBLE);
                }

            }
        });


        if (player != null && articleItem != null) {
            player.showVideoTitleInfo(articleItem.getTitle());
        }
        itemVideoAdapter.itemClickListener = this;
        // In slow-live mode the stream list in microLiveData is used at once, without waiting for
        // the presenter; the isInit guard in dealVideoType keeps a later updateVideoLiveStream
        // from repeating this.
        if (xmlDetailData.getData().getMeta().getAppCustomParams().getMovie().getSlowLive() == 1) {
            dealVideoType(microLiveData.getData().getMeta().getLivesType3());
            title.setPadding(DisplayUtil.dip2px(this, 15), 0, DisplayUtil.dip2px(this, 15), DisplayUtil.dip2px(this, 8));
        }
    }

    /**
     * true shows the reserved style, whose click sends status "0" to cancel; false shows the
     * default style, whose click sends "1" to reserve. Both send a user who is not logged in to
     * the login screen.
     */
    private void setPreButtonStyle(boolean isChecked) {
        if (isChecked) {
            mSubscribe.setBackgroundResource(R.drawable.shape_transparent_stroke_c00705_width_1_corner_20_bg);
            mSubscribe.setText("预约成功");
            mSubscribe.setTextColor(Color.parseColor("#C00705"));
            mSubscribe.setOnClickListener(v -> {
                boolean login = UserInfo.isLogin(this);
                if (login) {
                    subscriber("0");
                } else {
                    LoginUtils.invokeLogin(MicroLiveDetailActivity.this);
                }
            });
        } else {
            mSubscribe.setBackgroundResource(R.drawable.shape_gradient_e1110c_ff7f67_alpha_80_corner_20_bg);
            mSubscribe.setText("预约");
            mSubscribe.setTextColor(Color.WHITE);
            mSubscribe.setOnClickListener(v -> {
                boolean login = UserInfo.isLogin(this);
                if (login) {
                    subscriber("1");
                } else {
                    LoginUtils.invokeLogin(MicroLiveDetailActivity.this);
                }
            });
        }
    }

    /**
     * Sends the reservation change to the CMS API as the current user for this article and site 0.
     * On success it restyles the button from the returned subStatus, where "1" means reserved.
     */
    private void subscriber(String status) {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Checks login again because the method can be reached from a click that was set up before
        // the user logged out.
        if (!userInfo.isLogin()) {
            ToastUtil.show(this, "请先登录");
            LoginUtils.invokeLogin(MicroLiveDetailActivity.this);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", userInfo.nickname);
        params.put("uid", userInfo.userid);
        params.put("tenantid", getString(R.string.tenantid));
        params.put("siteid", 0);
        params.put("relationid", articleItem.getId());
        params.put("status", status);

        CMSApi.getBlApi().subscriber(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<ReservationBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ReservationBean reservationBean) {
                // On "0000" the server's subStatus decides the style. On "0001" a toast is shown
                // and the style falls back to match the status that was sent. Any other code only
                // shows the server's message.
                switch (reservationBean.getReturnCode()) {
                    case "0000":
                        setPreButtonStyle(reservationBean.getReturnData().getSubStatus().equals("1"));
                        break;
                    case "0001":
                        ToastUtil.show(MicroLiveDetailActivity.this, reservationBean.getReturnDesc());
                        Log.e("subscriber", reservationBean.getReturnDesc());
                        setPreButtonStyle(status == "0");
                        break;
                    default:
                        ToastUtil.show(MicroLiveDetailActivity.this, reservationBean.getReturnDesc());
                        Log.e("subscriber", reservationBean.getReturnDesc());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(MicroLiveDetailActivity.this, e.getMessage());
                Log.e("subscriber", e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Reads the reservation state when the screen opens. It is skipped for users who are not
     * logged in, so the button keeps the default style set just before it.
     */
    private void checkSubscriber() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.userid);
        params.put("tenantid", getString(R.string.tenantid));
        params.put("siteid", 0);
        params.put("relationid", articleItem.getId());
        params.put("type", 1);

        CMSApi.getBlApi().checkSubscription(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<ReservationBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ReservationBean reservationBean) {
                switch (reservationBean.getReturnCode()) {
                    case "0000":
                        // subscripFlag "0" means not reserved; any other value shows the reserved
                        // style.
                        if (reservationBean.getReturnData().getSubscripFlag().equals("0")) {
                            setPreButtonStyle(false);
                        } else {
                            setPreButtonStyle(true);
                        }
                        break;
                    case "0001":
                        ToastUtil.show(MicroLiveDetailActivity.this, reservationBean.getReturnDesc());
                        Log.e("subscriber", reservationBean.getReturnDesc());
                        setPreButtonStyle(false);
                        break;
                    default:
                        ToastUtil.show(MicroLiveDetailActivity.this, reservationBean.getReturnDesc());
                        Log.e("subscriber", reservationBean.getReturnDesc());
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(MicroLiveDetailActivity.this, e.getMessage());
                Log.e("subscriber", e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * With open_micro_webview set to 1 the details are rendered from webview_content in a web
     * fragment, which is also kept in microLiveWebviewFragment for sort-order and stop-media
     * JavaScript calls; otherwise the native detail fragment is used.
     */
    Fragment buildMircoliveDetailFragment() {

        BaseFragment detailFragment;
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).open_micro_webview == 1) {
            // Falls back to an empty string when the micro-live data or its payload is missing.
            String webContent = microLiveData != null && microLiveData.getData() != null ? microLiveData.getData().getWebview_content() : "";
            MicroLiveWebviewFragment webviewFragment = new MicroLiveWebviewFragment(webContent);
            detailFragment = webviewFragment;
            microLiveWebviewFragment = webviewFragment;
        } else {
            detailFragment = new MicroLiveDetailFragment();
        }
        // The existing arguments bundle is reused when there is one, so extras the fragment set
        // for itself survive when the article is added.
        Bundle args = detailFragment.getArguments() != null ? detailFragment.getArguments() : new Bundle();
        args.putParcelable("data", articleItem);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    /**
     * Builds the image layout: a header with the article image, title and a collapsible summary,
     * then detail and comment tabs. It ends by requesting article details tagged with timeStamp.
     */
    protected void initImageType() {
        ViewStub viewStub = findViewById(R.id.view_stub_micro_live_type_image);
        viewStub.inflate();

        viewPager = Utility.findViewById(mRootView, R.id.viewPager);
        tabLayout = Utility.findViewById(mRootView, R.id.tableLayout);
        loadingView = Utility.findViewById(mRootView, R.id.loadingView);

        readLayout = Utility.findViewById(mRootView, R.id.readLayout);
        GradientDrawable backgroundDrawable = new DrawableUtils.GradientDrawableBuilder(this, R.drawable.common_gradient_drawable)
                .setColor(0x99000000).setRadius((int) getResources().getDimension(R.dimen.dimen11)).create();
        readLayout.setBackground(backgroundDrawable);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_reads);
        // mutate() gives this drawable its own state, so tinting it white does not change other
        // users of the same resource.
        Drawable drawable = new BitmapDrawable(getResources(), bitmap).mutate();
        Drawable tintDrawable = Utility.tintDrawable(Color.WHITE, drawable);
        ImageView common_reads = Utility.findViewById(mRootView, R.id.image_common_reads);
        common_reads.setImageDrawable(tintDrawable);

        readNumb = Utility.findViewById(mRootView, R.id.readNumb);
        ImageView image_micro_live_title = Utility.findViewById(mRootView, R.id.image_micro_live_title);
        GlideUtils.loadUrl(imagePath, image_micro_live_title, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        TextView tv_micro_live_news_title = Utility.findViewById(mRootView, R.id.tv_micro_live_news_title);
        tv_micro_live_news_title.setText(title);
        CollapsedTextViewAppfac tv_micro_live_news_info = Utility.findViewById(mRootView, R.id.tv_micro_live_news_info);
        int tintColor = AppFactoryGlobalConfig.getAppServerConfigInfo(MicroLiveDetailActivity.this).getMainColor();
        tv_micro_live_news_info.setTipsColor(tintColor);

        Drawable collapsedDrawable = ContextCompat.getDrawable(this, R.drawable.ic_close_12);
        tv_micro_live_news_info.setCollapsedDrawable(Utility.tintDrawable(tintColor, collapsedDrawable));
        Drawable expandedDrawable = ContextCompat.getDrawable(this, R.drawable.ic_open_12);
        tv_micro_live_news_info.setExpandedDrawable(Utility.tintDrawable(tintColor, expandedDrawable));
        tv_micro_live_news_info.setCollapsedText(getResources().getString(R.string.collapsed));
        tv_micro_live_news_info.setExpandedText(getResources().getString(R.string.open_detail));
        // The summary collapses behind tinted open and close icons with their own labels, all
        // coloured with the server's main colour.
        tv_micro_live_news_info.setShowTipsTextAndDrawable(true);
        tv_micro_live_news_info.setText(summary);

        // viewPager初始化
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        Fragment detailFragment = buildMircoliveDetailFragment();
        XMLDetailData.DataBean.MetaBean.SpiderBean spiderBean = xmlDetailData.getData().getMeta().getSpider();
        IMCommentFragment commentFragment = new IMCommentFragment();
        Bundle args = new Bundle();
        args.putString("ARTICLE_TITLE", articleItem.getTitle());
        args.putString("ROOM_ID", StringSort.MD5Convert(getString(R.string.tenantid) + getString(R.string.app_id) + articleItem.getId()));
        args.putString("uid", spiderBean == null ? "" : spiderBean.getUserId());
        args.putString("username", spiderBean == null ? "" : spiderBean.getUserName());
        args.putString("id", articleItem.getId() + "");
        commentFragment.setArguments(args);
        // Unlike the player layout, this one always has exactly two tabs: detail at index 0 and
        // comments at index 1.
        fragmentList.add(detailFragment);
        fragmentList.add(commentFragment);
        SparseArrayCompat<String> tabTitleList = new SparseArrayCompat<>();
        tabTitleList.put(tabTitleList.size(), getResources().getString(R.string.micro_tuwenzhibo));
        tabTitleList.put(tabTitleList.size(), getResources().getString(R.string.comment));
        microLiveTableAdaptor = new MicroLiveTableAdaptor(getSupportFragmentManager(), fragmentList, tabTitleList);

        orderImage = Utility.findViewById(mRootView, R.id.order_image);
        orderImage.setOnClickListener(this);
        // Hidden here, and both branches of the page listener hide it again, so the order button
        // never shows in this layout.
        orderImage.setVisibility(View.GONE);
        setOrderImageSrc();
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
                if (microLiveTableAdaptor.getItem(position) instanceof IMicroLiveX) {
                    orderImage.setVisibility(View.GONE);
                } else {
                    orderImage.setVisibility(View.GONE);
                }
                setOrderImageSrc();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(microLiveTableAdaptor);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.appfac_microlive_jinan), DefaultBgUtil.getTintColor(this));
        tabLayout.setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(this));
        // Opens on the detail tab.
        viewPager.setCurrentItem(0);
        String catalogId = catalogItem != null ? catalogItem.getId() : "";
        NormalNewsDetailControl normalNewsDetailControl = new NormalNewsDetailControl();
        // A user who is not logged in sends an empty user id.
        String userID = UserInfo.getUserInfo(this).isLogin() ? UserInfo.getUserInfo(this).getUserid() : "";
        // The same boxed value is passed with the request; the reply handlers compare otherData
        // against it and drop replies from other requests.
        timeStamp = System.currentTimeMillis();
        normalNewsDetailControl.getDetail(articleItem.getId(), catalogId, userID, timeStamp);

    }

    /**
     * Opens the full comment screen for the article. It does nothing without an article.
     */
    protected void intoComment() {
        if (articleItem == null) {
            return;
        }
        Intent intent = new Intent();
        // This nulls the content on the shared articleItem itself, so later readEnter and readExit
        // calls in onStart and onStop pass a null content.
        articleItem.setContent(null);
        intent.putExtra("data", articleItem);
        intent.setClass(this, XCommentActivity.class);
        startActivity(intent);
    }

    /**
     * Loads the configured collected or not-collected icon, with the bundled drawable as the
     * placeholder.
     */
    protected void showCollectionBtnStatus(boolean isSelected) {

        if (isSelected) {
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_on_icon, bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_collected));
        } else {
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_un_icon, bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_un_collect));
        }
    }

    /**
     * Switches between the live player and the placeholder poster. For microType 0, the countdown
     * case, it changes nothing.
     */
    protected void showPlayerView(boolean show) {
        if (microType == 0) return;

        if (show) {
            playerRoot.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        } else {
            playerRoot.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts at -2 so the first selection never equals an adapter index, which begins at 0.
     */
    int playIndex = -2;
    boolean isAutoPlay;

    /**
     * Switches the player to stream i. Tapping the stream already playing only records an autoplay
     * request. A new selection rebuilds a one-line media object from the stream's path, poster and
     * standard quality, then starts playback.
     */
    @Override
    public void onItemClick(int i, boolean autoPlay, BaseRecyclerAdapter adapter) {
        showPlayerView(true);
        // Returns before any player reset, so playback of the current stream is not interrupted.
        if (i == playIndex) {
            if (autoPlay) {
                isAutoPlay = true;
            }
            return;
        }

        playIndex = i;


        MicroLiveDetailData.DataBean.MetaBean.LivesType3 data = itemVideoAdapter.getItem(i);
        player.setErrorViewVisible(View.GONE);
        player.stop();
        player.setvideoQualityTitleViseble(View.GONE);
        VideoPlayObj.VideoLineItem line;
        VideoPlayObj videoPlayObj = new VideoPlayObj();
        videoPlayObj.setTitle(data.getContent());
        line = new VideoPlayObj.VideoLineItem();
        line.setAddress(data.getVideopath());
        line.setQuality(getString(R.string.standard_quility));
        videoPlayObj.getMediaItem().add(line);
        // The old media list is cleared before the new object is added, so index 0 in playVideobj
        // always refers to the stream that was just chosen.
        player.getMediaObjs().clear();
        player.addMediaObjs(videoPlayObj);

        player.setTopControlViewVisible(View.VISIBLE);


        player.setAutoPlay(isAutoPlay);
        player.hideVideoTitle();

        player.setPoster(data.getImagepath());
        GlideUtils.loadUrl(data.getImagepath(), placeImage);
        player.setCollectionBtnVisible(false);
        player.setShareBtnVisible(false);
        // With no video path there is nothing to play, so the centre play button is hidden.
        if (TextUtils.isEmpty(data.getVideopath())) {
            player.showPlayCenterButton(false);
        } else {
            player.showPlayCenterButton(true);
        }

        // Replaces any earlier poster click handler with one that does nothing.
        player.setPosterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Either flag shows the player at once with a loading state; otherwise the placeholder
        // stays until the user taps it.
        if (isAutoPlay || autoPlay) {
            showPlayerView(true);
            player.setVisibility(View.VISIBLE);
            player.resume_button_playstatus();
            player.showLoadingView();
            if (autoPlay) {
                player.setAutoPlay(true);
            }

        } else {
            showPlayerView(false);
        }


        if (videoPlayObj.getMediaItem().size() > 0)
            player.playVideobj(0);

        player.data = i;

        // After the first selection every later selection autoplays.
        isAutoPlay = true;
        // After 500 ms it asks the web detail fragment, if there is one, to stop its own H5 media,
        // so native and web playback do not overlap.
        mRootView.postDelayed(() -> {

            if (microLiveWebviewFragment != null && microLiveWebviewFragment.webview != null)
                microLiveWebviewFragment.webview.loadUrl("javascript:stopH5MediaPlay()");
        }, 500);


    }

    /**
     * Called when the page's JavaScript asks to stop native media. It pauses the player unless the
     * activity is destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopNativeMedia(MJavaScriptInterface.H5CallStopNativeMedia h5CallStopNativeMedia) {
        if (player != null && !isDestroyed()) {
            player.pause();
        }
    }

    /**
     * pagePause tells the player the pause came from the page lifecycle and not from the user;
     * onResume clears the flag before resuming.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pagePause = true;
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.pagePause = false;
            player.resume();
        }
        // Each time the screen comes back, the like state and collection state are fetched again,
        // since they may have changed on another screen.
        if (articleItem != null) {
            LikeRefreshUtils.INSTANCE.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, new View[]{likeBadgeView});
            collectionController.checkCollection();
        }
    }

    //分享相关

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, null, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.table_image_video || v.getId() == R.id.order_image) {
            changeOrder(true);
        }
    }

    /**
     * Flips order between 0 and 1. In web mode the JavaScript order call runs only when b is true;
     * in native mode an event carries true for order 0 to the detail fragment. The icon is updated
     * afterwards in both cases.
     */
    private void changeOrder(boolean b) {
        if (order == 0) {
            order = 1;
        } else if (order == 1) {
            order = 0;
        }

        // dealVideoType calls this with false, so in web mode that call only flips the stored
        // order and the icon without reaching the page.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).open_micro_webview == 1) {
            if (b) {
                if (microLiveWebviewFragment != null)
                    microLiveWebviewFragment.callOrderJS(order);
            }
        } else {
            ChangeMicroLiveDetailOrderEvent changeMicroLiveDetailOrderEvent = new ChangeMicroLiveDetailOrderEvent();
            changeMicroLiveDetailOrderEvent.setData(order == 0);
            EventBus.getDefault().post(changeMicroLiveDetailOrderEvent);
        }
        setOrderImageSrc();
    }

    /**
     * 0 shows the up icon and 1 the down icon; the two states are only swapped, never set to other
     * values.
     */
    public int order = 0;

    protected void setOrderImageSrc() {
        if (order == 0) {
            orderImage.setImageResource(R.drawable.text_image_order_up);
        } else {
            orderImage.setImageResource(R.drawable.text_image_order_down);
        }
    }


    /**
     * The three collection callbacks all enable the button again, pairing with the disable in
     * onCollectClick; an error leaves the icon as it was.
     */
    @Override
    public void onCollectionStatus(boolean isCollected) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollected);
    }

    @Override
    public void onCollectionOk(boolean isCollected, String msg) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollected);
    }


    @Override
    public void onCollectionErr(String msg) {
        bottomCollectionBtn.setEnabled(true);
    }


    /**
     * Stops both audio services and sends the local "HideAction" broadcast, so nothing else plays
     * while video is active.
     */
    protected void stopAudio() {
        stopPlay();
        stopLive();
        Intent hideIntent = new Intent();
        hideIntent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(hideIntent);
    }

    /**
     * Empties and drops the stream adapter. Later uses of itemVideoAdapter, such as dealVideoType,
     * need it to be non-null.
     */
    @Override
    public void destory() {
        if (itemVideoAdapter != null) {
            itemVideoAdapter.getData().clear();
            itemVideoAdapter.setData(null);
            itemVideoAdapter = null;
        }
    }

    /**
     * Back first leaves full screen; only a second press closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (player != null && player.isFullScreen()) {
            player.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    MicroLivePrestener createPresenter() {
        return new MicroLivePrestener(this);
    }


    @Override
    public void errorCall() {

    }

    /**
     * Called by the presenter with the stream list. Player layouts build their playback views;
     * image layouts go to dealImageType, which does nothing.
     */
    @Override
    public void updateVideoLiveStream(List<MicroLiveDetailData.DataBean.MetaBean.LivesType3> data) {
        if (TYPE_PLAYER.equals(currentType)) {
            dealVideoType(data);
        } else {
            dealImageType();
        }
    }

    /**
     * Runs at most once: isInit is set only after a non-null list arrives, so a null list leaves
     * the next call free to try again. It sets up the poster, placeholder and stream list, then
     * decides from the first stream's status whether to show a poster or start selection.
     */
    protected void dealVideoType(List<MicroLiveDetailData.DataBean.MetaBean.LivesType3> data) {
        if (isInit) {
            return;
        }
        if (data == null) return;
        isInit = true;
        final ImageView poster = Utility.findViewById(mRootView, R.id.poster);
        playerRoot = Utility.findViewById(mRootView, R.id.root_view_player);
        placeholderView = Utility.findViewById(mRootView, R.id.placeholder_poster);

        // For microType 0 both the player and the placeholder are hidden, leaving the countdown
        // visible.
        playerRoot.setVisibility(microType == 0 ? View.GONE : View.VISIBLE);
        placeholderView.setVisibility(microType == 0 ? View.GONE : View.VISIBLE);

        final ImageView placePlayIcon = placeholderView.findViewById(R.id.placeholder_poster_play);
        placePlayIcon.setImageResource(R.drawable.ppllaayyiiccoonn);

        // A tap on the placeholder shows the player and presses its centre play button. The live
        // branch below may replace this handler with one that does nothing.
        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.resume_button_playstatus();
                showPlayerView(true);
                player.centerBigPlayClick();
            }
        });

        String img = null;
        // The poster image is the first CMS custom-style image when there is one, and otherwise
        // the article logo.
        if (articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getImgPath() != null && articleItem.getCmsCustomStyle().getImgPath().size() > 0) {
            img = articleItem.getCmsCustomStyle().getImgPath().get(0);
        } else {
            img = articleItem.getLogo();
        }
        // An empty list, or an adapter that already holds items, means there is nothing new to
        // play: a static poster is shown and the method returns.
        if (data == null || data.size() <= 0 || itemVideoAdapter.getItemCount() != 0) {
            poster.setBackgroundColor(0xFF000000);
            player.setVisibility(View.GONE);
            poster.setVisibility(View.VISIBLE);
            GlideUtils.loadUrl(img, poster);
            placeImage = placeholderView.findViewById(R.id.placeholder_poster_back);
            GlideUtils.loadUrl(img, placeImage);
            showPlayerView(false);
            return;
        }


        // When the first stream has a summary, it is shown and the read layout shrinks to wrap
        // content so both fit on one row; otherwise the read layout takes the full width.
        if (!TextUtils.isEmpty(data.get(0).getSummary())) {
            liveSubscribe.setText(data.get(0).getSummary());
            liveSubscribe.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams1 = readLayout.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            readLayout.setLayoutParams(layoutParams1);
        } else {
            liveSubscribe.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams1 = readLayout.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            readLayout.setLayoutParams(layoutParams1);
        }

        // Without autoplay the player's data index is reset to the first stream.
        if (!isAutoPlay) {
            player.data = 0;
        }
        itemVideoAdapter.getData().clear();
        itemVideoAdapter.getData().addAll(data);
        itemVideoAdapter.notifyDataSetChanged();
        // The strip of streams is shown only when there are at least two; with one stream there is
        // nothing to switch to.
        if (itemVideoAdapter.getItemCount() >= 2) {
            appfacViewId.setVisibility(View.VISIBLE);
        } else {
            appfacViewId.setVisibility(View.GONE);
        }

        MicroLiveDetailData.DataBean.MetaBean.LivesType3 dataBean = data.get(0);
        String imagepath = dataBean.getImagepath();
        String status = dataBean.getLiveStatus();
        placeImage = placeholderView.findViewById(R.id.placeholder_poster_back);
        placeImage.setBackgroundColor(0xFF000000);
        GlideUtils.loadUrl(imagepath, placeImage);
        poster.setBackgroundColor(0xFF000000);
        GlideUtils.loadUrl(imagepath, poster);
        // Status is compared against localized string resources. "End" matches both checks below,
        // so an ended stream both reverses the order and gets the trailer handling.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals(getResources().getString(R.string.m_review)) || status.equals(getResources().getString(R.string.m_end))) {

                // The order flip is delayed by 100 ms, and changeOrder(false) keeps it from
                // calling the web page's JavaScript.
                placeImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        changeOrder(false);

                    }
                }, 100);

            }

            if (status.equals(getResources().getString(R.string.m_trailer)) || status.equals(getResources().getString(R.string.m_end))) {
                // For trailer or ended streams, a false return from the helper means no video was
                // set up, so the poster stays and the play icon is hidden.
                if (!MicroLiveDetailExtKt.setLiveType3MainType2Video(this, dataBean)) {
                    player.setVisibility(View.GONE);
                    poster.setVisibility(View.VISIBLE);
                    showPlayerView(false);
                    placePlayIcon.setVisibility(View.GONE);
                }
            } else if (status.equals(getResources().getString(R.string.m_live)) || status.equals(getResources().getString(R.string.m_live1)) || status.equals(getResources().getString(R.string.m_live2)) || status.equals(getResources().getString(R.string.m_review))) {
                showPlayerView(false);
                if (!URLUtil.isNetworkUrl(imagepath)) {
                    isAutoPlay = true;
                } else {
                    isAutoPlay = false;
                }
                // With no video path the play icon is hidden and the placeholder's click handler
                // is replaced with one that does nothing.
                if (TextUtils.isEmpty(data.get(0).getVideopath())) {
                    placePlayIcon.setVisibility(View.GONE);
                    placeholderView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    placePlayIcon.setVisibility(View.VISIBLE);
                }

                onItemClick(0, false, itemVideoAdapter);
            }
        } else {
            showPlayerView(false);
            if (!URLUtil.isNetworkUrl(imagepath)) {
                isAutoPlay = true;
            } else {
                isAutoPlay = false;
            }
            if (TextUtils.isEmpty(data.get(0).getVideopath())) {
                placePlayIcon.setVisibility(View.GONE);
                placeholderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                placePlayIcon.setVisibility(View.VISIBLE);
            }
            onItemClick(0, false, itemVideoAdapter);
        }
    }

    boolean isInit = false;

    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Sticky, so a detail reply posted before this subscriber was registered is still delivered.
     * Replies whose otherData does not match timeStamp are ignored. A matching reply replaces
     * articleItem and refreshes the comment, spider, title-bar and like views, and the sticky
     * event is removed so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateLikeNum(ArticleItemReceiver articleItemReceiver) {
        if (articleItemReceiver.otherData != timeStamp) {
            return;
        }
        this.articleItem = articleItemReceiver.articleItem;
        showCommentRelativeView("1".equals(this.articleItem.getIsComment()));

        appfac();
        commentBadgeView.setBadgeText((this.articleItem.getCommentCount() + ""));

        if (this.articleItem.getCommentCount() > 0) {
            commentBadgeView.showBadgeText(true);
        } else {
            commentBadgeView.showBadgeText(false);
        }
        decideTitileBarStyle(false, this.articleItem.getIsSupport(), this.articleItem.getSupportCount());
        EventBus.getDefault().removeStickyEvent(articleItemReceiver);
        // Uses the same like-enable rule as initView, now applied to the updated article.
        boolean isOpenLike = articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;
        if (isOpenLike) {
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
            likeBadgeView.setArticleItem(articleItem);
            likeBadgeView.setLikeNum(articleItem);
            NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, MicroLiveDetailActivity.this);
        }
        showLikeButtonWithConfig(isOpenLike);
        if (player != null && articleItem != null) {
            player.showVideoTitleInfo(articleItem.getTitle());
        }
    }


    /**
     * When the article has spider data and the layout has a spider view, that view shows the
     * source and the read layout is hidden. Otherwise the read layout is shown and any spider view
     * is hidden.
     */
    void appfac() {


        AppfacSpider appfacSpider = (AppfacSpider) findViewById(R.id.appfacSpider);


        if (appfacSpider != null && this.articleItem.getSpider() != null) {
            appfacSpider.setArticleItem(this.articleItem);
            appfacSpider.appfac(true);
            appfacSpider.goneSpiderPushTime();
            readLayout.setVisibility(View.GONE);
        } else {
            if (readLayout != null) {
                if (appfacSpider != null) {
                    appfacSpider.setVisibility(View.GONE);
                }
                readLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected long readformShow;

    /**
     * Handles the read-count reply for this screen's request only. It unregisters the whole
     * activity from EventBus, so later events such as stopNativeMedia and updateLikeNum are no
     * longer delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveReadsCount(ReadDataReceiver readDataReceiver) {

        if (readDataReceiver.otherData != timeStamp) {
            return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The read is always reported to analytics; only a successful state also shows the count,
        // in the read label and in any spider view.
        if (readDataReceiver.state) {
            AnalysisUtils.readsAnalysis(this, this.articleItem, readDataReceiver.virtualIncrement);
            readformShow = readDataReceiver.reads;
            readNumb.setVisibility(View.VISIBLE);
            readNumb.setText(readformShow + "");
            AppfacSpider appfacSpider = (AppfacSpider) findViewById(R.id.appfacSpider);
            if (appfacSpider != null) {
                appfacSpider.setReads(readformShow);
            }
            readLayout.setVisibility(View.VISIBLE);
        } else {
            AnalysisUtils.readsAnalysis(this, this.articleItem, readDataReceiver.virtualIncrement);
        }

    }

    /**
     * Shows or hides the comment button, wires the input's cancel button, fills the like cell and
     * gives the title bar's more button the same share-window logic as onShareClick.
     */
    protected void decideTitileBarStyle(boolean needRefreshLikesNumb, int isSupport, long supportCount) {

        boolean isShowComment = isShowComment(articleItem);

        if (isShowComment) {
            showCommentButtonWithConfig(true);
            commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
            // Cancel hides the comment input view and closes it through its own hide method.
            commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInputComment();
                }
            });

        } else {
            showCommentButtonWithConfig(false);
        }
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, isSupport, supportCount);
        View.OnClickListener shareClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (articleItem != null) {
                    if (collectionController.isCollected()) {
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
                    } else {
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
                    }
                    if ("0".equals(articleItem.getIsComment())) {
                        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                    }
                }

                int textSupColor = AppFactoryGlobalConfig.getAppServerConfigInfo(v.getContext()).getMainColor();
                shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, textSupColor);
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());

                sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                // The activity is taken from the root view's context, because this listener is not
                // tied to one activity instance.
                sharePopWindow.show((Activity) mRootView.getContext());
            }
        };

        mTitlebar_MoreContainer.setOnClickListener(shareClick);

    }

    protected void hideInputComment() {
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }

    /**
     * onStart reports entering the article and onStop reports leaving it, each with the article
     * id, domain, url, title and content, giving the acquisition manager visible-time pairs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }

    }

    protected void dealImageType() {

    }

    /**
     * Set from the parsed start time in initPlayerType; no shown method reads it.
     */
    long startLong = 0;

    /**
     * Player listener that hides the title bar and online count in full screen and shows them
     * again when it exits. It also stops audio whenever a stream becomes ready or resumes.
     */
    class VideoPlayerListenerImplX extends VideoPlayerListenerImpl {
        @Override
        public void ontoggleFullScreen(int data, boolean fullScreen) {
            super.ontoggleFullScreen(data, fullScreen);

            if (fullScreen) {
                text_online_person.setVisibility(View.GONE);
                mTitileBar.setVisibility(View.GONE);
            } else {
                text_online_person.setVisibility(View.VISIBLE);
                mTitileBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPrepared(int data) {
            super.onPrepared(data);

            stopAudio();
            // Full screen, disabled in initPlayerType, is turned on here once a stream is ready.
            player.toggleFullScreenEnable(true);
        }

        @Override
        public void onResume(int data) {
            super.onResume(data);
            stopAudio();
        }

        @Override
        public void onpause(int data) {
            super.onpause(data);
        }
    }

}
