/*
 * Drives one shared VideoPlayer that moves between item containers in a scrolling list.
 * setPlayerContainer stops current playback, detaches the player and attaches it full-size to the
 * new container, hiding that item's overlay views and showing the previous item's again.
 * setVideoData then loads either a JSON video or a PKDetail video bean and starts its first
 * address. A scroll listener picked by the list view's type stops playback and restores the
 * overlays once the active container is hidden or scrolled fully out of view, and playback
 * completion does the same after a short delay; onDestroy releases the player.
 */
package com.fenralia.app.newsmodule.fragment.baoliao;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.pk.bean.PKDetail;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayerListenerImpl;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaoLiaoVideoListPlayerUtil {

  private   Object mark=System.currentTimeMillis();
    private RelativeLayout container;
    /**
     * The single player reused for every list item; it is null after onDestroy.
     */
    private VideoPlayer mPlayer;

    private View rootView;
    /**
     * Overlay views of the item currently holding the player: hidden while it plays, made visible
     * again when the player leaves.
     */
    public View mengban, mengban1;

    private View listView;
    private Context context;

    /**
     * Order matters: initPlayer must create mPlayer before setVideoPlayerListener attaches a
     * listener to it.
     */
    public BaoLiaoVideoListPlayerUtil(Context context, View mylistView) {
        this.context = context;
        listView = mylistView;
        initPlayer();
        setVideoPlayerListener();
        setListViewOnScrollListener();

    }

    private void initPlayer() {

        mPlayer = new VideoPlayer(context);
        mPlayer.hideButtonBack();
        // The non-Wi-Fi warning uses the app's main color from the server config.
        mPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());

        mPlayer.setDamuEnable(false);
        mPlayer.setAutoPlay(true);
        mPlayer.setControlanthologyEnable(false);
        mPlayer.setControlProgrammeEnable(false);//设置是否可以选集
        mPlayer.setShareAndMoreButtonGone();//设置右边更多按钮gone
        mPlayer.setShareBtnVisible(false);//设置隐藏分享按钮
        // Full screen starts disabled; onPrepared enables it once a video is ready.
        mPlayer.toggleFullScreenEnable(false);
        mPlayer.setFullScreenBtnVisible(0);//设置全屏按钮0显示8隐藏
        mPlayer.fullScreenAdd2WindowContentLayer=true;
        mPlayer.hideVideoTitle();
        mPlayer.showTxController(true);
        mPlayer.setControlProgrammeEnable(true);
        mPlayer.setvideoQualityTitleViseble(View.GONE);
        mPlayer.setIsShowReplay(false);

    }

    //设置视频放置的容器
    public void setPlayerContainer(View rootView, RelativeLayout container, View mengban) {
        // The previous item's overlay is shown again before switching, so only the new item loses
        // its cover.
        if (this.mengban != null) {
            this.mengban.setVisibility(View.VISIBLE);
        }
        this.mengban = mengban;
        if (mengban != null) {
            mengban.setVisibility(View.GONE);
        }
        // After onDestroy the overlays are still swapped, but there is no player to attach.
        if (mPlayer == null) return;
        // Stops the previous item's playback before the player moves to the new container.
        mPlayer.stop(true);

        this.container = container;
        this.rootView = rootView;
        // A view can have only one parent, so addView would throw if the player were still
        // attached.
        if (mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (this.container != null && mPlayer != null)
            this.container.addView(mPlayer, params);
    }


    //设置视频放置的容器
    public void setPlayerContainer(View rootView, RelativeLayout container, View mengban, View mengban1) {
        // Same switch as the three-argument version, covering a second overlay view per item.
        if (this.mengban != null) {
            this.mengban.setVisibility(View.VISIBLE);
        }
        if (this.mengban1 != null) {
            this.mengban1.setVisibility(View.VISIBLE);
        }
        this.mengban = mengban;
        if (mengban != null) {
            mengban.setVisibility(View.GONE);
        }

        this.mengban1 = mengban1;
        if (mengban1 != null) {
            mengban1.setVisibility(View.GONE);
        }

        if (mPlayer == null) return;
        mPlayer.stop(true);
        this.container = container;
        this.rootView = rootView;

        if (mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Here the layout params are also stored on the player itself before it is added.
        mPlayer.setLayoutParams(params);
        if (this.container != null && mPlayer != null)
            this.container.addView(mPlayer, params);
    }

    public void stopPlay() {
        // Acts only while the player is attached, so repeated calls from later scroll events or
        // the completion callback do nothing once it has been removed.
        if (mPlayer != null && mPlayer.getParent() != null) {
            // The parent is read first because getParent returns null after removeView.
            ViewGroup parent = (ViewGroup) mPlayer.getParent();

            if (mPlayer != null) mPlayer.stop(true);

            if (mengban != null) mengban.setVisibility(View.VISIBLE);
            if (mengban1 != null) mengban1.setVisibility(View.VISIBLE);

            parent.removeView(mPlayer);
        }
    }

    /**
     * Pauses in place: the player stays attached and the overlays stay hidden, unlike stopPlay.
     */
    public void pausePlay() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    int mScrollState;
    /**
     * Reused on every scroll event; whatever bounds are set before the visibility check are
     * overwritten by getLocalVisibleRect.
     */
    Rect rect = new Rect();

    private void setListViewOnScrollListener() {
        if (listView == null) return;

        // The listener kind depends on the concrete view type; a view of any other type gets no
        // listener, so scrolling it never stops playback.
        if (listView instanceof RecyclerView) {
            ((RecyclerView) listView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    mScrollState = newState;
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    onScrolledHandle();
                }
            });
        } else if (listView instanceof ScrollView) {

            // ViewTreeObserver scroll callbacks fire for scroll changes anywhere in the view tree,
            // not only in this ScrollView.
            listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    onScrolledHandle();
                }
            });
        } else if (listView instanceof androidx.core.widget.NestedScrollView) {
            ((androidx.core.widget.NestedScrollView) listView).setOnScrollChangeListener(new androidx.core.widget.NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(androidx.core.widget.NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onScrolledHandle();

                }
            });
        } else if (listView instanceof ListView) {
            ((ListView) listView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int newState) {

                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    onScrolledHandle();

                }
            });

        }


    }

    private void onScrolledHandle() {
        // Nothing to check until setPlayerContainer has supplied rootView.
        if (rootView == null) return;
        if (listView == null) return;
        rect.set(rootView.getLeft(), rootView.getTop(), listView.getMeasuredWidth(), listView.getMeasuredHeight());

        // getLocalVisibleRect returns false when no part of the container is on screen, and
        // isShown is false when it or an ancestor is not visible, so either case stops playback;
        // container must be non-null once rootView is set.
        if (!container.isShown() || !container.getLocalVisibleRect(rect)) {
            stopPlay();
        }
    }

    /**
     * Stops other audio first so the video does not play over it; a null video only shows the
     * error view. mPlayer is used without a null check here, so this must run before onDestroy.
     */
    public void setVideoData(JSONObject video) {
        KillMusicUtils.stopAudioPlay(context);
        if (video != null) {
            mPlayer.stop();

            mPlayer.setErrorViewVisible(View.GONE);
            try {

                // A missing poster becomes an empty string.
                String poster = video.optString("poster", "");
                mPlayer.setPoster(poster, true, true);

                // A null address array, or an entry that is not a JSON object, throws inside the
                // try and ends in the error view.
                JSONArray vodAddress = VideoAddressGet.getAddress(video);
                VideoPlayObj videoPlayObj = new VideoPlayObj();
                // Every quality line of this video shares this value; optString gives an empty
                // string when the key is absent, and the CDN iv and key come from the global
                // config.
                String cdnConfigEncrypt = video.optString("cdnConfigEncrypt");
                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

                videoPlayObj.setTitle("");
                videoPlayObj.setVID("");
                // Each address entry becomes one quality line, with url as the address and title
                // as the quality label.
                for (int i = 0; i < vodAddress.length(); i++) {
                    JSONObject vod = vodAddress.optJSONObject(i);
                    VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                    videoLineItem.setAddress(vod.optString("url"));
                    videoLineItem.setQuality(vod.optString("title"));
                    videoLineItem.setCdnEncypt(cdnConfigEncrypt);
                    videoPlayObj.getMediaItem().add(videoLineItem);
                }

                // Earlier media objects are cleared so that index 0, played below, is this video.
                mPlayer.getMediaObjs().clear();

                mPlayer.addMediaObjs(videoPlayObj);
                // With no addresses nothing starts: the poster stays up and no loading view
                // appears.
                if (videoPlayObj.getMediaItem().size() > 0) {
                    mPlayer.showLoadingView();
                    mPlayer.playVideobj(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }


    }

    /**
     * Same flow as the JSON overload but read from the bean; a null address list throws in the
     * loop and shows the error view.
     */
    public void setVideoData(PKDetail.DataBean.MetaBean.VideoBean videoBean) {
        KillMusicUtils.stopAudioPlay(context);
        if (videoBean != null) {
            mPlayer.stop();
            mPlayer.setErrorViewVisible(View.GONE);
            try {
                mPlayer.setPoster(videoBean.getPoster(), true, true);

                VideoPlayObj videoPlayObj = new VideoPlayObj();
                String cdnConfigEncrypt=videoBean.getCdnConfigEncrypt();
                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                videoPlayObj.setTitle(" ");
                videoPlayObj.setVID("");

                for (  PKDetail.DataBean.MetaBean.VideoBean.VodAddressBean vod : videoBean.getVodAddress()) {
                    VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                    videoLineItem.setAddress(vod.getUrl());
                    videoLineItem.setQuality(vod.getTitle());
                    videoLineItem.setCdnEncypt(cdnConfigEncrypt);
                    videoPlayObj.getMediaItem().add(videoLineItem);
                }

                mPlayer.getMediaObjs().clear();

                mPlayer.addMediaObjs(videoPlayObj);
                if (videoPlayObj.getMediaItem().size() > 0) {
                    mPlayer.showLoadingView();
                    mPlayer.playVideobj(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mPlayer.setErrorViewVisible(View.VISIBLE);
            }

        } else {
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }


    }

    private void setVideoPlayerListener() {
        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onpause(int type) {
                super.onpause(type);
            }

            @Override
            public void oncomplete(int id) {
                super.oncomplete(id);
                // Leaves full screen first, then after 800 ms stopPlay detaches the player and
                // restores the overlays; stopPlay checks mPlayer, so onDestroy running in between
                // is tolerated.
                if (mPlayer.isFull()) mPlayer.setFullScreen(false);
                mPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                    }
                }, 800);
            }

            @Override
            public void ontoggleFullScreen(int type, boolean isFull) {
                super.ontoggleFullScreen(type, isFull);
                // Black behind the video in full screen, transparent again when back inline.
                if (isFull) {
                    mPlayer.setBackgroundColor(Color.BLACK);
                } else {
                    mPlayer.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onPrepared(int type) {
                super.onPrepared(type);
                // Full screen becomes available only once a video has been prepared.
                mPlayer.toggleFullScreenEnable(true);
            }
        });
    }

    public void play(){

    }

    public void onDestroy() {
        if (mPlayer != null) {
            // Replay is turned off before stopping; after release the reference is nulled, so
            // stopPlay, pausePlay and setPlayerContainer stop touching the player.
            mPlayer.setReplayPlayer(false);
            mPlayer.setIsShowReplay(false);
            mPlayer.stop(true);
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Returns null after onDestroy.
     */
    public VideoPlayer getPlayer() {
        return mPlayer;
    }
}
