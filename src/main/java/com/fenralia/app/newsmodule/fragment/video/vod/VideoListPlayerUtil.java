/*
 * Keeps one reusable VideoPlayer that is moved into whichever list item container the caller
 * names, inside an AbsListView or RecyclerView. A caller first attaches it with setPlayerContainer
 * and then either plays an address directly with setVideoContent or asks for article details with
 * setVideoDetail. The detail reply comes back on EventBus and is matched against this instance's
 * mark, and then setVideoData builds the media object and starts playback. A scroll listener,
 * EventBus pause events, completion and setLeave(true) detach the player again. The constructor
 * registers on EventBus, so onDestroy must run to unregister and release the player.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.project.shanshipin.bean.OnVideoPause;
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause;
import com.torvarex.project.shanshipin.bean.OnVideoPlayerPause2;
import com.torvarex.project.shanshipin.bean.ScreenStatus;
import com.fenralia.app.assembly.util.DrawableUtils;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.eventbus.control.VideoDetailControl;
import com.fenralia.app.model.eventbus.event.VideoAdEvent;
import com.fenralia.app.model.eventbus.event.VideoEvent;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.fragment.navigate.HammerNavigateSub;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayerListener;
import com.tencent.liteav.demo.superplayer.ui.view.PointSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListPlayerUtil {
    /**
     * Per-instance token sent with detail requests. Incoming VideoEvent and VideoAdEvent objects
     * are compared with it by reference (==), so replies to requests made by other instances are
     * ignored. Autoboxing a current-time long gives a distinct object for each instance.
     */
    private final Object mark = System.currentTimeMillis();
    private Context context;
    /**
     * The scrolling list that receives the scroll listener. Only AbsListView and RecyclerView get
     * one, and any other view type is left without visibility checks.
     */
    private View listView;
    private VideoPlayer mPlayer;
    private ArticleItem item;
    /**
     * The item view that last received the player or pay tip. Scroll listeners test whether it is
     * shown, and toVideoPause compares it with the player's current parent.
     */
    private ViewGroup container;
    private VideoDetailControl videoDetailControl;
    /**
     * While true, detail replies still update the fullscreen setting but no longer start playback,
     * as checked in reciveVideoDetail.
     */
    boolean leave = false;
    /**
     * Either the view passed to setPlayerContainer, when its direct parent is a list, or the
     * nearest list ancestor found by walking up. It may be null when no list ancestor exists,
     * which turns the scroll checks off.
     */
    private   View rootView;

    /*暂停广告*/
    private AppVideoAdItem pauseAd;
    /*付费提示 view*/
    private View payTipView;
    /*是否需要支付*/
    private boolean needPay;

    /**
     * The player is built once here and reused for every item. Registering on EventBus straight
     * away means detail, ad and pause events can arrive before any container is set.
     */
    public VideoListPlayerUtil(Context context, View listView) {
        this.context = context;
        this.listView = listView;
        EventBus.getDefault().register(this);
        videoDetailControl = new VideoDetailControl();
        initPlayer();
        setListViewOnScrollListener();
    }
    /**
     * Cleared on every setPlayerContainer call and after toVideoPause acts. While true,
     * toVideoPause's non-HammerNavigateSub branch pauses or stops even when the fragment allows
     * playing.
     */
    public boolean isFormHandComponentContainer=false;
    private HqyNavFragment hqyNavFragment;

    /**
     * The fragment consulted by the seek listener, setPlayerContainer and toVideoPause. When it is
     * null, all of those skip their fragment-dependent work.
     */
    public void setHqyNavFragment(HqyNavFragment fragment) {
        this.hqyNavFragment=fragment;
    }

    /**
     * Setting true stops and detaches the player immediately, and it also blocks later detail
     * replies from starting playback.
     */
    public void setLeave(boolean leave) {
        this.leave = leave;
        if(leave){
            stopPlay();
        }
    }

    /**
     * One-time player configuration. Fullscreen starts disabled and is switched on later by
     * setBufferAd when ads arrive or by onPrepared. The later setControlProgrammeEnable(true) call
     * is the one that takes effect.
     */
    private void initPlayer() {
        mPlayer = new VideoPlayer(context);
        mPlayer.hideButtonBack();
        mPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
        mPlayer.setDamuEnable(false);
        mPlayer.setAutoPlay(true);
        mPlayer.setControlanthologyEnable(false);
        mPlayer.setControlProgrammeEnable(false);
        mPlayer.setShareAndMoreButtonGone();
        mPlayer.setShareBtnVisible(false);
        mPlayer.toggleFullScreenEnable(false);
        mPlayer.setFullScreenBtnVisible(View.VISIBLE);
        mPlayer.fullScreenAdd2WindowContentLayer = true;
        mPlayer.hideVideoTitle();
        mPlayer.showTxController(true);
        mPlayer.setControlProgrammeEnable(true);
        mPlayer.setvideoQualityTitleViseble(View.GONE);
        mPlayer.setBackgroundColor(Color.BLACK);
        mPlayer.setIsShowReplay(false);
        // While the user drags the seek bar, paging of the SecondNav view pager is turned off, so
        // the horizontal drag only seeks. onStopTrackingTouch turns paging back on.
        mPlayer.setOnSeekBarChangeListener(new PointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(PointSeekBar seekBar) {
                try {
                    // Returns early when the fragment is missing, detached or finishing, or has no
                    // root fragment. Any exception in this path is printed and swallowed.
                    if(hqyNavFragment==null||hqyNavFragment.getActivity()==null||hqyNavFragment.requireActivity().isFinishing()||hqyNavFragment.getRootFragment()==null){
                        return;
                    }
                    if(hqyNavFragment.getRootFragment() instanceof SecondNav){
                        ((SecondNav) hqyNavFragment.getRootFragment()).getViewPager().setNoScroll(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onProgressChanged(PointSeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(PointSeekBar seekBar) {
                try {
                    // Same guard as onStartTrackingTouch. If start was skipped, this also skips,
                    // so setNoScroll calls stay paired.
                    if(hqyNavFragment==null||hqyNavFragment.getActivity()==null||hqyNavFragment.requireActivity().isFinishing()||hqyNavFragment.getRootFragment()==null){
                        return;
                    }
                    if(hqyNavFragment.getRootFragment() instanceof SecondNav){
                        ((SecondNav) hqyNavFragment.getRootFragment()).getViewPager().setNoScroll(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Plain attach with no pay tip and no click listener.
     */
    public void setPlayerContainer(View rootView, ViewGroup container) {
        setPlayerContainer(rootView, container, false, null);
    }

    /**
     * Steps run in this order: stop and reset any current playback, clear the mute flag and the
     * player's handle list, reinstall the listener, and ask the list fragment to drop other
     * multi-video players. Only after that is the view moved.
     */
    public void setPlayerContainer(View rootView, ViewGroup container,boolean needPay,View.OnClickListener onClickListener) {
        try {
            if(mPlayer==null)return;
            // Stopping before the view moves keeps the previous item's stream from continuing in
            // the new container.
            mPlayer.stop();
            mPlayer.resetPlayer();
            isFormHandComponentContainer=false;
            setMute(false);
            mPlayer.listhandle.clear();

            // The listener is reinstalled after listhandle is cleared, so the callbacks below are
            // registered again on every attach.
            setVideoPlayerListener();
            //任何视频容器改变 都先移除旧容器
            if (hqyNavFragment!=null&&hqyNavFragment.getActivity()!=null&&!hqyNavFragment.requireActivity().isFinishing()&&hqyNavFragment instanceof BaseNewsListFragment) {
                ((BaseNewsListFragment) hqyNavFragment).componetContainer.otherToRemoveMultiVideoPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        this.container = container;
        // Example: item, then FrameLayout, then RecyclerView. The first pass finds the FrameLayout
        // and continues, and the second finds the RecyclerView and stores it. If the walk reaches
        // a null parent, the loop stores null and stops.
        if (rootView.getParent() instanceof AbsListView || rootView.getParent() instanceof RecyclerView) {
            this.rootView = rootView;
        } else {
            ViewParent viewParent = null;
            while (true) {
                if (viewParent == null) {
                    viewParent = rootView.getParent();
                } else {
                    viewParent = viewParent.getParent();
                }
                if (viewParent instanceof AbsListView || viewParent instanceof RecyclerView) {
                    this.rootView = (ViewGroup) viewParent;
                    break;
                }
                Log.v("VideoListPlayerUtil", "--->" + viewParent);
                if (viewParent != null) {
                    continue;
                }
                this.rootView = (ViewGroup) viewParent;
                break;
            }


        }

        // A View can have only one parent, and addView would throw IllegalStateException if the
        // player or tip were still attached elsewhere.
        if (mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }
        if (payTipView != null && payTipView.getParent() != null) {
            ((ViewGroup) payTipView.getParent()).removeView(payTipView);
        }

        // Both the tip and the player fill the whole container.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // When payment is needed, the tip view takes the container instead of the player. It is
        // inflated once and reused on later calls.
        if (needPay) {
            if (payTipView == null) {
                // The parent given here only supplies layout parameters because attachToRoot is
                // false, and the view is added manually below.
                payTipView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.appfactory_tip_buy, rootView instanceof ViewGroup ? (ViewGroup) rootView : container, false);
                TextView goOn = payTipView.findViewById(R.id.playGoOn_detail);
                goOn.setBackground(new DrawableUtils.GradientDrawableBuilder()
                        .setRadius(40)
                        .setStroke(3, AppFactoryGlobalConfig.getAppServerConfigInfo(goOn.getContext()).getMainColor())
                        .setShape(GradientDrawable.RECTANGLE)
                        .create());
            }
            // A null listener keeps whatever click listener the reused tip view already had.
            if (onClickListener != null) {
                payTipView.setOnClickListener(onClickListener);
            }

            this.container.addView(payTipView, layoutParams);
        } else if (container != null && mPlayer != null) {
            mPlayer.showLoadingView();
            this.container.addView(mPlayer, layoutParams);
        }
        // Recorded last, and it is read by setVideoDetail to skip detail requests while the tip is
        // shown.
        this.needPay = needPay;

    }

    /**
     * Acts only when the player is attached: it stops, resets and removes it, then removes the pay
     * tip. Exceptions are swallowed without logging.
     */
    public void stopPlay() {
        try {
            if (mPlayer != null && mPlayer.getParent() != null) {
                ViewGroup container = (ViewGroup) mPlayer.getParent();

                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer.resetPlayer();
                }
                container.removeView(mPlayer);
            }
            if (payTipView != null && payTipView.getParent() != null) {
                ((ViewGroup) payTipView.getParent()).removeView(payTipView);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Returns true only while isPlaying reports true. A paused player gives false.
     */
    public   boolean isPlayingOrPause() {
        if(mPlayer!=null && mPlayer.isPlaying()){
            return true;
        }
        return false;
    }

    /**
     * Installs the listener that stops playback once the active container scrolls out of view.
     */
    private void setListViewOnScrollListener() {
        if (listView instanceof AbsListView) {
            ((AbsListView) listView).setOnScrollListener(new AbsListView.OnScrollListener() {
                int mScrollState;
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Zero is the idle state for both list types, so the visibility test below
                    // runs only while the list is being dragged or flinging.
                    mScrollState = scrollState;
                }


                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (rootView != null && listView != null&&mScrollState!=0) {
                        // getLocalVisibleRect writes the container's visible area into the
                        // rectangle and returns false when none of it is on screen. In that case,
                        // or when the container is not shown, stopPlay detaches the player.
                        if (!container.isShown()||!container.getLocalVisibleRect(new Rect(rootView.getLeft(), rootView.getTop(), listView.getMeasuredWidth(), listView.getMeasuredHeight()))) {
                            stopPlay();
                        }
                    }
                }
            });
        } else if (listView instanceof RecyclerView) {
            ((RecyclerView) listView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                int mScrollState;
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    mScrollState=newState;
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (rootView != null && listView != null&&mScrollState!=0) {

                        // Same test as the AbsListView listener, applied to RecyclerView
                        // scrolling.
                        if (!container.isShown()||!container.getLocalVisibleRect(new Rect(rootView.getLeft(), rootView.getTop(), listView.getMeasuredWidth(), listView.getMeasuredHeight()))) {
                            stopPlay();
                        }
                    }
                }
            });
        }
    }

    /**
     * Only the article id is read from item, and avpath is passed through unchanged. The reply
     * arrives later in reciveVideoDetail, tagged with mark.
     */
    public void setVideoDetail(String avpath, ArticleItem item) {
        if (needPay) {
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(context);
        videoDetailControl.getVideoDetail(item.getId() + "",
                avpath,
                userInfo.getUserid(),
                mark);
    }

    /**
     * Plays one address without a detail request, as a single line labelled with a fixed quality
     * name. The size check always passes here because exactly one line is added above.
     */
    public void setVideoContent(String address,String title,int currentPos) {
        try {
            mPlayer.getMediaObjs().clear();
                VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();

            lineItem.setAddress(address);
            lineItem.setQuality("标清");
                List<VideoPlayObj.VideoLineItem> lineList = new ArrayList<>();
                lineList.add(lineItem);
                VideoPlayObj obj = new VideoPlayObj();
                obj.setTitle(title);
                obj.getMediaItem().add(lineItem);
            mPlayer.addMediaObjs(obj);
            // currentPos goes to setConfigDuration before playVideobj, so it is in place when
            // playback begins.
            mPlayer.setConfigDuration(currentPos);

            if (obj.getMediaItem().size() > 0) {
                mPlayer.showLoadingView();
                mPlayer.playVideobj(0);
                // Other EventBus subscribers are notified that a video has started, both here and
                // in setVideoData.
                EventBus.getDefault().post(new OnVideoPause());
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure above shows the player's error view instead of playing.
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }


    /**
     * Handles only ResultDetail events carrying this instance's mark. The ad list always updates
     * the fullscreen setting, and playback starts only when leave is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoEvent<List<AppVideoAdItem>, ArticleItemReceiver> result) {
        if (result.getType() == VideoEvent.ResultDetail&&result.getData().otherData == mark) {
            setBufferAd(result.adData);
            if (!leave) {
                setVideoData(result.getData());
            }
        }
    }

    /**
     * Both pause event types stop playback and detach the player. The pay tip and container
     * reference are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPause(OnVideoPlayerPause pause) {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            if (mPlayer.getParent() != null) {
                ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPause(OnVideoPlayerPause2 pause) {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            if (mPlayer.getParent() != null) {
                ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
            }
        }
    }

    /**
     * Fullscreen is enabled only when the detail reply brought a non-empty ad list. onPrepared
     * turns it on regardless once the video is ready.
     */
    private void setBufferAd(List<AppVideoAdItem> bufferAd) {
        if (bufferAd != null && bufferAd.size() > 0) {
            mPlayer.toggleFullScreenEnable(true);
        } else {
            mPlayer.toggleFullScreenEnable(false);
        }
    }

    /**
     * Drops events for other instances and empty ad lists, then sends pause ads and end ads to
     * their own setters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> adEvent) {
        if (adEvent.mark != mark) {
            return;
        }

        if (adEvent.getData() == null || adEvent.getData().size() == 0) {
            return;
        }

        if (adEvent.getType() == VideoAdEvent.PauseAd) {
            setPauseAd(adEvent.getData());
        } else if (adEvent.getType() == VideoAdEvent.EndAd) {
            setEndAd(adEvent.getData());
        }
    }

    /**
     * Only the first pause ad is kept.
     */
    private void setPauseAd(List<AppVideoAdItem> data) {
        pauseAd = data != null && data.size() > 0 ? data.get(0) : null;
    }

    /**
     * Needs receiver.state true and a non-null article, otherwise the error view is shown. On
     * success it stops audio, stores the article, replaces the player's media list with one object
     * built from the article's video JSON, and plays it.
     */
    private void setVideoData(ArticleItemReceiver receiver) {
        try {
            if (receiver.state && receiver.articleItem != null) {
                KillMusicUtils.stopAudioPlay(context);
                item = receiver.articleItem;
                // A running stream is stopped before the new media list replaces the current one.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                    mPlayer.resetPlayer();
                }

                mPlayer.setErrorViewVisible(View.GONE);

                String itemTitle = item.getTitle();

                // A malformed video string throws here and ends in the catch below, which shows
                // the error view.
                JSONObject jsonObject = new JSONObject(item.getVideo());
                String imgpath = jsonObject.optString("poster", "");
                JSONArray address = VideoAddressGet.getAddress(jsonObject);

                VideoPlayObj videoPlayObj = new VideoPlayObj();
                // The same encryption string is attached to every line, while the CDN key and iv
                // come from the global server config.
                String cdnConfigEncrypt = jsonObject.optString("cdnConfigEncrypt");

                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                videoPlayObj.setTitle(item.getTitle());
                videoPlayObj.setVID(item.getVid());
                // Example: an address array with two entries, each with url and title, yields two
                // lines in one media object. playVideobj(0) then selects that object, since the
                // list was cleared just before it was added.
                for (int j = 0; j < address.length(); j++) {
                    JSONObject addressObj = address.optJSONObject(j);
                    VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
                    lineItem.setAddress(addressObj.optString("url"));
                    lineItem.setQuality(addressObj.optString("title"));
                    lineItem.setCdnEncypt(cdnConfigEncrypt);
                    videoPlayObj.getMediaItem().add(lineItem);
                }
                mPlayer.getMediaObjs().clear();

                mPlayer.addMediaObjs(videoPlayObj);
                // An empty address array plays nothing and shows no error view.
                if (videoPlayObj.getMediaItem().size() > 0) {
                    mPlayer.showLoadingView();
                    mPlayer.playVideobj(0);
                    EventBus.getDefault().post(new OnVideoPause());
                    doAcquisition(item);
                }
            } else {

                mPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();

            mPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    private void setEndAd(List<AppVideoAdItem> data) {
    }

    private void doAcquisition(ArticleItem item) {
    }

    /**
     * onPrepared enables fullscreen and reapplies toVideoPause, so a video that becomes ready
     * while the host forbids playback is paused or removed. onSeek reapplies toVideoPause as well,
     * and the other callbacks mostly just log.
     */
    private void setVideoPlayerListener() {
        mPlayer.setOnPlayerListener(new VideoPlayerListener() {
            @Override
            public void onPrepared(int state) {
                Log.e("APPTAG--", "setVideoPlayerListener-onPrepared");
                //开启全屏功能 在视频开始之前
                if (mPlayer != null) {
                    mPlayer.toggleFullScreenEnable(true);
                }
                toVideoPause();
            }

            @Override
            public void oncomplete(int state) {
                Log.e("APPTAG--", "setVideoPlayerListener-oncomplete");
                // Fullscreen is exited first, so the player is back in its list container before
                // it is detached.
                if(mPlayer.isFull()){
                    mPlayer.setFullScreen(false);
                }
                // stopPlay is posted through the player view 800 ms later rather than called at
                // once.
                mPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                    }
                }, 800);

            }

            @Override
            public void onSeek(int totalDuration, long seektime, long startime) {
                Log.e("APPTAG--", "setVideoPlayerListener-onSeek");
                toVideoPause();
            }

            @Override
            public void onSeekComplete(int state) {
                Log.e("APPTAG--", "setVideoPlayerListener-onSeekComplete");
            }

            @Override
            public void onstop(int state) {
                Log.e("APPTAG--", "setVideoPlayerListener-onstop");
            }

            @Override
            public void onpause(int state) {
                Log.e("APPTAG--", "setVideoPlayerListener-onpause");
            }

            @Override
            public void onResume(int state) {
                Log.e("APPTAG--", "setVideoPlayerListener-onResume");
            }

            @Override
            public void onFirstFrames(int state) {
                Log.e("APPTAG--", "setVideoPlayerListener-onFirstFrames");
            }

            @Override
            public void onError(int state, int what, int errorType) {
                Log.e("APPTAG--", "setVideoPlayerListener-onError");
            }

            @Override
            public void ontoggleFullScreen(int state, boolean isFull) {
                Log.e("APPTAG--", "setVideoPlayerListener-ontoggleFullScreen");
                // Only entering fullscreen posts a ScreenStatus carrying the player, and both
                // branches keep the background black.
                if (isFull) {
                    EventBus.getDefault().post(new ScreenStatus(mPlayer));
                    mPlayer.setBackgroundColor(Color.BLACK);
                } else {
                    mPlayer.setBackgroundColor(Color.BLACK);
                }
            }

            @Override
            public void onstartBuffer(int state) {
                Log.e("APPTAG--", "setVideoPlayerListener-onstartBuffer");
            }

            @Override
            public void onPlayingBufferCache(int state, int cache) {
                Log.e("APPTAG--", "setVideoPlayerListener-onPlayingBufferCache");

            }

            @Override
            public void onEndBuffer(int state) {
                Log.e("APPTAG--", "setVideoPlayerListener-onEndBuffer");
            }

            @Override
            public void onVideoTimeUpdate(int currentDuration, int totalDuration) {
                Log.e("APPTAG--", "onVideoTimeUpdate-ontoggleFullScreen");

            }

            @Override
            public void onVideoComletionAd() {

            }
        });
    }

    /**
     * Unregisters first so no further events reach the player being released. After mPlayer is
     * nulled, the methods that null-check it do nothing.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mPlayer != null) {
            mPlayer.setReplayPlayer(false);
            mPlayer.setIsShowReplay(false);
            mPlayer.stop(true);
            mPlayer.stop();
            mPlayer.release();
            mPlayer=null;
        }
    }
    /**
     * With a HammerNavigateSub parent that forbids playing, a player sitting in the current
     * container is paused if hadChoosed is set, and otherwise it is stopped and detached. A player
     * sitting elsewhere is always stopped and detached. With any other parent, the action runs
     * when the fragment forbids playing or the component flag is set, pausing in place or stopping
     * elsewhere.
     */
    public void toVideoPause() {
        if(hqyNavFragment!=null&&hqyNavFragment.getParentFragment()!=null&&hqyNavFragment.getParentFragment() instanceof HammerNavigateSub){
            if(!((HammerNavigateSub)hqyNavFragment.getParentFragment()).isCanPlayVideo){
                if (mPlayer != null) {
                    if (container != null&&mPlayer.getParent() == container) {
                        if (((HammerNavigateSub)hqyNavFragment.getParentFragment()).hadChoosed) {
                            mPlayer.pause();
                        }else{
                            mPlayer.stop();
                            mPlayer.resetPlayer();
                            mPlayer.setIsShowReplay(false);
                            mPlayer.listhandle.clear();
                            if (mPlayer != null && mPlayer.getParent() != null) {
                                ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
                            }
                            if (payTipView != null && payTipView.getParent() != null) {
                                ((ViewGroup) payTipView.getParent()).removeView(payTipView);
                            }
                        }
                    } else {
                        if (mPlayer != null) {
                            mPlayer.stop();
                            mPlayer.resetPlayer();
                            mPlayer.setIsShowReplay(false);
                            mPlayer.listhandle.clear();
                            if (mPlayer != null && mPlayer.getParent() != null) {
                                ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
                            }
                            if (payTipView != null && payTipView.getParent() != null) {
                                ((ViewGroup) payTipView.getParent()).removeView(payTipView);
                            }
                        }
                    }
                }
                // The flag is cleared only when the forbidding branch ran. If playback is allowed,
                // it stays as it was.
                isFormHandComponentContainer=false;
            }
        }else{
            if(hqyNavFragment!=null&&(!hqyNavFragment.isCanPlayVideo||isFormHandComponentContainer)){
                if (mPlayer != null) {
                    if (container != null&&mPlayer.getParent() == container) {
                        mPlayer.pause();
                    } else {
                        if (mPlayer != null) {
                            mPlayer.stop();
                            mPlayer.resetPlayer();
                            mPlayer.setIsShowReplay(false);
                            mPlayer.listhandle.clear();
                            if (mPlayer != null && mPlayer.getParent() != null) {
                                ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
                            }
                            if (payTipView != null && payTipView.getParent() != null) {
                                ((ViewGroup) payTipView.getParent()).removeView(payTipView);
                            }
                        }
                    }
                }
                isFormHandComponentContainer=false;
            }
        }
    }

    /**
     * Returns null after onDestroy.
     */
    public   VideoPlayer getPlayer() {
        return mPlayer;
    }

    public   void setMute(boolean isMute) {
        if(mPlayer!=null){
            mPlayer.setMute(isMute);
        }

    }

    /**
     * Passes the resume call to the player, and it does nothing once the player has been released.
     */
    public void toVideoResume() {
        if (mPlayer != null) {
            mPlayer.onResume();
        }
    }
}
