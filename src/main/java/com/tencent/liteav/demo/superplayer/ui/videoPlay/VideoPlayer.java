/*
 * Adapts the LiteAV super player view to a simple media-player style widget that pages can drop
 * into a layout. Pages queue VideoPlayObj entries. playVideobj or befCacheVideo turns one entry
 * into a SuperPlayerModel, either by video ID or by one or more URLs, and either plays it at once
 * or stores a deferred play action until the cover's play icon is tapped. The play callback set up
 * in init turns the player's integer state codes into calls on every registered
 * VideoPlayerListener. Instances also talk over EventBus: one that becomes prepared posts a pause
 * event, which the others act on, and release unregisters the view again.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.model.SuperPlayerImpl;
import com.tencent.liteav.demo.superplayer.model.entity.ProgramBean;
import com.tencent.liteav.demo.superplayer.ui.player.FullScreenPlayer;
import com.tencent.liteav.demo.superplayer.ui.view.PointSeekBar;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *        预定义视频播放器，基于TXVodPlayer 具有基本的媒体模式
 *          <com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer
 *             android:id="@+id/videoplayer"
 *             android:layout_width="match_parent"
 *             android:layout_height="match_parent" />
 * <p/>
 *  * 具备了加载网络图片等基础功能封装
 */

public class VideoPlayer extends SuperPlayerView {

    public boolean pagePause = false; // 离开了本页面

    /**
     * Listeners are called in the order they were added, and the shown code never removes one;
     * adding the same listener twice makes it receive each event twice.
     */
    public List<VideoPlayerListener> listhandle = new ArrayList<>();

    public Object data; // 扩展自定义数据

    protected boolean isPlaying = false;

    /**
     * Index into videoPlayObjs of the entry last started by playVideobj, or 0 after befCacheVideo;
     * every listener callback receives it so listeners know which entry an event belongs to.
     */
    private int nowPlay = 0;

    public boolean isHandModePause = false; // 是否是人为停止播放，onresume的时候是否可以继续播放

    public int configDuration = -1; // 如果不为-1，就直接播放该时间段即可

    public boolean showCover = true; // 一定要显示视频封面

    public boolean showPlayBtn = true; // 显示播放按钮

    public boolean showLoading = true; // 显示圈圈

    /**
     * Public copy of nowPlay, updated at the same two places.
     */
    public int currentMediaIndex = 0; // 当前播放位置

    /**
     * Set to true only by a state 2 end that did not come from a stop call; playVideobj and
     * befCacheVideo reset it to false.
     */
    public boolean isComplete = false; // 播放完成情况

    /**
     * Parsed in init from the super_play_app_id string resource; Integer.valueOf throws
     * NumberFormatException for a non-numeric value, and that escapes the constructor. It is
     * copied into model.appId whenever an entry is played by video ID.
     */
    private int appid;

    public ControllerView controlBarViewControl;
    /**
     * Mirrors the last argument given to displayQualityBtn, and decides whether an entry's lines
     * become model.multiURLs; because a single-URL play calls displayQualityBtn(false), later
     * entries also play single-URL until displayQualityBtn(true) is called again.
     */
    private boolean enableMoreQuality = false; // 是否支持多种码率

    /**
     *  还可以设置设置其他扩展的样式，如显示视频名称。显示谁谁谁。显示专辑等样式
     */
    public class ControllerView {
        /** The full screen bar's more button, which the pages use as their share button. */
        public View shareIco = getmFullScreenPlayer().findViewById(R.id.superplayer_iv_more);

        /**
         * Returns the window-mode control layer.
         */
        public View getTxController() {
            return getmWindowPlayer();
        }

        /**
         * Goes through setIsShowReplay, so both the window and the full screen controls get the
         * flag.
         */
        public void showReplayBtn() {
            setIsShowReplay(true);
        }

        public void showPlayCenterButton(boolean enable) {
            VideoPlayer.this.showPlayCenterButton(enable);
        }

        /** The episode list over the full screen player, hidden until showQuatlityList(true). */
        public RecyclerView recyclerView = createEpisodeList();

        /** The full screen bar's quality label; pages with episodes make it their "选集" button. */
        public View videoQualityLabel = getmFullScreenPlayer().findViewById(R.id.superplayer_tv_quality);

        /**
         * Only toggles visibility; filling the list with an adapter is up to the caller.
         */
        public void showQuatlityList(boolean show) {
            recyclerView.setVisibility(show ? VISIBLE : GONE);
        }

