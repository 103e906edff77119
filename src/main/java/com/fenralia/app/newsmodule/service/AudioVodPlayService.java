package com.fenralia.app.newsmodule.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.service.servicenotification.MediaNotificationManager;

/**
 * Plays an on-demand audio (an album's or an article's). Besides the common actions: 0x07 takes
 * the stream's "url" (signed with "cdnEncrypt", "cdn_key", "cdn_iv" when the CDN asks for it) and
 * the "data" item; 0xff04 / 0xff03 start and stop the once-a-second "AudioVod_UpdateTime"
 * broadcast (extras "time", "total" in ms); 0x06 says the page closed, so a playing audio goes on
 * with a notification. The end of the stream is broadcast as "AudioVodComplete".
 */
public class AudioVodPlayService extends AbsAudioPlayService {

    public static final int ACTION_PAGE_CLOSED = 0x06;
    public static final int ACTION_UPDATES_OFF = 0xff03;
    public static final int ACTION_UPDATES_ON = 0xff04;

    public static final String UPDATE_TIME = "AudioVod_UpdateTime";
    public static final String COMPLETE = "AudioVodComplete";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean sendUpdates = false;
    private ArticleItem articleItem;

    private final Runnable updateTime = new Runnable() {
        @Override
        public void run() {
            if (!sendUpdates || !isPlay) return;
            Intent intent = new Intent(UPDATE_TIME);
            intent.setPackage(getPackageName());
            intent.putExtra("time", getCurrentPosition());
            intent.putExtra("total", getDuration());
            sendBroadcast(intent);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onAction(int action, Intent intent) {
        switch (action) {
            case ACTION_PLAY:
                articleItem = intent.getParcelableExtra("data");
                String url = intent.getStringExtra("url");
                if (url != null) {
                    url = URLAuth.encode(new URLAuth.EncrptMode(intent.getStringExtra("cdnEncrypt"),
                            intent.getStringExtra("cdn_key"), intent.getStringExtra("cdn_iv")), url, true, false);
                }
                MediaNotificationManager.cancel(this);
                play(url);
                break;
            case ACTION_UPDATES_ON:
                sendUpdates = true;
                onPlayStateChanged();
                break;
            case ACTION_UPDATES_OFF:
                sendUpdates = false;
                handler.removeCallbacks(updateTime);
                break;
            case ACTION_PAGE_CLOSED:
                if (isPlay && articleItem != null) {
                    MediaNotificationManager.show(this, articleItem.getTitle());
                }
                break;
            case ACTION_STOP:
            case ACTION_STOP_PLAY:
                MediaNotificationManager.cancel(this);
                super.onAction(action, intent);
                break;
            default:
                super.onAction(action, intent);
        }
    }

    @Override
    protected void onPlayStateChanged() {
        handler.removeCallbacks(updateTime);
        if (isPlay && sendUpdates) {
            handler.post(updateTime);
        }
    }

    @Override
    protected void onComplete() {
        handler.removeCallbacks(updateTime);
        MediaNotificationManager.cancel(this);
        Intent intent = new Intent(COMPLETE);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(updateTime);
        MediaNotificationManager.cancel(this);
        super.onDestroy();
    }
}
