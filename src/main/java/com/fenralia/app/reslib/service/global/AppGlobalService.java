/*
 * Once created, listens for ACTION broadcasts and queues downloads on a single worker thread, so
 * they run one at a time in arrival order. A splash image goes into Glide's disk cache and its
 * address is recorded. An ad audio file is written to external storage under a name derived from
 * its url. Each success is stored through AppSharePreference under the NativeDataSaveKey names.
 */
package com.fenralia.app.reslib.service.global;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.reslib.enums.NativeDataSaveKey;
import com.fenralia.app.reslib.shared.AppSharePreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads, in the background, what the next start needs: on the broadcast "AppGlobalBroadcast"
 * from this package, code 1 fetches the start image (into Glide's cache, then records its address
 * as SplashImageURL), code 3 fetches the ad audio to advertAudio/MD5(url).mp3 and records that name.
 */
public class AppGlobalService extends Service {
    /**
     * The action the receiver is registered for; senders must also put this package's name in the
     * "pkg" extra.
     */
    public static final String ACTION = "AppGlobalBroadcast";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String url = intent.getStringExtra("url");
            // Drops broadcasts meant for another package, and ones without a url, before anything
            // is queued.
            if (!getPackageName().equals(intent.getStringExtra("pkg")) || TextUtils.isEmpty(url)) {
                return;
            }
            // A missing code reads as 0 and, like any code other than 1 or 3, queues a task that
            // does nothing.
            final int code = intent.getIntExtra("code", 0);
            worker.submit(new Runnable() {
                @Override
                public void run() {
                    if (code == 1) {
                        downloadSplashImage(url);
                    } else if (code == 3) {
                        downloadAdvertAudio(url);
                    }
                }
            });
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the receiver is registered as not exported, so only this app's
            // broadcasts reach it.
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops new tasks from arriving; shutdownNow then interrupts a running
        // download and drops queued ones.
        unregisterReceiver(receiver);
        worker.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void downloadSplashImage(String url) {
        try {
            // Blocks the worker thread until Glide has the file in its cache; a failure throws and
            // skips both records below.
            Glide.with(getApplicationContext()).downloadOnly().load(url).submit().get();
            // Each value goes in its own preferences group, named the same as its key.
            AppSharePreference.saveData(NativeDataSaveKey.SplashImageURL,
                    Collections.singletonMap(NativeDataSaveKey.SplashImageURL, url), this);
            AppSharePreference.saveData(NativeDataSaveKey.SplashImage,
                    Collections.singletonMap(NativeDataSaveKey.SplashImage, true), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void downloadAdvertAudio(String url) {
        String name = MD5Encoder.encode(url) + ".mp3";
        File dir = new File(Environment.getExternalStorageDirectory(), "advertAudio");
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // An error status or an empty body records nothing and leaves the previous name in
            // place.
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            dir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(new File(dir, name))) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // Recorded only after the whole body has been written and both streams are closed.
            AppSharePreference.saveData(NativeDataSaveKey.AdvertAudioMD5Name,
                    Collections.singletonMap(NativeDataSaveKey.AdvertAudioMD5Name, name), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
