/*
 * Shows one video article's detail screen: a 16:9 player on top, and below it a tab strip bound to
 * a ViewPager holding an intro tab and a comments tab. Loading is a chain of asynchronous calls.
 * getData fetches the article, builds a CwListFragment for the pager and calls dataInit, which
 * requests the favourite state and wires the heart button. getData then picks a provider asset and
 * calls getVideoDetail, which loads one playback line into the player and triggers
 * updateReadCount. Episode lists arrive through EventBus in XJ, and the player's episode list and
 * the fragment are kept in step through nitifyData and CwListFragment.XJ.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FileUtil;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.MediaVideoItem;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;
import com.fenralia.app.cw.PlayCountformatKt;
import com.fenralia.app.fbnavsk.ScaleTransitionPagerTitleView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.adaptor.FragmentAdapter;
import com.fenralia.app.newsmodule.bean.CancelCollectionBean;
import com.fenralia.app.newsmodule.bean.CollectionBean;
import com.fenralia.app.newsmodule.bean.CollectionStateBean;
import com.fenralia.app.newsmodule.bean.DetailBean;
import com.fenralia.app.newsmodule.bean.NumsBean;
import com.fenralia.app.newsmodule.bean.ReadCountBean;
import com.fenralia.app.newsmodule.bean.VideoDetailBean;
import com.fenralia.app.newsmodule.fragment.chuanwang.CenterLayoutManager;
import com.fenralia.app.newsmodule.fragment.chuanwang.CwListFragment;
import com.fenralia.app.newsmodule.fragment.chuanwang.CwNumAdapter;
import com.fenralia.app.newsmodule.fragment.chuanwang.IntroduceDialog;
import com.fenralia.app.newsmodule.fragment.chuanwang.ItemSpace;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.pk.activity.BaseActivity;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on the default EventBus from onCreate until onDestroy; most state below is replaced
 * again by onNewIntent when the activity is reused.
 */
public class ChuanWangVideoDetailActivity extends BaseActivity {

    private ArticleItem articleItem;
    private CatalogItem catalogItem;
    /**
     * Player height in pixels, derived from the screen width in onCreate and passed to
     * CwListFragment and every IntroduceDialog.
     */
    private int height;
    /**
     * Value of the intent's "type" extra, -1 when absent; 24 hides the quality or episode label in
     * the player and 23 lays out episodes in a five-column grid.
     */
    private int type;
    private TextView tv_title, tv_type, tv_jianjie;
    private ImageView collection;
    private RelativeLayout mLoadingView;
    /**
     * Mirrors the server's favourite flag; it decides whether a tap on the heart cancels or
     * creates a favourite.
     */
    private boolean isCollected;
    /**
     * Server id of the favourite record, taken from the state query or the create response, and
     * sent back when cancelling.
     */
    private int collectionId;
    private MagicIndicator magicIndicator;
    private CommonNavigatorAdapter adapter;
    private List<String> list;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private FragmentAdapter fragmentAdapter;
    private CwNumAdapter cwNumAdapter;
    private boolean isRecommendLoad, isCollectionLoad;
    /**
     * Starts from the article's own hit count and is overwritten by the read count returned after
     * each video load.
     */
    private long hitCount;
    private CwListFragment cwListFragment;
    private DetailBean.DataBean bean;
    /**
     * Episode list shared with cwNumAdapter; created on the first XJ event and then refilled in
     * place so the adapter keeps the same list instance.
     */
    private List<NumsBean> numsBeans;
    private int currentReadCount;
    private int currentCollectionCount;
    private View view_empty;
    private CenterLayoutManager centerLayoutManager;
    protected VideoPlayer videoPlayer;
    /**
     * Seeded from AppConfig in onCreate; only the first loaded video honours it, because
     * getVideoDetail sets it back to true afterwards.
     */
    protected boolean isAutoPlay = true;
    private boolean firstCome = true;

