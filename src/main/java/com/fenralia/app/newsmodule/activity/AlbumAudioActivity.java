/*
 * Plays one audio item of an album by sending start-service intents to AudioVodPlayService and
 * reacting to its time-update and completion broadcasts. The item list sits in an AlbumFragment.
 * An item click, handled by the AlbumClickCall, stops playback and fetches the item's details;
 * success then parses the audio lines and, with autoplay on, starts playing. The flags isPlaying,
 * isComplete and getDeatils choose between start, pause and resume, and in finish they decide
 * whether the service is stopped or left playing behind a floating window. The static AppConfig
 * album ids carry a playing item over to the next visit of the same catalog.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.NetImageViewE;
import com.fenralia.app.cloud.ijkplayersdk.music.MusicPlayer;
import com.fenralia.app.cloud.ijkplayersdk.untils.Tools;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;
import com.fenralia.app.newsmodule.fragment.album.AlbumFragment;
import com.fenralia.app.newsmodule.interfaces.AlbumClickCall;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.service.servicenotification.MediaNotificationManager;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumAudioActivity extends BaseBackActivity implements DataInvokeCallBack<ArticleItemReceiver>, AudioVodBroadcast.AudioVodBroad {
    /**
     * Starting play mode. onCreate replaces it from the saved "PlayMode" preference: a stored
     * value equal to 0XFF01 selects single-loop play, and any other value selects order play.
     */
    private MusicPlayer.PlayCode VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
    private final  String PlayMode = "PlayMode";
    String cdnEncrypt;
    /**
     * Maps each audio line title to its url, refilled from the "PC" array on each successful
     * detail load. startPlay sends the url of the first value in the map's iteration order, which
     * for a HashMap follows hashing rather than the array order.
     */
    protected Map<String, String> lines = new HashMap<>();
    protected AlbumFragment fragment;
    protected ImageButtonX playBtn, back;
    protected NetImageViewE albumAudio;
    protected TextView currentPlayPosition,  totoalLength;
    protected SeekBar Aseekbar;

    protected NewsDetailInvoker newsDetailInvoker;
    protected CatalogItem navigate, catalogItem;
    protected AudioVodBroadcast broadcast;

    protected ArticleItem articleItem;
    protected boolean isPlaying = false;
    /**
     * True when nothing has been started in the service or the last item has ended. While it is
     * true, toggleAudio starts a fresh play instead of resuming, and seek does nothing.
     */
    protected boolean isComplete = true;
    protected boolean getDeatils = false;//未获取到播放详情 不弹出悬浮框提示
    /**
     * Set in initBaseViews when this catalog matches AppConfig.albumCatalogId. The first item
     * click then restores the playing state instead of stopping and reloading.
     */
    protected boolean isFromBackPlay = false;
    protected boolean isAutoPlay = true;

    public AlbumClickCall call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The running-task lists are emptied before this page adds itself to the audio list.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.AudioActivity.add(this);
        super.onCreate(savedInstanceState);
        // Live audio is stopped before any on-demand playback can begin.
        stopLive();
        Map<?, ?> mData = AppSharePreference.getSharedData(PlayMode,AlbumAudioActivity.this);
        if(mData!=null&&mData.containsKey(PlayMode)){
            // The stored value is turned into a string and parsed, so it matches whether it was
            // saved as text or as a number.
            if(Integer.valueOf(""+mData.get(PlayMode))==0XFF01){//单曲循环
                VodPlayMode = MusicPlayer.PlayCode.SINGLE_LOOP_PLAY;
            }else{
                VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
            }
        }
        initBroad();
        initBaseViews();
        showPageTransition();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_album_audio;
    }

    protected void initBaseViews() {
        navigate = getIntent().getParcelableExtra("catalog");
        catalogItem = getIntent().getParcelableExtra("data");
        newsDetailInvoker = new NewsDetailInvoker(this);
        currentPlayPosition = findViewById(R.id.currentPlayPosition);
        totoalLength = findViewById(R.id.totoalLength);
        albumAudio = findViewById(R.id.albumAudio);
        Aseekbar = findViewById(R.id.Aseekbar);
        setSeekBarListener();
        ViewGroup.LayoutParams layoutParams = albumAudio.getLayoutParams();
        // Gives the cover an 8:3 box against the screen width; for example, a 1080-pixel-wide
        // screen gives 1080 / 2.6667 = 405 pixels of height.
        layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / 2.6666666666666666667f);
        albumAudio.setLayoutParams(layoutParams);
        AppConfig appConfig = new AppConfig(this);
        isAutoPlay = appConfig.isAutoplay();
        call = new AlbumClickCall() {
            @Override
            public void clickItem(Parcelable item) {
                                articleItem = (ArticleItem) item;

                // First click after reopening an album that was left playing. The flags are set as
                // if playing, no details are fetched, and the button icon is refreshed only when
                // the clicked id equals the remembered albumItemId.
                if (isFromBackPlay) {
                    isFromBackPlay = false;
                    isPlaying = true;
                    getDeatils = true;
                    isComplete = false;
                    if (articleItem != null && AppConfig.albumItemId == articleItem.getId()) {
                        updateToggleDrawable();
                    }
                } else {
                    // A newly chosen item. The controls are reset, a read is recorded, the current
                    // audio is stopped, and the play button stays disabled until success enables
                    // it.
                    isPlaying = false;
                    isComplete = true;
                    getDeatils = false;
                    updateToggleDrawable();
                    if (articleItem != null) {
                        readStatus();
                    }
                    stopPlay();
                    playBtn.setClickable(false);
                    currentPlayPosition.setText(getResources().getString(R.string.albumAudioTime));
                    totoalLength.setText(getResources().getString(R.string.albumAudioTime));
                    Aseekbar.setProgress(0);
                    // Details are requested after a 500 ms delay on the root view; their result
                    // arrives in success.
                    mRootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getAudioDetail();
                        }
                    }, 500);
                }

            }
        };
        playBtn = findViewById(R.id.albumAudioPlayBtn);
        playBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleAudio();
            }
        });
        // In this class albumCatalogId is set only by finish when leaving while audio plays, so a
        // match means this catalog's audio may still be running. Otherwise playback, the
        // remembered ids and the floating window are all cleared.
        if (AppConfig.albumCatalogId.equals(catalogItem.getId())) {
            isFromBackPlay = true;
        } else {
            stopPlay();
            AppConfig.albumItemId = -1L;
            AppConfig.albumCatalogId = "";
            sendHideFloaWinMsg();
        }
        back = findViewById(R.id.albumaduio_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragment = new AlbumFragment();
        Bundle bundle = new Bundle();

        bundle.putString("id", catalogItem.getId());
        bundle.putString("title", catalogItem.getCatname());
        // Tells the fragment which item was last playing; the value is -1 when none is remembered.
        bundle.putLong("lastItemid", AppConfig.albumItemId);
        fragment.setArguments(bundle);
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.listContentInfo_audio, fragment);
        mTransaction.show(fragment);
        // Committed at once, with state loss allowed, so the fragment exists before this method
        // returns.
        mTransaction.commitNowAllowingStateLoss();
    }

    protected void getAudioDetail() {
        // Does nothing before the first item click. Logged-in users go through the uid variant,
        // and the two calls take the catalog id and the user id in different argument orders.
        if (articleItem == null) return;
        String cid = "";
        if (navigate != null) {
            cid = navigate.getId();
        }
        UserInfo mUserinfo = UserInfo.getUserInfo(getBaseContext());
        if (mUserinfo.isLogin())
            newsDetailInvoker.getArticleByIdWithUid(String.valueOf("" + articleItem.getId()), cid, mUserinfo.getUserid());
        else
            newsDetailInvoker.getArticleById(String.valueOf("" + articleItem.getId()), mUserinfo.getUserid(), cid);

    }

    @Override
    public void fault(Object data) {

    }

    @Override
    public void success(ArticleItemReceiver bean) {
        if (bean.state && bean.articleItem != null) {
            if (bean.articleItem != null && fragment != null) {
                // The fragment gets the clicked item held by this page, not the freshly loaded
                // bean.articleItem.
                fragment.item = articleItem;
            }
            try {
                // The item's audio field is a JSON object. Its "PC" array holds title/url pairs,
                // and its "cdnConfigEncrypt" value is later sent to the service by startPlay.
                JSONObject object = new JSONObject(bean.articleItem.getAudio());
                cdnEncrypt = object.optString("cdnConfigEncrypt");
                JSONArray PCs = object.optJSONArray("PC");
                // Cleared first so that lines from the previously selected item are not kept.
                lines.clear();
                for (int i = 0; i < PCs.length(); i++) {
                    JSONObject PC = PCs.optJSONObject(i);
                    lines.put(PC.optString("title"), PC.optString("url"));
                }
                // prop4 is shown as the length until the service's first time update overwrites
                // it.
                totoalLength.setText(bean.articleItem.getProp4());
                playBtn.setClickable(true);
                getDeatils = true;
                // After a normal click isComplete is true, so this toggle goes to startPlay.
                if (isAutoPlay)
                    toggleAudio();
            } catch (JSONException e) {
                // After a normal item click, a parse error leaves the play button disabled and
                // getDeatils false.
                e.printStackTrace();
            }

        }
    }

    /**
     * Listens for the two playback broadcasts and asks the service to start sending updates;
     * finish undoes both.
     */
    protected void initBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("AudioVod_UpdateTime");
        filter.addAction("AudioVodComplete");
        broadcast = new AudioVodBroadcast();
        registerReceiver(broadcast, filter);
        // Handler the receiver reports to; this activity implements AudioVodBroad.
        broadcast.audioLiveBroadHanlder = AlbumAudioActivity.this;
        Intent intent = new Intent();
        intent.putExtra("Action", AudioVodPlayService.ACTION_UPDATES_ON);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }


    @Override
    public void updateCurrentTime(Intent intent) {

        Aseekbar.setEnabled(true);
        // Times arrive in milliseconds, while the seek bar works in whole seconds. For example,
        // time 65500 and total 180000 give progress 65 out of a max of 180.
        long currtime = intent.getLongExtra("time", 0);
        long total = intent.getLongExtra("total", 0);
        int currentTime = (int) (currtime / 1000);
        int totalTime = (int) (total / 1000);
        String currentTimeText = Tools.convertTimeFormat(currentTime);
        String totalTimeText = Tools.convertTimeFormat(totalTime);
        currentPlayPosition.setText(currentTimeText);
        totoalLength.setText(totalTimeText);
        Aseekbar.setMax(totalTime);
        Aseekbar.setProgress(currentTime);
        // The first update after a start or resume is what marks the page as playing, because
        // toggleAudio sets isPlaying only in its pause branch.
        if (isPlaying == false) {
            isPlaying = true;
            updateToggleDrawable();
        }
    }

    @Override
    public void audioComplete(Intent intent) {

        // With isComplete set again, the next toggle calls startPlay instead of resuming.
        isPlaying = false;
        isComplete = true;
        updateToggleDrawable();
    }

    @Override
    public void seekComplete() {

    }

    @Override
    public void togglePauseAudio(Intent intent) {
    }

    protected void startPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AudioVodPlayService.ACTION_PLAY);
        intent.putExtra("cdnEncrypt", cdnEncrypt);
        // The CDN iv and key come from the server config and go to the service together with
        // cdnEncrypt.
        intent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
        intent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
        // If no lines were parsed, no url extra is sent.
        if (lines.values().size() > 0)
            intent.putExtra("url", lines.values().toArray()[0].toString());
        intent.putExtra("data", articleItem);
        intent.putExtra("catalog", catalogItem);
        intent.putExtra("audioType", MediaNotificationManager.TYPE_IMAGE_TEXT);
        intent.putExtra("navigate",navigate);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    protected void stopLive() {

        Intent intent = new Intent();
        intent.putExtra("Action", AudioLivePlayService.ACTION_STOP);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }

    protected void stopPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AudioVodPlayService.ACTION_STOP_PLAY);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    protected void updateToggleDrawable() {

        Drawable drawable;
        if (isPlaying) {
            drawable = getResources().getDrawable(R.drawable.audio_pausbtn);
        } else {
            drawable = getResources().getDrawable(R.drawable.audio_playbtn);
        }
        playBtn.setBackground(drawable);

    }

    /**
     * Three-way choice: a playing item pauses, a loaded but paused item resumes, and a finished or
     * never-started item starts anew. After a resume or start, isPlaying is still false here, so
     * the icon shows play until the next time update arrives.
     */
    void toggleAudio() {
        Intent intent = new Intent();
        intent.setClass(this, AudioVodPlayService.class);

        if (isPlaying) {
            isPlaying = false;
            intent.putExtra("Action", AudioVodPlayService.ACTION_PAUSE);
            startService(intent);

        } else {
            if (isComplete == false) {
                intent.putExtra("Action", AudioVodPlayService.ACTION_RESUME);
                startService(intent);
            } else {
                isComplete = false;
                startPlay();
            }

        }

        updateToggleDrawable();

    }

    protected final void sendShowFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("ShowAction");
        intent.putExtra("data", articleItem);
        intent.putExtra("catalog", catalogItem);
        intent.putExtra("isAlbum", true);
        LocalBroadcastManager.getInstance(AlbumAudioActivity.this).sendBroadcast(intent);
    }

    protected final void sendHideFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(AlbumAudioActivity.this).sendBroadcast(intent);
    }

    @Override
    public void finish() {
        if(readStatusInvoker != null){
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(AlbumAudioActivity.this);
        boolean isPad = deviceInfo.isPad();
        // The "Audio" preferences are cleared on every finish. AudioID is written back before the
        // commit only when audio is still playing.
        SharedPreferences sp = getSharedPreferences("Audio", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        sendHideFloaWinMsg();
        // Stops everything when nothing is playing after details were loaded, and always on a
        // tablet. The service is stopped, saved play state is cleared and the remembered album ids
        // are reset.
        if ((isPlaying == false && getDeatils == true) || isPad) {
            Intent stopIntent = new Intent();
            stopIntent.putExtra("Action", AudioVodPlayService.ACTION_STOP);
            stopIntent.setClass(this, AudioVodPlayService.class);
            startService(stopIntent);
            AppSharePreference.clearShareData(TAG,AlbumAudioActivity.this);
            AppSharePreference.clearShareData(PlayMode,AlbumAudioActivity.this);
            AppConfig.albumItemId = -1L;
            AppConfig.albumCatalogId = "";

        } else if (isPlaying == true) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendShowFloaWinMsg();
                }
            }, 500);
            if (articleItem != null) {
                edit.putLong("AudioID", articleItem.getId());
                AppConfig.albumItemId = articleItem.getId();
                AppConfig.albumCatalogId = catalogItem.getId();
            }
        }
        edit.commit();
        Intent closedIntent = new Intent();
        // The service is told that the page closed in every case, before super.finish runs.
        closedIntent.putExtra("Action", AudioVodPlayService.ACTION_PAGE_CLOSED);
        closedIntent.setClass(this, AudioVodPlayService.class);
        startService(closedIntent);
        super.finish();
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
            newsDetailInvoker = null;
        }
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
            newsDetailInvoker = null;
        }
        // Pairs with registerReceiver in initBroad; the service is then asked to stop sending time
        // updates.
        if (broadcast != null) {
            unregisterReceiver(broadcast);
            Intent updatesOffIntent = new Intent();
            updatesOffIntent.putExtra("Action", AudioVodPlayService.ACTION_UPDATES_OFF);
            updatesOffIntent.setClass(this, AudioVodPlayService.class);
            startService(updatesOffIntent);
        }

    }

    protected void setSeekBarListener() {
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress changes are logged only once the user has started a drag.
                if(isSeekAction) {
                    Log.v(TAG, "progress: " + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekAction = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent on release rather than during the drag. The progress value is
                // in seconds and seek turns it back into milliseconds.
                int progress = seekBar.getProgress();
                seek(progress);
                Log.v(TAG, "seek to " + progress);
            }
        };

        Aseekbar.setOnSeekBarChangeListener(listener);
    }

    boolean isSeekAction = false;

    protected void seek(int time) {

        // Ignored while nothing is loaded; otherwise, for example, progress 65 seeks to 65000 ms.
        if (isComplete == false) {
            Intent intent = new Intent();
            intent.putExtra("Action", AudioVodPlayService.ACTION_SEEK);
            intent.setClass(this, AudioVodPlayService.class);
            intent.putExtra("time", time * 1000L);
            startService(intent);
        }

    }
    /**
     * Kept so that finish can destroy the last request; each readStatus call replaces it.
     */
    ReadStatusInvoker readStatusInvoker;

    public void readStatus() {
        // On success the server's virtualIncrement goes to the local read analysis, and on failure
        // an increment of 1 is used. pushBehavior then sends a separate behavior statistic.
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReceiver>() {
            @Override
            public void success(ReadDataReceiver object) {
                AnalysisUtils.readsAnalysis(AlbumAudioActivity.this.getApplicationContext(), AlbumAudioActivity.this.articleItem, object.virtualIncrement);
            }

            @Override
            public void fault(Object o) {
                AnalysisUtils.readsAnalysis(AlbumAudioActivity.this.getApplicationContext(), AlbumAudioActivity.this.articleItem, 1L);
            }
        });
        readStatusInvoker.readStatistics("" + articleItem.getId(), 1);
        pushBehavior();
    }

    protected void pushBehavior() {

        BehaviorInvoker invoker = new BehaviorInvoker(null);
        invoker.readStatistics(AlbumAudioActivity.this, articleItem.getId());

    }

    @Override
    protected void onStart() {
        // Reports entering the item to AcquisitionManager; nothing is sent before an item has been
        // clicked.
        super.onStart();
        UserInfo mUserInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readEnter(mUserInfo, articleItem.getId()+"", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        // Reports leaving the item, matching the enter report made in onStart.
        super.onStop();
        UserInfo mUserInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readExit(mUserInfo, articleItem.getId()+"", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

}
