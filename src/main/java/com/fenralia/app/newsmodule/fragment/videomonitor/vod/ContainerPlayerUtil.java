/*
 * Moves one VideoPlayer between RelativeLayout containers supplied by callers, for example list
 * rows, and plays a video described by JSON. Callers attach the player with setPlayerContainer,
 * then call setVideoData to build a VideoPlayObj and start its first line. stopPlay detaches the
 * player, and onDestroy releases it. The listener moves the player into the activity's content
 * view for full screen and back into the saved container on exit. When playback completes, it
 * leaves full screen and detaches the player after 800 ms. The container and overlay fields carry
 * this state between calls.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;
import com.fenralia.app.model.utils.ViewUtils;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContainerPlayerUtil {

    /**
     * Holds the last container passed to setPlayerContainer; leaving full screen re-adds the
     * player here.
     */
    private RelativeLayout container;
    /**
     * Holds the overlay view of the current row. When a different overlay is supplied, the
     * previous one is made visible again.
     */
    public View mengban;
    private View rootView;


    private Object mark = System.currentTimeMillis();
    /**
     * Shared params that make the player fill its container when it is attached in
     * setPlayerContainer.
     */
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    private Context context;
    private VideoPlayer mPlayer;

    public ContainerPlayerUtil(Context context) {
        this.context = context;
        // The player must exist before the listener is installed on it, so initPlayer runs first.
        initPlayer();
        setVideoPlayerListener();

        setListViewOnScrollListener();
    }


    private void initPlayer() {
        mPlayer = new VideoPlayer(context);
        mPlayer.hideButtonBack();
        mPlayer.allowHardDecode = false;


        mPlayer.fullScreenAdd2WindowContentLayer = true;
        mPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
        mPlayer.setDamuEnable(false);//设置弹幕可见与否
        mPlayer.setAutoPlay(true);//设置可以自动点播
        mPlayer.setControlanthologyEnable(false);//设置选集
        mPlayer.setControlProgrammeEnable(false);//设置节目单
        mPlayer.setShareAndMoreButtonGone();//设置分享按钮不可见
        mPlayer.setShareBtnVisible(false);
        mPlayer.toggleFullScreenEnable(true);
        mPlayer.setFullScreenBtnVisible(View.VISIBLE);
        mPlayer.controlBarViewControl.showReplayBtn();
        mPlayer.controlBarViewControl.showPlayCenterButton(false);
        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int currentPlayPosition) {
                super.onPrepared(currentPlayPosition);
                // Pauses a video that finishes preparing while the player is not shown, meaning
                // the player or one of its ancestors is not visible or not attached.
                if (mPlayer != null) {
                    //判断播放器可见与否
                    if (!mPlayer.isShown()) {
                        pausePlay();
                    }
                }
            }
        });
    }


    // we need container 播放容器
    //mengban mean 蒙板
    public void setPlayerContainer(RelativeLayout container, View mengban) {


        // Before the new overlay is taken, the previous one is shown again; passing the same
        // overlay twice leaves it untouched.
        if (this.mengban != null && this.mengban != mengban) {
            this.mengban.setVisibility(View.VISIBLE);
        }

        this.mengban = mengban;


        // After onDestroy the overlay is still recorded, but the container is not updated.
        if (mPlayer == null) {
            return;
        }
        // Stopping before the move keeps the old video from playing on inside the new row.
        mPlayer.stop(true);

        this.container = container;


        // An Android view can have only one parent, and addView throws IllegalStateException if
        // the player is still attached elsewhere.
        if (mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }


        // A null container leaves the player detached.
        if (container != null) {
            if (mPlayer != null)
                this.container.addView(mPlayer, params);

        }
    }


    /**
     * 停止播放并把播放器从容器中移除
     */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop(true);
        }
        if (mPlayer != null && mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }
    }


    public void pausePlay() {
        if (mPlayer != null)
            mPlayer.pause();
    }


    /**
     * 播放
     *
     * @param videoObject
     */
    public void setVideoData(JSONObject videoObject) {
        // Other audio playback is stopped before the video starts.
        KillMusicUtils.stopAudioPlay(context);

        if (videoObject != null) {
            mPlayer.stop();

            mPlayer.setErrorViewVisible(View.GONE);

            try {
                mPlayer.setPoster(videoObject.optString("poster", ""));

                // Each entry supplies a url and a title, which become one line's address and
                // quality label.
                JSONArray quarity = VideoAddressGet.getAddress(videoObject);

                VideoPlayObj videoPlayObj = new VideoPlayObj();
                String cdnConfigEncrypt = videoObject.optString("cdnConfigEncrypt");

                // The CDN iv and key come from global config, while each line carries the
                // per-video cdnConfigEncrypt value.
                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);


                videoPlayObj.setTitle("");
                videoPlayObj.setVID("");

                for (int i = 0; i < quarity.length(); i++) {
                    JSONObject object1 = quarity.optJSONObject(i);

                    VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
                    lineItem.setAddress(object1.optString("url"));
                    lineItem.setQuality(object1.optString("title"));
                    lineItem.setCdnEncypt(cdnConfigEncrypt);

                    videoPlayObj.getMediaItem().add(lineItem);
                }


                // The queue is cleared so only this video's lines are held. For example, three
                // address entries give three lines, and index 0 is played.
                mPlayer.getMediaObjs().clear();
                mPlayer.addMediaObjs(videoPlayObj);


                // If no address entries are found, nothing plays and no error view is shown.
                if (videoPlayObj.getMediaItem().size() > 0) {
                    mPlayer.showLoadingView();
                    mPlayer.playVideobj(0);
                }


            } catch (Exception eq) {
                // Any exception while building the lines shows the error view instead of playing.
                eq.printStackTrace();
                mPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            // A null object shows the error view.
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    private void setVideoPlayerListener() {
        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onpause(int currentPlayPosition) {
                super.onpause(currentPlayPosition);
            }

            @Override
            public void oncomplete(int currentPlayPosition) {
                super.oncomplete(currentPlayPosition);

                // Full screen is left first, so the player is back in its container before the
                // delayed stop detaches it.
                if (mPlayer.isFullScreen()) {
                    mPlayer.toggleFullScreen();
                }

                mPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                    }
                }, 800);

            }

            @Override
            public void ontoggleFullScreen(int currentPlayPosition, boolean toggle) {
                super.ontoggleFullScreen(currentPlayPosition, toggle);
                if (toggle) {
                    // Entering full screen moves the player from its current parent into the host
                    // activity's content view, which is found from the context.
                    ViewGroup decorView = ((ViewGroup) ViewUtils.searchTintContextHostActivity(context).findViewById(android.R.id.content));

                    ViewGroup decorView2 = (ViewGroup) mPlayer.getParent();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);

                    decorView2.removeView(mPlayer);
                    decorView.addView(mPlayer, params);
                } else {
                    // Leaving full screen detaches the player from the content view and re-adds it
                    // to the saved container with fresh params.
                    if (mPlayer != null && mPlayer.getParent() != null) {
                        ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
                    }

                    if (mPlayer != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        container.addView(mPlayer, params);
                    }


                }
            }

            @Override
            public void onPrepared(int currentPlayPosition) {
                super.onPrepared(currentPlayPosition);
                // Full-screen toggling is enabled again each time a video is prepared.
                mPlayer.toggleFullScreenEnable(true);
            }

        });
    }

    public void onDestroy() {
        if (mPlayer != null) {
            // The player is nulled after release, so getPlayer then returns null.
            mPlayer.stop(true);
            mPlayer.release();
            mPlayer = null;
        }
    }

    public VideoPlayer getPlayer() {
        return mPlayer;
    }

    private void setListViewOnScrollListener() {

    }

}