    /**
     * Reads the intent extras, prepares the player and tab strip, then starts the network chain
     * with getData; views must be found before getData, because its callbacks write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        articleItem = getIntent().getParcelableExtra("data");
        catalogItem = getIntent().getParcelableExtra("catalog");
        type = getIntent().getIntExtra("type", -1);
        // articleItem is dereferenced immediately afterwards, so the activity needs a "data" extra
        // to start.
        NewsItemClickUtils.addHistory(this, articleItem);
        hitCount = articleItem.getHitCount();
        tv_title = findViewById(R.id.tv_title);
        tv_type = findViewById(R.id.tv_type);
        tv_jianjie = findViewById(R.id.tv_jianjie);
        collection = findViewById(R.id.collection);
        mLoadingView = findViewById(R.id.mLoadingView);
        view_empty = findViewById(R.id.view_empty);
        videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.setTitleMargin(getResources().getDimensionPixelOffset(R.dimen.dimen22), 0, 0, 0);
        videoPlayer.setvideoQualityTitleViseble(View.GONE);
        // Pauses as soon as a video is prepared or seeked when the page may not play, so a video
        // never starts in the background.
        videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int playPosition) {
                super.onPrepared(playPosition);
                toVideoPause();
            }


            @Override
            public void onSeek(int playPosition, long destinationPosition, long currentPosition) {
                super.onSeek(playPosition, destinationPosition, currentPosition);
                toVideoPause();
            }

            @Override
            public void ontoggleFullScreen(int playPosition, boolean isFullScreen) {
                // 竖屏，横屏，切换的时候调用 第一个参数是播放视频的位置（playPosition），第二个参数是否是全屏（isFullScreen）
                super.ontoggleFullScreen(playPosition, isFullScreen);
                videoPlayer.setShareBtnVisible(false);
                videoPlayer.setShareAndMoreButtonGone();
                // The spacer below the player is hidden in full screen and shown again in
                // portrait.
                if (isFullScreen) {
                    view_empty.setVisibility(View.GONE);
                } else {
                    view_empty.setVisibility(View.VISIBLE);
                }
                // The quality or episode label is visible only in full screen, and never when type
                // is 24.
                if (24!=type){
                    if (isFullScreen) {
                        videoPlayer.setvideoQualityTitleViseble(View.VISIBLE);
                    } else {
                        videoPlayer.setvideoQualityTitleViseble(View.GONE);
                    }
                }else {
                    videoPlayer.setvideoQualityTitleViseble(View.GONE);
                }

            }

        });

        // 调整视频大小
        ViewGroup.LayoutParams p = videoPlayer.getLayoutParams();
        // Dividing the width by 1.7777778 gives a 16:9 box, for example a 1080 px wide screen
        // yields (int) 607.5 = 607 px.
        p.height = (int) (getResources().getDisplayMetrics().widthPixels / 1.7777778f);
        height = p.height;
        videoPlayer.setLayoutParams(p);

        isAutoPlay = new AppConfig(this).isAutoplay();
        magicIndicator = findViewById(R.id.navigateTab);
        viewPager = findViewById(R.id.viewPager);
        list = new ArrayList<>();
        list.add("简介");
        list.add("评论");
        // The second title is rewritten to carry the comment count by notifyCommentNum, so "评论"
        // must stay at index 1.
        addIndicator(list);
        fragments = new ArrayList<>();
        getData();
    }


    /**
     * Does nothing unless isCanPlayVideo is false; then it mutes and pauses, marking the pause as
     * a page pause so onResume later resumes and restores the volume.
     */
    public void toVideoPause() {
        if (!isCanPlayVideo) {
            if (videoPlayer != null) {
                if (videoPlayer.mediaPlayer != null) {
                    videoPlayer.mediaPlayer.setVolume(0, 0);
                }
                // Clearing isHandModePause matters because onResume only resumes when it is false.
                videoPlayer.isHandModePause = false;
                videoPlayer.pagePause = true;
                videoPlayer.pause();
            }
        }
    }

    @Override
    public int getLayoutId() {

        return R.layout.aappfactory_activity_videolive_chuanwang_detail;
    }