        /**
         * Runs while ControllerView's field initializers run, so each new ControllerView adds
         * another list to the full screen player; init creates exactly one. The width is 240 dp
         * turned into pixels, for example 480 px at density 2.0, at full height and aligned right.
         * The 0xCC alpha byte gives a black backdrop at about 80 percent opacity.
         */
        private RecyclerView createEpisodeList() {
            RecyclerView list = new RecyclerView(getContext());
            list.setBackgroundColor(0xCC000000);
            list.setVisibility(GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    (int) (240 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            getmFullScreenPlayer().addView(list, lp);
            return list;
        }
    }

    /** The cover's centre play button. */
    public View centerBigPlay;

    /**
     * MediaPlayer-shaped facade whose pause and start map onto the view's onPause and onResume,
     * and whose stop and release call the outer view's own methods.
     */
    public class SuperMediaPlayer {

        public void setVolume(float leftVolume, float rightVolume) {
            // The 0 to 1 float volume is scaled to the player's 0 to 100 int range. For example,
            // 0.8f becomes 80.
            superPlayer.getmVodPlayer().setAudioPlayoutVolume(Math.round(leftVolume * 100));
        }

        /**
         * Asks only the VOD player, so during live playback this does not reflect the live player.
         */
        public boolean isPlaying() {
            return superPlayer.getmVodPlayer().isPlaying();
        }

        public void pause() {
            onPause();
        }

        public void start() {
            onResume();
        }

        public void stop() {
            VideoPlayer.this.stop();
        }

        public void release() {
            VideoPlayer.this.release();
        }
    }

    /**
     * Created in init; stopPlayback goes through it.
     */
    public SuperMediaPlayer mediaPlayer;

    // Set by the callers of the ijk player this one replaces; the LiteAV player picks its decoder
    // and full screen layer itself.
    public boolean allowHardDecode = true;
    public boolean fullScreenAdd2WindowContentLayer = false;

    /** The window controls: visible while the user sees the play bar. */
    public View controlView;

    /**
     * Thin alias for isFull.
     */
    public boolean isFullScreen() {
        return isFull();
    }

    /**
     * Flips the mode through setFullScreen, which takes the same controller-callback path as the
     * on-screen button.
     */
    public void toggleFullScreen() {
        setFullScreen(!isFull());
    }

    public void resume() {
        onResume();
    }

    public List<VideoPlayObj> getMediaObjs() {
        return videoPlayObjs;
    }

    /**
     * Each constructor calls init only after the superclass constructor has built the window, full
     * screen and cover views that init looks up.
     */
    public VideoPlayer(Context context) {
        super(context);
        init();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TXCloudVideoView txCloudVideoView;

    /**
     * Cached from getmSuperPlayer in init and used as a shortcut to the VOD player by most
     * playback methods.
     */
    private SuperPlayerImpl superPlayer;

    /**
     * 获得当前视频时长 代表播放该视频的总时长
     *
     * @return
     */
    public long getDuration() {
        // The float from the VOD player is cast to long, so the fraction is dropped: 125.7 becomes
        // 125.
        return (long) superPlayer.getmVodPlayer().getDuration();
    }


    /**
     * Records the flag that playVideobj checks when it decides between playing now and deferring,
     * and passes it to the underlying player.
     */
    public void setAutoPlay(boolean autoPlay){
        isAutoPlay = autoPlay;
        begin = true;
        getmSuperPlayer().setAutoPlay(autoPlay);
    }

    /**
     * Switches through mControllerCallback rather than directly, so the view changes mode exactly
     * as it does when the user taps the control.
     */
    public void setFullScreen(boolean isFull){
        if (isFull) mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
        else mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
    }

    /**
     * Stops, then releases through the facade. Release also unregisters from EventBus, so after
     * this the instance no longer reacts to ChangePlayStateEvent.
     */
    public void stopPlayback(){
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    /**
     * The order matters: superPlayer must be cached before the play callback can fire, and
     * ControllerView must be built after the superclass has created the full screen player.
     * displayQualityBtn(true) has to run before any playVideobj so that entries with several lines
     * are built as multi-URL models.
     */
    private void init() {
        superPlayer = getmSuperPlayer();
        mediaPlayer = new SuperMediaPlayer();
        controlView = getmWindowPlayer();
        controlBarViewControl = new ControllerView();
        centerBigPlay = getCoverView().findViewById(R.id.dynamic_play_icon);
        //关闭弹幕
        displayDanmakuBtn(false);
        displayPrintScreenBtn(false);//全屏播放的截屏要关闭

        displayMore(false);
        setEnableMoreButtons(new int[]{1, 1, 1, 0, 0});
        displayQualityBtn(true); // 需要提前设置可更
        appid = Integer.valueOf(getContext().getString(R.string.super_play_app_id));
        // Paired with the unregister in release; an instance that is never released stays
        // subscribed.
        EventBus.getDefault().register(this);
        // The callback receives an integer state code. Each code named in the switch maps to one
        // listener method, and any other code is ignored.
        setPlayCallback(new CodeSnippet() {
            //整体的各种控制逻辑操作，开始播放到播放完成。
            //要隐藏一些东西。并且释放一些东西的(释放状态)
            @Override
            public void code(Object obj) {
                // Unboxes an Integer; a payload of any other type would throw ClassCastException
                // here.
                int state = (int) obj;
                switch (state){
                    case 1: // 暂停
                        for (VideoPlayerListener og : listhandle) {
                            og.onpause(nowPlay);
                        }
                        break;
                    case 0: // 准备完成，通知其他播放器暂停
                        // Posts pause (state 1) tagged with this player's id, so every other
                        // subscribed VideoPlayer with a different id pauses. This instance ignores
                        // its own event because of the id check in changePlay.
                        EventBus.getDefault().post(new ChangePlayStateEvent(1, getPlayId()));
                        for (VideoPlayerListener og : listhandle) {
                            og.onPrepared(nowPlay);
                        }
                        break;
                    case 2: // 播放结束

                        // callStop 也会准守到这
                        if (superPlayer.isCallStop) {
                            superPlayer.isCallStop = false;
                            for (VideoPlayerListener og : listhandle) {
                                og.onstop(nowPlay);
                            }


                        } else {
                            isComplete = true;
                            for (VideoPlayerListener og : listhandle) {
                                og.oncomplete(nowPlay);
                            }
                        }

                        break;
                    case 4: // 播放进度
                        for (VideoPlayerListener og : listhandle) {
                            // The position comes from getcurrentPlayPosition, which returns 0
                            // whenever the VOD player is not playing.
                            og.onSeek(nowPlay, getcurrentPlayPosition(), getDuration());
                        }
                        break;
                    case -1: // 播放出错
                        for (VideoPlayerListener og : listhandle) {
                            // Listeners get 0 for both error values, so they can only tell that an
                            // error happened.
                            og.onError(nowPlay, 0, 0);
                        }
                        break;
                    case 6: // 全屏切换
                        for (VideoPlayerListener og : listhandle) {
                            og.ontoggleFullScreen(nowPlay,isFull());
                        }
                        break;
                    case 8://首帧显示成功
                        for (VideoPlayerListener og : listhandle) {
                            // Any Throwable from one listener is swallowed so the rest still get
                            // the first-frame event; the other cases have no such guard, and a
                            // throwing listener there stops the loop.
                            try {
                                og.onFirstFrames(nowPlay);
                            } catch (Throwable e) {
                            }
                        }
                        break;
                }


            }
        });



    }

    /**
     * INVISIBLE keeps the buttons' layout space, unlike hiddenControllerBack, which uses GONE. A
     * lookup that returns null causes a NullPointerException, which is caught and printed.
     */
    public void hideButtonBack() {
        try {
            getmWindowPlayer().findViewById(R.id.superplayer_iv_back).setVisibility(View.INVISIBLE);
            getCoverView().findViewById(R.id.superplayer_iv_back).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     *  设置右上角更多按钮的点击事件
     * @param listener
     */
    public void setMoreClick(View.OnClickListener listener){
        // The same listener serves both the window and the full screen more buttons.
        try {
            getmWindowPlayer().findViewById(R.id.iv_more).setOnClickListener(listener);
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_more).setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  设置右上角返回退出点击事件,一般为退出屏幕
     * @param listener
     */
    public void setBackClick(View.OnClickListener listener){
        // Only the window back button gets the listener; the cover's back button is left
        // unchanged.
        try {
            getmWindowPlayer().findViewById(R.id.superplayer_iv_back).setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否可用弹幕
     * @param enable
     */
    public void setDamuEnable(boolean enable){
        setEnableDanmu(enable);
    }

    /**
     * Calls nothing when no VOD player exists yet; the long is narrowed to int for the player's
     * seek.
     */
    public void seek(long position) {
        if (superPlayer.getmVodPlayer() != null)
            superPlayer.getmVodPlayer().seek((int) position);
    }

    /**
     * The cover title is shown only while isShowCoverTitle is still true, that is, until
     * hiddenCoverTitle has been called.
     */
    public void showVideoTitleInfo(String title) {
        getmFullScreenPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(View.VISIBLE);
        getmWindowPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(View.VISIBLE);
        if (isShowCoverTitle) {
            getCoverView().findViewById(R.id.cover_top).setVisibility(View.VISIBLE);
        }
        updateTitle(title);
    }

    /**
     * True only when both counts are at least 2: for example, 2 quality changes with 1 orientation
     * switch gives false, and 3 with 2 gives true.
     */
    public boolean isNeedReset() {
        int changequaCount = getmSuperPlayer().getChangeQuaCount();
        int swcount = getmSuperPlayer().getSwitchHorCount();
        if (changequaCount >= 2 && swcount >= 2) {
            return true;
        } else {
            return false;
        }
    }

    public void displayDanmakuBtn(boolean isshow) {
        if (isshow) {
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_danmuku).setVisibility(View.VISIBLE);
        } else {
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_danmuku).setVisibility(View.GONE);
        }
    }

    /**
     * Besides the button visibility, this sets enableMoreQuality, which playVideobj and
     * getPlayModel read.
     */
    public void displayQualityBtn(boolean isshow) {
        enableMoreQuality = isshow;
        if (isshow) {
            getmFullScreenPlayer().findViewById(R.id.superplayer_tv_quality).setVisibility(View.VISIBLE);
        } else {
            getmFullScreenPlayer().findViewById(R.id.superplayer_tv_quality).setVisibility(View.GONE);
        }
    }

    public void setChooseVisibility(int visibility) {
        getmFullScreenPlayer().findViewById(R.id.superplayer_tv_choose).setVisibility(visibility);
    }

    /**
     * fastjson parses the string as a JSON array of ProgramBean; malformed JSON throws out of this
     * method before the full screen list changes.
     */
    public void setVideosString(String videos,boolean ispick) {
        List<ProgramBean> list = JSON.parseArray(videos, ProgramBean.class);
        getmFullScreenPlayer().setProgramBeanList(list,ispick);
    }

    public void setChooseCallback(FullScreenPlayer.ChooseCallback chooseCallback) {
        getmFullScreenPlayer().setChooseCallback(chooseCallback);
    }

    public void noticeChoosePos(int pos) {
        getmFullScreenPlayer().noticeChoosePos(pos);
    }

    /**
     * 对全屏播放时截屏进行控制
     *
     * @param isshow
     */
    public void displayPrintScreenBtn(boolean isshow) {
        if (isshow) {
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_snapshot).setVisibility(View.VISIBLE);
        } else {
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_snapshot).setVisibility(View.GONE);
        }
    }

    /**
     * 对控制层的右上角更多按钮进行控制
     *
     * @param isshow
     */
    public void displayMore(boolean isshow) {
        // While isLive is set, the buttons are hidden whatever isshow says: displayMore(true)
        // during live still gives GONE.
        if (isshow && !isLive) {// 直播下不显示更多
            if (getmWindowPlayer() != null)
                getmWindowPlayer().findViewById(R.id.iv_more).setVisibility(View.VISIBLE);
            if (getmFullScreenPlayer() != null) {
                getmFullScreenPlayer().findViewById(R.id.superplayer_iv_more).setVisibility(View.VISIBLE);
            }
        } else {
            if (getmWindowPlayer() != null)
                getmWindowPlayer().findViewById(R.id.iv_more).setVisibility(View.GONE);
            if (getmFullScreenPlayer() != null) {
                getmFullScreenPlayer().findViewById(R.id.superplayer_iv_more).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides only the window controls and marks them with setJustHidden; hiddenControllerTmp hides
     * both layers but does not set that mark.
     */
    public void hiddenController() {
        getmWindowPlayer().hide();
        getmWindowPlayer().setJustHidden(true);
    }

    public void hiddenControllerTmp(){
        getmWindowPlayer().hide();
        getmFullScreenPlayer().hide();
    }

    /**
     * INVISIBLE rather than GONE, so the surrounding bar keeps its layout.
     */
    public void setControlProgrammeEnable(boolean isenable) {
        if (isenable) {
            getmWindowPlayer().findViewById(R.id.superplayer_seekbar_progress).setVisibility(View.VISIBLE);
        } else {
            getmWindowPlayer().findViewById(R.id.superplayer_seekbar_progress).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Besides applying the colour, stores it in lastBackgroundColor so superclass code that reads
     * that field sees the latest value.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        lastBackgroundColor = color;
    }

    public void setFullScreenBtnVisible(int visible) {
        getmWindowPlayer().findViewById(R.id.superplayer_iv_fullscreen).setVisibility(visible);
    }

    public void setJustHiddenControllerClick(CodeSnippet callback) {
        getmWindowPlayer().setPlayClickLins(callback);
    }

    /**
     * Appends rather than replaces; every listener added so far keeps receiving events.
     */
    public void setOnPlayerListener(VideoPlayerListener onPlayerListener) {
        listhandle.add(onPlayerListener);
    }

    /**
     * 非自动播放时，执行已缓存的播放操作
     */
    public void playCache() {
        if (playCachePlay != null) {
            playCachePlay.onClick(this);
        }
    }

    public void addMediaObjs(VideoPlayObj playObj) {
        videoPlayObjs.add(playObj);
    }

    /**
     * 设置视频媒体的Url
     *
     * @param url
     */
    public void playVideoWithUrl(String url) {
        // An empty or null URL is logged and ignored. Otherwise the URL becomes a one-line entry
        // labelled 标清, and each call adds one more entry to the shared list.
        if (TextUtils.isEmpty(url)) {
            Log.e("playVideoWithUrl", "url is null!");
            return;
        }
        VideoPlayObj obj = new VideoPlayObj();
        ArrayList<VideoPlayObj.VideoLineItem> list = new ArrayList<>();
        VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
        item.address = url;
        item.quality = "标清";
        list.add(item);
        obj.setMediaItem(list);
        // The new entry is appended and then played.
        videoPlayObjs.add(obj);
        playVideobj(videoPlayObjs.size() - 1);

    }
    public void playTest() {
        // Plays a fixed sample stream address through playVideoWithUrl.
        playVideoWithUrl("http://live.example/stream/sample.m3u8");
    }
    /**
     * Deferred play action: set when playVideobj runs with auto-play off, installed as the play
     * icon's click listener, and cleared when a later call runs with auto-play on.
     */
    private View.OnClickListener playCachePlay;
    /**
     * An index past the end returns quietly; a negative index throws IndexOutOfBoundsException
     * from get, which the catch below prints.
     */
    public void playVideobj(int index) {
        if (index >= videoPlayObjs.size())
            return;
        try {
            final VideoPlayObj obj = videoPlayObjs.get(index);

            String url = obj.getVId(); // 获取vid
            SuperPlayerModel model = new SuperPlayerModel();
            // An ID whose length is strictly between 10 and 32 is played by file ID with appid.
            // For example, 19 characters counts as a video ID, while 10 or 32 characters falls
            // through to the URL branch.
            if (url != null && url.length() > 10 && url.length() < 32) { // VID 格式
                SuperPlayerVideoId videoId = new SuperPlayerVideoId();
                videoId.fileId = url;
                model.appId = appid;
                model.videoId = videoId;
            } else {
                // Reads the first line; an entry with no lines throws IndexOutOfBoundsException
                // here, which is caught and printed.
                url = ((VideoPlayObj.VideoLineItem) obj.getMediaItem().get(0)).address;
                if (url == null) {
                    Log.e("videoPlay", "not found url");
                    return;
                }
                // 是否可以切换码率
                if (obj.getMediaItem().size() > 0 && enableMoreQuality) {
                    model.multiURLs = new ArrayList<>();
                    for (MediaVideoItem mi : obj.getMediaItem()) {
                        model.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(mi.getAddress(), mi.getQuality()));
                    }
                    model.playDefaultIndex = 0;
                } else {
                    // This also sets enableMoreQuality to false, which affects later entries.
                    displayQualityBtn(false);
                    model.url = url;
                }
            }
            model.title = obj.title;
            // The index is recorded before playback starts, so callbacks fired by playWithModel
            // already report the new entry.
            nowPlay = index;
            currentMediaIndex = nowPlay;
            isComplete = false; // 播放开始界面肯定未播放完成
            // With auto-play on, the cover shows the loading spinner and hides the play icon, then
            // playback starts at once. With it off, the model is captured in a click action on the
            // play icon, which playCache can also trigger.
            if (isAutoPlay) {// 自动播放
                playCachePlay = null;
                //当前是自动播放所以有了loading
                getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(View.VISIBLE); //loading
                getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(View.GONE);
                playWithModel(model);
            } else {
                playCachePlay = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(View.VISIBLE); //loading
                        getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(View.GONE);
                        // Turning auto-play on here lasts, so any later playVideobj call plays at
                        // once instead of deferring.
                        isAutoPlay = true;
                        getmSuperPlayer().setAutoPlay(isAutoPlay);
                        superPlayer.getmVodPlayer().setAutoPlay(true);
                        playWithModel(model);
                    }
                };
                getCoverView().findViewById(R.id.dynamic_play_icon).setOnClickListener(playCachePlay);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the first entry with auto-play off, so the player prepares it without starting;
     * playCacheVideo resumes it later. setAutoPlay(false) also stays in force, so later
     * playVideobj calls defer until a tap.
     */
    public void befCacheVideo(){
        if (videoPlayObjs.size() > 0) {
            try {
                SuperPlayerModel model = getPlayModel();
                nowPlay = 0;
                currentMediaIndex = nowPlay;
                isComplete = false; // 播放开始界面肯定未播放完成
                setAutoPlay(false);
                playWithModel(model);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * 根据第一个视频构建播放参数
     *
     * @return
     */
    private SuperPlayerModel getPlayModel() {
        // Uses the same video-ID rule as playVideobj. Multi-URL mode needs more than one line, and
        // playback starts at the middle line, size / 2: 3 lines start at index 1, 4 lines at index
        // 2. It returns null when the first line has no address.
        final VideoPlayObj obj = videoPlayObjs.get(0);
        String url = obj.getVId(); // 获取vid
        SuperPlayerModel model = new SuperPlayerModel();
        if (url != null && url.length() > 10 && url.length() < 32) { // VID 格式
            SuperPlayerVideoId videoId = new SuperPlayerVideoId();
            videoId.fileId = url;
            model.appId = appid;
            model.videoId = videoId;
        } else {
            url = ((VideoPlayObj.VideoLineItem) obj.getMediaItem().get(0)).address;
            if (url == null) {
                Log.e("videoPlay", "not found url");
                return null;
            }
            // 是否可以切换码率
            if (obj.getMediaItem().size() > 1 && enableMoreQuality) {
                model.multiURLs = new ArrayList<>();
                for (MediaVideoItem mi : obj.getMediaItem()) {
                    model.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(mi.getAddress(), mi.getQuality()));
                }
                model.playDefaultIndex = obj.getMediaItem().size() / 2;
            } else {
                displayQualityBtn(false);
                model.url = url;
            }
        }
        model.title = obj.title;
        return model;

    }

    /**
     * Resumes the entry prepared by befCacheVideo.
     */
    public void playCacheVideo(){
        onResume();
    }
    public void hiddenControllerBack() {
        try {
            getmWindowPlayer().findViewById(R.id.superplayer_iv_back).setVisibility(View.GONE);
            getCoverView().findViewById(R.id.superplayer_iv_back).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by showVideoTitleInfo; in this class only hiddenCoverTitle changes it, setting it to
     * false.
     */
    private boolean isShowCoverTitle = true;

    public void hiddenCoverTitle() {
        try {
            isShowCoverTitle = false;
            getCoverView().findViewById(R.id.cover_top).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideprogrammeList() {//直播回放隐藏节目列表

    }

    public boolean begin = true;
    /** Whether the media now playing is a replay of a live programme (set by the TV channel page). */
    public boolean isLiveReplay = false;
    /**
     * Read by playVideobj; setAutoPlay and the deferred play action change it.
     */
    public boolean isAutoPlay = true;
    /**
     * 获取当前视频播放进行时的进度时间
     *
     * @return
     */
    public long getcurrentPlayPosition() {

        // Returns 0 whenever the VOD player is paused or stopped, not the position where it
        // paused; the float is truncated to long.
        if (superPlayer.getmVodPlayer().isPlaying()) {
            return (long) superPlayer.getmVodPlayer().getCurrentPlaybackTime();
        }
        return 0;
    }

    /**
     * EventBus delivers on the main thread, so the view calls below run on the UI thread. Events
     * carrying this player's own id are skipped, which also means two players sharing one id never
     * pause each other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePlay(ChangePlayStateEvent event) {
        if (playId.equals(event.getPlayerId())) {
            return;
        }
        switch (event.getState()) {
            case 0: // 恢复
                onResume();
                break;
            case 1: // 暂停
                // A player still in SETTING_FINISH or LOADING has not started, so pauseAtStart is
                // set in addition to pause(); any other state gets only pause().
                SuperPlayerDef.PlayerState playerState = getmSuperPlayer().getPlayerState();
                if (playerState == SuperPlayerDef.PlayerState.SETTING_FINISH || playerState == SuperPlayerDef.PlayerState.LOADING) {
                    pauseAtStart = true;
                }
                pause();
                break;
            case 2: // 停止
                stop();
                break;
            case 3: // 释放
                release();
                break;
        }
    }

    /**
     * The id compared in changePlay and attached to the pause event posted when this player
     * becomes prepared.
     */
    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    /**
     * 暂停播放视频,  同onpause功能一致
     */
    public void pause() {
        onPause();
    }

    /**
     * 开始播放视频，同onResume功能一致
     */
    public void start() {
        // Calls the superclass onResume directly.
        super.onResume();
    }

    /**
     * Glide loads the drawable resource into the cover image, and the whole cover is made visible.
     */
    public void setPoster(int resId) {
        showCover = true;
        ImageView centreImage = (ImageView) getCoverView().findViewById(R.id.superplayer_cover_image);
        Glide.with(centreImage).load(resId).into(centreImage);
        getCoverView().setVisibility(View.VISIBLE);
    }

    /**
     * The play icon follows showbtn, and the spinner shows only when there is no button and
     * showLoading is true: (true, true) shows the button only, (false, true) shows the spinner
     * only, and (false, false) shows neither.
     */
    public void setPoster(int resId, boolean showbtn, boolean showLoading) {
        showCover = true;
        this.showLoading = showLoading;
        this.showPlayBtn = showbtn;
        ImageView centreImage = (ImageView) getCoverView().findViewById(R.id.superplayer_cover_image);
        Glide.with(centreImage).load(resId).into(centreImage);
        getCoverView().setVisibility(View.VISIBLE);
        if (showbtn) {
            getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(View.VISIBLE);
        } else {
            getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(View.GONE);
        }

        if (!showbtn && showLoading) {
            getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(View.VISIBLE);
        } else {
            getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(View.GONE);
        }

    }

    /**
     * Same as the resource variant, but Glide loads from the given string, such as an image URL.
     */
    public void setPoster(String resId) {
        showCover = true;
        ImageView centreImage = (ImageView) getCoverView().findViewById(R.id.superplayer_cover_image);
        Glide.with(centreImage).load(resId).into(centreImage);
        getCoverView().setVisibility(View.VISIBLE);
    }

    /**
     * Same visibility rules as the resource variant with the same flags.
     */
    public void setPoster(String resId, boolean showbtn, boolean showLoading) {
        showCover = true;
        this.showLoading = showLoading;
        this.showPlayBtn = showbtn;
        ImageView centreImage = (ImageView) getCoverView().findViewById(R.id.superplayer_cover_image);
        Glide.with(centreImage).load(resId).into(centreImage);
        getCoverView().setVisibility(View.VISIBLE);
        if (showbtn) {
            getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(View.VISIBLE);
        } else {
            getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(View.GONE);
        }
        if (!showbtn && showLoading) {
            getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(View.VISIBLE);
        } else {
            getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(View.GONE);
        }
    }

    public void onUnregisterReceiver(){}

    /**
     * 强制停止播放视频
     */
    public void stop() {
        isReplayPlayer = false;
        isShowReplay = true;
        superPlayer.stop();
    }

    /**
     * 注销事件订阅，重置并释放播放器
     */
    @Override
    public void release() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            try {
                resetPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 强制停止播放视频，
     *
     * @param clearlastpic
     */
    public void stop(boolean clearlastpic) {
        superPlayer.getmVodPlayer().stopPlay(clearlastpic);
    }

    public void setConfigDuration(int d) {
        configDuration = d;
    }

    /**
     * Reports only the VOD player, like SuperMediaPlayer.isPlaying.
     */
    public boolean isPlaying() {
        return superPlayer.getmVodPlayer().isPlaying();
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    /**
     * INVISIBLE keeps the title's space in both bars.
     */
    public void hideVideoTitle() {
        getmFullScreenPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(View.INVISIBLE);
        getmWindowPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(View.INVISIBLE);
    }

    public void showVideoTitle() {
        getmFullScreenPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(View.VISIBLE);
        getmWindowPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(View.VISIBLE);
    }

    /**
     * Only records the flag; nothing is shown or hidden here.
     */
    public void showPlayCenterButton(boolean enable){
        this.showPlayBtn = enable;
    }

    public void setvideoQualityTitleViseble(int viseble) { //显示清晰度的按钮

    }

    public void toggleFullScreenEnable(boolean isEnable) {// 控制底部全屏切换开关

    }

    public void setShareBtnVisible(boolean isShow) {// 控制分享按钮显示或隐藏

    }

    //显示或者隐藏聚合布局
    public void showTxController(boolean isShow) {

    }

    public void centerBigPlayClick() { // 中心播放方法


    }

    //获取播放按钮状态更改播放按钮状态
    public void resume_button_playstatus() {

    }

    public void setPosterClickListener(OnClickListener onClickListener) {

        getCoverView().setOnClickListener(onClickListener);
    }

    /**
     * Makes the cover visible and swaps the play icon for the spinner.
     */
    public void showLoadingView() {
        showLoading = true;
        if (getCoverView() != null) {
            getCoverView().setVisibility(View.VISIBLE);
            getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(View.VISIBLE);
            getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(View.GONE);
        }
    }

    public void setTimeLabelShowHour(boolean showhour) {

    }

    /**
     * Hides only the spinner; the cover stays visible.
     */
    public void hideLoadingView() {
        showLoading = false;
        if (getCoverView() != null) {
            getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(View.GONE);
        }
    }

    public void setNonWifiTipsMainColor(int color) { // 设置非WIFI 情况 提示

    }

    public void setShareItemData(List<Object> obj) {
        // 分享行为的跳转

    }

    public void setShareOnItemClick(Object data) { // 分享的row 的点击监听

    }

    public void setOnProgramClickListener(ProgramClickListener listener) {

    }

    public void setTitleMargin(int l, int t, int b, int r) {

    }

    /** Shows or hides the window bar's "next video" button. */
    public void setNextVideoBtnVisiable(int visibility) {
        // Window controls only; the full screen bar is not changed.
        getmWindowPlayer().findViewById(R.id.superplayer_iv_next).setVisibility(visibility);
    }

    public void setNextVideoClickListener(OnClickListener listener) {
        getmWindowPlayer().findViewById(R.id.superplayer_iv_next).setOnClickListener(listener);
    }

    public void setShareAndMoreButtonGone() {


    }

    public void setTopControlViewVisible(int visible) {

    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setErrorViewVisible(int i) {

    }

    public void setCollectionBtnVisible(boolean isShow) {

    }

    public void setCollectionchecked(boolean isChecked) {

    }

    public void setControlanthologyEnable(boolean isEnable) {

    }

    public void setControlProgrammeAlarmEnable(boolean isEnable) {

    }

    public void setonCollectionListener(Object onCollectionListener) {

    }

    public void setAdCliclkListenter(Object listenter) {

    }

    /**
     * Stores the listener, then passes it to each control layer that already exists.
     */
    public void setOnSeekBarChangeListener(PointSeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
        if (mFullScreenPlayer != null) {
            mFullScreenPlayer.setOnSeekBarChangeListener(onSeekBarChangeListener);
        }
        if (mWindowPlayer != null) {
            mWindowPlayer.setOnSeekBarChangeListener(onSeekBarChangeListener);
        }
    }

    /**
     * Same pattern: store the value, then push it to whichever control layers exist.
     */
    public void setIsShowReplay(boolean isShowReplay) {
        this.isShowReplay = isShowReplay;
        if (mFullScreenPlayer != null) {
            mFullScreenPlayer.setShowReplay(isShowReplay);
        }
        if (mWindowPlayer != null) {
            mWindowPlayer.setShowReplay(isShowReplay);
        }
    }

    public void setReplayPlayer(boolean isReplayPlayer) {
        this.isReplayPlayer = isReplayPlayer;
        if (mFullScreenPlayer != null) {
            mFullScreenPlayer.setReplayPlayer(isReplayPlayer);
        }
        if (mWindowPlayer != null) {
            mWindowPlayer.setReplayPlayer(isReplayPlayer);
        }
    }

    /**
     * Applies to both the VOD and the live player, whichever exist, so muting holds across a
     * switch between them.
     */
    public void setMute(boolean value ) {
        if (getmSuperPlayer()!=null){
            if (getmSuperPlayer().getmVodPlayer()!=null){
                getmSuperPlayer().getmVodPlayer().setMute(value);
            }
            if (getmSuperPlayer().getmLivePlayer()!=null){
                getmSuperPlayer().getmLivePlayer().setMute(value);
            }

        }
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * Sets the live flag on both the view and the underlying player. Live hides the current-time
     * label, seek bar and duration in both layers, using INVISIBLE to keep the layout; VOD shows
     * them again. The more button is not recomputed here.
     */
    public void setLive(boolean live) {


        if (superPlayer != null) {
            superPlayer.isLive = live;
        }

        isLive = live;
        if (isLive) {
            if (getmFullScreenPlayer() != null) {
                getmFullScreenPlayer().findViewById(R.id.superplayer_tv_current).setVisibility(
                        INVISIBLE);
                getmFullScreenPlayer().findViewById(R.id.superplayer_seekbar_progress).setVisibility(
                        INVISIBLE);
                getmFullScreenPlayer().findViewById(R.id.superplayer_tv_duration).setVisibility(
                        INVISIBLE);
            }
            if (getmWindowPlayer() != null) {
                getmWindowPlayer().findViewById(R.id.superplayer_tv_current).setVisibility(
                        INVISIBLE);
                getmWindowPlayer().findViewById(R.id.superplayer_seekbar_progress).setVisibility(
                        INVISIBLE);
                getmWindowPlayer().findViewById(R.id.superplayer_tv_duration).setVisibility(
                        INVISIBLE);
            }
        } else {
            if (getmFullScreenPlayer() != null) {
                getmFullScreenPlayer().findViewById(R.id.superplayer_tv_current).setVisibility(
                        VISIBLE);
                getmFullScreenPlayer().findViewById(R.id.superplayer_seekbar_progress).setVisibility(
                        VISIBLE);
                getmFullScreenPlayer().findViewById(R.id.superplayer_tv_duration).setVisibility(
                        VISIBLE);
            }
            if (getmWindowPlayer() != null) {
                getmWindowPlayer().findViewById(R.id.superplayer_tv_current).setVisibility(
                        VISIBLE);
                getmWindowPlayer().findViewById(R.id.superplayer_seekbar_progress).setVisibility(
                        VISIBLE);
                getmWindowPlayer().findViewById(R.id.superplayer_tv_duration).setVisibility(
                        VISIBLE);
            }
        }
    }

    /**
     * Replaces the stored list contents instead of appending; a null argument throws
     * NullPointerException from addAll after the list has already been cleared.
     */
    public void addProgramListItem(ArrayList<HashMap<String, List<? extends MediaProgramItem>>> programItemAll) {
        ProgramListItem.clear();
        ProgramListItem.addAll(programItemAll);
    }

    private ArrayList<HashMap<String, List<? extends MediaProgramItem>>> ProgramListItem = new ArrayList<>();

    /**
     * Hands the background image address to the full screen control layer.
     */
    public void setFullBackground(String backgroundurl) {
        mFullScreenPlayer.setBackground(backgroundurl);
    }

}
