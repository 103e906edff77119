package com.fenralia.app.interactsdk.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenralia.app.interactsdk.http.InteractDataInvoker;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.interactsdk.utils.InteractTAG;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an interaction's detail from the interaction service (InteractDataInvoker.HOST) and hands
 * it to the view on the main thread; any failure, or an answer without data, means no interaction.
 */
public class InteractDataPresenter {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final InteractDataIView view;
    private final Handler main = new Handler(Looper.getMainLooper());

    public InteractDataPresenter(Context context, InteractDataIView view) {
        this.view = view;
    }

    public void loadAmbushDetailData(String id) {
        Request request;
        try {
            request = new Request.Builder().url(InteractDataInvoker.HOST + "api/ambush/detail/" + id).build();
        } catch (IllegalArgumentException e) {
            view.noInteract();
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(InteractTAG.TAG, "ambush detail failed: " + e.getMessage());
                main.post(view::noInteract);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AmbushDetail detail = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject data = json.optJSONObject("data");
                    if (json.optBoolean("state") && data != null) {
                        detail = AmbushDetail.parse(data);
                    }
                } catch (Exception e) {
                    detail = null;
                } finally {
                    response.close();
                }
                final AmbushDetail result = detail;
                main.post(() -> {
                    if (result != null) {
                        view.showInteractData(result);
                    } else {
                        view.noInteract();
                    }
                });
            }
        });
    }
}