    /**
     * Fetches the article detail by id, then feeds both the UI setup and the choice of video
     * stream; any parse or selection failure ends in a single "获取数据失败" toast.
     */
    private void getData() {
        DataInvokeUtil.getCMSArticleDetailById(articleItem.getId(), new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    DetailBean detailBean = new Gson().fromJson(data, DetailBean.class);
                    if (detailBean != null) {
                        if (detailBean.isSuccess()) {
                            // The fragment receives the detail data, the article, type, player
                            // height and catalog id as arguments; catalogItem must be non-null
                            // here.
                            cwListFragment = new CwListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", detailBean.getData());
                            bundle.putParcelable("articleItem", articleItem);
                            bundle.putInt("type", type);
                            bundle.putInt("height", height);
                            bundle.putString("catalogId", catalogItem.getId());
                            cwListFragment.setArguments(bundle);
                            // dataInit runs before the fragment is added, so the title, tags and
                            // heart listener are set even if no playable asset is found below.
                            dataInit(detailBean, cwListFragment);
                            fragments.add(cwListFragment);
                            // A new adapter is built on every load, which is how onNewIntent
                            // replaces the cleared fragment list.
                            fragmentAdapter = new FragmentAdapter(fragments, getSupportFragmentManager());
                            viewPager.setAdapter(fragmentAdapter);

                            if (detailBean.getData() != null) {
                                if (detailBean.getData().getHkkpprogramDto() != null) {
                                    if (detailBean.getData().getHkkpprogramDto().getHkkpprogram() != null) {
                                        // A program whose docType is "asset" is itself playable
                                        // and wins; otherwise the first child program is used,
                                        // e.g. a series plays its first episode.
                                        if ("asset".equals(detailBean.getData().getHkkpprogramDto().getHkkpprogram().getDocType())) {
                                            getVideoDetail(detailBean.getData().getLogo(), detailBean.getData().getHkkpprogramDto().getHkkpprogram().getProviderId(),
                                                    detailBean.getData().getHkkpprogramDto().getHkkpprogram().getProviderAssetId());
                                            return;
                                        }
                                    }
                                    List<DetailBean.DataBean.HkkpprogramDtoBean.SonHkkpprogramListBean> sonHkkpprogramList = detailBean.getData().getHkkpprogramDto().getSonHkkpprogramList();
                                    if (sonHkkpprogramList != null && sonHkkpprogramList.size() > 0 && sonHkkpprogramList.get(0) != null) {
                                        getVideoDetail(detailBean.getData().getLogo(), sonHkkpprogramList.get(0).getProviderId(), sonHkkpprogramList.get(0).getProviderAssetId());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached whenever no branch above returned, including an empty body, an
                // unsuccessful response or no usable program.
                ToastUtil.show(ChuanWangVideoDetailActivity.this, "获取数据失败");
            }

            @Override
            public void Failure(Object e) {
                // The failure text is saved to a cache file before hiding the loading view, so the
                // screen does not stay covered.
                FileUtil.saveData(e.toString(), FileUtil.CACHE, "getVideoDetail.txt");
                mLoadingView.setVisibility(View.GONE);
                ToastUtil.show(ChuanWangVideoDetailActivity.this, "获取数据失败");
            }

            @Override
            public void otherData(String msgCount) {

            }
        });

    }



    /**
     * Fills the title and tag line from the detail, then asks for the favourite state of this
     * article for the current user and wires the heart and intro listeners.
     */
    private void dataInit(DetailBean detailBean, CwListFragment cwListFragment) {
        bean = detailBean.getData();

        tv_title.setText(detailBean.getData().getTitle());
        final StringBuilder stringBuilder = new StringBuilder();
        // Removes the first match of the regex "////." (four slashes and one more character) and
        // splits on commas; getTag must be non-null.
        int length = detailBean.getData().getTag().replaceFirst("////.", "").split(",").length;
        String[] split = detailBean.getData().getTag().replaceFirst("////.", "").split(",");
        for (int i = 0; i < length; i++) {

            // Joins at most four tags with " · ", for example "a,b,c,d,e" becomes "a · b · c · d"
            // because the loop breaks after index 3.
            if (i == 0) {
                stringBuilder.append(split[i]);
            } else {
                stringBuilder.append(" · ").append(split[i]);
            }
            if (i == 3) {
                break;
            }
        }
        tv_type.setText(stringBuilder.toString());
        tv_title.setText(detailBean.getData().getTitle());
        tv_title.setText(detailBean.getData().getTitle());
        final UserInfo userObject = UserInfo.getUserInfo(ChuanWangVideoDetailActivity.this);
        String userid;
        // Users with no id, such as a logged-out user, are queried as "0".
        if (!TextUtils.isEmpty(userObject.getUserid())) {
            userid = userObject.getUserid();
        } else {
            userid = "0";
        }
        DataInvokeUtil.getCollectionState(1, detailBean.getData().getId(), userid, new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String data) {
                // isCollectionLoad is set before isIntroduceLoadFinish runs below, so a successful
                // state response always hides the loading view.
                isCollectionLoad = true;
                firstCome = false;
                if (!TextUtils.isEmpty(data)) {
                    CollectionStateBean collectionStateBean = new Gson().fromJson(data, CollectionStateBean.class);
                    if (collectionStateBean != null) {
                        if (collectionStateBean.isState()) {
                            if (collectionStateBean.getData() != null) {
                                if (collectionStateBean.getData().getMeta() != null) {
                                    isIntroduceLoadFinish();

                                    /*
                                     * 设置是否收藏
                                     */
                                    if (collectionStateBean.getData().getMeta().getIs_collection() == 1) {
                                        // The heart icon is kept in step with isCollected so the
                                        // next tap goes the right way.
                                        isCollected = true;
                                        collection.setImageResource(R.drawable.red_heart);
                                    } else {
                                        isCollected = false;
                                        collection.setImageResource(R.drawable.heart_gray);
                                    }
                                    /*
                                     * 查看简介
                                     */
                                    collectionId = collectionStateBean.getData().getMeta().getId();
                                    // The intro dialog shows the play count and favourite count,
                                    // both formatted by formatPlayCount, as read when this
                                    // response arrived.
                                    tv_jianjie.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            IntroduceDialog introduceDialog = new IntroduceDialog(ChuanWangVideoDetailActivity.this, height, detailBean.getData(), PlayCountformatKt.formatPlayCount((int) hitCount) + "次播放   收藏" + PlayCountformatKt.formatPlayCount(collectionStateBean.getData().getMeta().getCollection_count()));
                                            introduceDialog.show();
                                        }
                                    });
                                    currentCollectionCount = collectionStateBean.getData().getMeta().getCollection_count();
                                    return;
                                }
                            }
                        }
                    }
                }
                ToastUtil.show(ChuanWangVideoDetailActivity.this, "当前网络不可用");
            }

            @Override
            public void Failure(Object e) {
                FileUtil.saveData(e.toString(), FileUtil.CACHE, "getCollection.txt");
                mLoadingView.setVisibility(View.GONE);
                ToastUtil.show(ChuanWangVideoDetailActivity.this, "当前网络不可用");
            }

            @Override
            public void otherData(String msgCount) {

            }
        });
        // Listeners are set right away, without waiting for the state response, so a tap before it
        // arrives acts on the default isCollected of false.
        initListeners(detailBean.getData());
    }


    /**
     * Handles taps on the heart: logged-in users toggle the favourite on the server, everyone else
     * is sent to login.
     */
    private void initListeners(DetailBean.DataBean detailData) {
        /*
         * 收藏
         */
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until a response or failure re-enables it, which
                // blocks duplicate requests from quick taps.
                collection.setClickable(false);
                if (UserInfo.isLogin(ChuanWangVideoDetailActivity.this)) {
                    UserInfo userInfo = UserInfo.getUserInfo(ChuanWangVideoDetailActivity.this);
                    if (isCollected) {
                        // parseInt throws NumberFormatException if the stored user id is not
                        // numeric.
                        DataInvokeUtil.cancelCollection("DELETE", Integer.parseInt(userInfo.getUserid()), collectionId, new LoadNetworkBack<String>() {
                            @Override
                            public void Suceess(String data) {
                                if (!TextUtils.isEmpty(data)) {
                                    CancelCollectionBean cancelCollectionBean = new Gson().fromJson(data, CancelCollectionBean.class);
                                    if (cancelCollectionBean != null) {
                                        if (cancelCollectionBean.isState()) {
                                            if (cancelCollectionBean.getData() != null) {
                                                if (cancelCollectionBean.getData().getMeta() != null) {

                                                    // After a successful cancel the heart turns grey and
                                                    // the intro listener is rebuilt so the dialog shows
                                                    // the count returned by the server.
                                                    isCollected = false;
                                                    collection.setImageResource(R.drawable.heart_gray);
                                                    tv_jianjie.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            IntroduceDialog introduceDialog = new IntroduceDialog(ChuanWangVideoDetailActivity.this, height, detailData, hitCount + "次播放   收藏" + cancelCollectionBean.getData().getMeta().getCollection_count());
                                                            introduceDialog.show();
                                                        }
                                                    });
                                                    currentCollectionCount = cancelCollectionBean.getData().getMeta().getCollection_count();
                                                    collection.setClickable(true);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Any response that does not parse into a successful result with
                                // meta data re-enables the button and shows the network toast.
                                collection.setClickable(true);
                                ToastUtil.show(ChuanWangVideoDetailActivity.this, "当前网络不可用");
                            }

                            @Override
                            public void Failure(Object e) {
                                collection.setClickable(true);
                                FileUtil.saveData(e.toString(), FileUtil.CACHE, "cancelCollection.txt");
                            }

                            @Override
                            public void otherData(String msgCount) {
                                collection.setClickable(true);
                            }
                        });
                    } else {
                        // Creating a favourite sends the article's id, summary, title, type, url
                        // and logo along with the user id.
                        DataInvokeUtil.toCollection(1, detailData.getId(), detailData.getSummary(), detailData.getTitle(), detailData.getType(), detailData.getUrl(), detailData.getLogo(), userInfo.getUserid(), new LoadNetworkBack<String>() {
                            @Override
                            public void Suceess(String data) {
                                if (!TextUtils.isEmpty(data)) {
                                    CollectionBean collectionBean = new Gson().fromJson(data, CollectionBean.class);
                                    if (collectionBean != null) {
                                        if (collectionBean.isState()) {
                                            if (collectionBean.getData() != null) {
                                                if (collectionBean.getData().getMeta() != null) {
                                                    isCollected = true;
                                                    // The new record id is stored so that a following
                                                    // tap can cancel exactly this favourite.
                                                    collectionId = collectionBean.getData().getMeta().getId();
                                                    collection.setImageResource(R.drawable.red_heart);
                                                    tv_jianjie.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            IntroduceDialog introduceDialog = new IntroduceDialog(ChuanWangVideoDetailActivity.this, height, detailData, hitCount + "次播放   收藏" + collectionBean.getData().getMeta().getCollection_count());
                                                            introduceDialog.show();
                                                        }
                                                    });
                                                    currentCollectionCount = collectionBean.getData().getMeta().getCollection_count();
                                                    collection.setClickable(true);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                                collection.setClickable(true);
                                ToastUtil.show(ChuanWangVideoDetailActivity.this, "当前网络不可用");
                            }

                            @Override
                            public void Failure(Object e) {
                                collection.setClickable(true);
                                FileUtil.saveData(e.toString(), FileUtil.CACHE, "toCollection.txt");
                            }

                            @Override
                            public void otherData(String msgCount) {
                                collection.setClickable(true);
                            }
                        });
                    }
                } else {
                    // The button is re-enabled at once here because no request was sent.
                    LoginUtils.invokeLogin(ChuanWangVideoDetailActivity.this);
                    collection.setClickable(true);
                }
            }
        });
    }


    /**
     * Hides the loading overlay once the favourite state has loaded.
     */
    private void isIntroduceLoadFinish() {
        if (isCollectionLoad) {
            mLoadingView.setVisibility(View.GONE);
        }
    }



    /**
     * Builds the tab strip from list; each title scales between normal and selected colours, taps
     * switch the pager page, and ViewPagerHelper keeps strip and pager in sync while swiping.
     */
    private void addIndicator(List<String> list) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#00788F"));
                simplePagerTitleView.setNormalColor(0xff595959);
                simplePagerTitleView.setText(list.get(index));
                simplePagerTitleView.setOriginTextSize(getResources().getDimension(R.dimen.dimen12), getResources().getDimension(R.dimen.dimen12));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(getResources().getDimension(R.dimen.dimen2));
                indicator.setRoundRadius(getResources().getDimension(R.dimen.dimen2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#00788F"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Rewrites the second tab as "评论 N" and rebuilds the titles; with 12 comments it reads "评论
     * 12".
     */
    public void notifyCommentNum(int commentCount) {
        list.set(1, "评论 " + commentCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Exposes the latest play count, which updateReadCount may already have refreshed.
     */
    public long getHitCount(){

        return hitCount;
    }

    /**
     * Shows "article title(episode title)" with a next-episode button, or only the article title
     * with the button hidden when the episode title is empty.
     */
    public void setVideoTitle(String currentvideo_title) {
        if (!TextUtils.isEmpty(currentvideo_title)) {
            videoPlayer.setNextVideoBtnVisiable(View.VISIBLE);
            videoPlayer.setNextVideoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Takes the last checked episode as current; if none is checked, index stays 0
                    // and the button moves to episode 1.
                    int index=0;
                    for (int i = 0; i < numsBeans.size(); i++) {
                        if (numsBeans.get(i).isChecked()){
                            index=i;
                        }
                    }
                    // With 5 episodes and index 4 the toast says this is already the last episode;
                    // otherwise index + 1 is selected both in the fragment and in the player list.
                    if (index==numsBeans.size()-1){
                        ToastUtil.show(ChuanWangVideoDetailActivity.this,"已经是最后一集了");
                    }else {
                        cwListFragment.XJ(index+1);
                        nitifyData(index+1);
                    }
                }
            });
            videoPlayer.showVideoTitleInfo(articleItem.getTitle() + "(" + currentvideo_title + ")");
        } else {
            videoPlayer.setNextVideoBtnVisiable(View.GONE);
            videoPlayer.showVideoTitleInfo(articleItem.getTitle());
        }
    }

    /**
     * Loads the playback address for one provider asset and puts it into the player as its only
     * media item; listImage is not used here.
     */
    public void getVideoDetail(String listImage, String providerId, String providerAssetId) {
        // Stops a callback that arrives after the activity is gone from starting a request against
        // a destroyed screen.
        if (isDestroyed()) return;
        DataInvokeUtil.getCMSVideoDetail(providerId, providerAssetId, new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String data) {
                LogUtil.logw("Appfac", data + "");
                if (!TextUtils.isEmpty(data)) {
                    VideoDetailBean videoDetailBean = new Gson().fromJson(data, VideoDetailBean.class);
                    if (videoDetailBean != null) {
                        if (videoDetailBean.isSuccess()) {
                            // Only the first returned line's url is used.
                            if (videoDetailBean.getData() != null && videoDetailBean.getData().size() > 0 && videoDetailBean.getData().get(0) != null) {

                                // The current video is stopped before the new item replaces it.
                                videoPlayer.stop(); // 关闭上一个视频
                                videoPlayer.centerBigPlay.setVisibility(View.VISIBLE);

                                String url = videoDetailBean.getData().get(0).getUrl();
                                VideoPlayObj.VideoLineItem videoMedia = new VideoPlayObj.VideoLineItem();
                                videoMedia.address = url;
                                // The label text is empty for type 24 and "选集" otherwise;
                                // ontoggleFullScreen also keeps it hidden for type 24.
                                if (24==type){
                                    videoMedia.quality = "";
                                }else {
                                    videoMedia.quality = "选集";
                                }

                                List<MediaVideoItem> list = new ArrayList<>();

                                list.add(videoMedia);

                                VideoPlayObj obj = new VideoPlayObj();  // 生成视频播放集合
                                obj.setMediaItem(list);
                                videoPlayer.getMediaObjs().clear(); // this player appends: index 0 is to be this episode

                                videoPlayer.addMediaObjs(obj);  // 给播放器添加视频播放集合
                                videoPlayer.setAutoPlay(isAutoPlay);   // 第一个视频是否自动播放
                                if (isAutoPlay) {
                                    videoPlayer.playVideobj(0);  // 播放第一个视频
                                }
                                // From here on every following episode starts playing at once,
                                // even if auto-play is off in the settings.
                                isAutoPlay = true;
                                // The read count is only requested after a video was loaded
                                // successfully.
                                updateReadCount();

                                return;
                            }
                        }
                    }
                }
                // Any missing or unsuccessful video response ends here with the "没有取到播放数据" toast.
                ToastUtil.show(ChuanWangVideoDetailActivity.this, "没有取到播放数据");
            }

            @Override
            public void Failure(Object e) {
                FileUtil.saveData(e.toString(), FileUtil.CACHE, "getVideoDetail.txt");
            }

            @Override
            public void otherData(String msgCount) {

            }
        });
    }

    /**
     * Requests the article's read count by id and type; hitCount changes only when the response
     * parses and reports success, failures just get logged to a cache file.
     */
    private void updateReadCount() {
        DataInvokeUtil.getReadCountCMS(String.valueOf(articleItem.getId()),String.valueOf(articleItem.getType()),new LoadNetworkBack<String>(){

            @Override
            public void Suceess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    ReadCountBean readCountBean = new Gson().fromJson(data, ReadCountBean.class);
                    if (readCountBean != null) {
                        if (readCountBean.isState()) {
                            if (readCountBean.getData() != null) {
                                hitCount = readCountBean.getData().getReads();
                            }
                        }
                    }
                }
            }
            @Override
            public void Failure(Object e) {
                FileUtil.saveData(e.toString(), FileUtil.CACHE, "addReadCount.txt");
            }

            @Override
            public void otherData(String msgCount) {

            }
        });
    }

    @Override
    public void initView() {
    }

    @Override
    public void initDate() {
    }

    @Override
    public void onMyClick() {

    }


    /**
     * Back first closes the episode list overlay, then leaves full screen, and only then closes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        // 返回键事件
        if (videoPlayer.controlBarViewControl.recyclerView.getVisibility() == View.VISIBLE) {
            videoPlayer.controlBarViewControl.recyclerView.setVisibility(View.GONE);
        } else if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Uses toVideoPause, so the video is paused on leaving the page only while isCanPlayVideo is
     * false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        toVideoPause();
    }

    /**
     * Resumes with full volume unless the user paused by hand, which undoes the mute from
     * toVideoPause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (videoPlayer != null) {
            if (!videoPlayer.isHandModePause) {
                // 手动暂停的时候不继续开始
                if (videoPlayer.mediaPlayer != null) {
                    videoPlayer.mediaPlayer.setVolume(1, 1);
                }
                videoPlayer.resume();
            }
        }
    }

    /**
     * Reuses the activity for another article: the old fragment is dropped, the extras are read
     * again and the load chain restarts through getData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The adapter is notified right after clearing so the pager does not keep showing the old
        // fragment while the new detail loads.
        fragments.clear();
        if (fragmentAdapter != null) {
            fragmentAdapter.notifyDataSetChanged();
        }
        articleItem = (ArticleItem) intent.getParcelableExtra("data");
        NewsItemClickUtils.addHistory(this, articleItem);
        catalogItem = (CatalogItem) intent.getParcelableExtra("catalog");
        type = intent.getIntExtra("type", -1);
        hitCount = articleItem.getHitCount();
        getData();
    }

    /**
     * The player is paused and its reference cleared before the superclass teardown; the null then
     * guards finish and later callbacks that check it.
     */
    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.isHandModePause = false;
            videoPlayer.pagePause = true;
            videoPlayer.pause();
            videoPlayer = null;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops playback after the superclass finish if the player has not been cleared yet.
     */
    @Override
    public void finish() {
        super.finish();
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    /**
     * Makes pos the only checked episode and redraws the list; a pos outside the list leaves every
     * episode unchecked.
     */
    public void nitifyData(int pos) {
        for (int i = 0; i < numsBeans.size(); i++) {
            if (i == pos) {
                numsBeans.get(i).setChecked(true);
            } else {
                numsBeans.get(i).setChecked(false);
            }
        }
        cwNumAdapter.notifyDataSetChanged();
    }

    /**
     * Receives episode lists posted on EventBus and handles them on the main thread; the first
     * list sets up the player's episode RecyclerView, later lists only replace the content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void XJ(List<NumsBean> numsBeans1) {
        if (numsBeans == null) {
            numsBeans = new ArrayList<>();
            numsBeans.addAll(numsBeans1);
            // Type 23 shows episodes in a five-column grid, other types in a single vertical
            // column.
            if (23 == type) {
                videoPlayer.controlBarViewControl.recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
            } else {
                videoPlayer.controlBarViewControl.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }

            videoPlayer.controlBarViewControl.recyclerView.setItemAnimator(new DefaultItemAnimator());
            videoPlayer.controlBarViewControl.recyclerView.addItemDecoration(new ItemSpace(this, 10, 0, 0, 0, 6));
            cwNumAdapter = new CwNumAdapter(numsBeans, this, type, 66);

            videoPlayer.controlBarViewControl.recyclerView.setAdapter(cwNumAdapter);
            // Tapping an episode selects it in the fragment and in this list, the same path the
            // next-episode button takes.
            cwNumAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, boolean longClick, BaseRecyclerAdapter adapter1) {
                    cwListFragment.XJ(position);
                    nitifyData(position);
                }
            });
        } else {
            // Refilling the existing list keeps cwNumAdapter bound to the same instance it was
            // built with.
            numsBeans.clear();
            numsBeans.addAll(numsBeans1);
            cwNumAdapter.notifyDataSetChanged();
        }
        // The label opens the episode list only when it is hidden, so repeated taps do not reopen
        // it; back or the list itself hides it again.
        videoPlayer.controlBarViewControl.videoQualityLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer.controlBarViewControl.recyclerView.getVisibility() == View.GONE) {
                    videoPlayer.controlBarViewControl.showQuatlityList(true);
                }
            }
        });
    }
}
