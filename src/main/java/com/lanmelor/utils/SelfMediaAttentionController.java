/*
 * Follows, unfollows and checks whether the signed-in user follows a self-media author. attention
 * and unAttention get the access token through token(), then pass this object to a new detail
 * controller, whose ILanmeLorAttention replies are forwarded to the listener. getAttentionStatus
 * runs its request on a new thread and posts the result back to the main thread.
 */
package com.lanmelor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.ILanmeLorAttention;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Follow state of one self-media author for the signed-in user: asks whether the user follows
 * the author, follows and unfollows; the listener hears the new state or the failure. A user who
 * is not signed in is sent to sign in.
 */
public class SelfMediaAttentionController implements ILanmeLorAttention {

    public interface AttentionStatusListener {
        void onSuccess(boolean attention);

        void onFail(String errorMsg);
    }

    private final Context context;
    private final AttentionStatusListener listener;
    /**
     * A handler on the main looper, so the background status check reports to the listener on the
     * UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public SelfMediaAttentionController(Context context, AttentionStatusListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns null without a context, and also when signed out, after opening sign-in; callers
     * skip the request on null.
     */
    private String token() {
        if (context == null) {
            return null;
        }
        UserInfo user = UserInfo.getUserInfo(context);
        if (!user.isLogin()) {
            LoginUtils.invokeLogin(context);
            return null;
        }
        return user.getCmsAccessToken();
    }

    public void attention(String authorId) {
        String token = token();
        if (token != null) {
            new LanmeLorDetailController().attention(token, authorId, this);
        }
    }

    public void unAttention(String authorId) {
        String token = token();
        if (token != null) {
            new LanmeLorDetailController().unAttention(token, authorId, this);
        }
    }

    /** Asks the server whether the signed-in user follows the author; silent when signed out. */
    public void getAttentionStatus(String authorId) {
        // Unlike token(), this check does not open sign-in, and the listener hears nothing in
        // these cases.
        if (context == null || TextUtils.isEmpty(authorId) || !UserInfo.getUserInfo(context).isLogin()) {
            return;
        }
        // The token is read on the calling thread, before the worker starts.
        String token = UserInfo.getUserInfo(context).getCmsAccessToken();
        new Thread(() -> {
            boolean followed = false;
            String error = null;
            try {
                String body = DataInvokeUtil.judgeSpiderAttention(token, authorId, authorId, null);
                JSONObject json = new JSONObject(body);
                if (!json.optBoolean("state")) {
                    error = json.optString("message");
                } else {
                    // data may hold the rows directly or wrap them under meta; anything else
                    // counts as no rows, so the answer is not followed.
                    Object data = json.opt("data");
                    if (data instanceof JSONObject) {
                        data = ((JSONObject) data).opt("meta");
                    }
                    JSONArray rows = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.optJSONObject(i);
                        // A row matches on spider_id, falling back to id. is_attention defaults to
                        // 1, so a matching row without that field counts as followed.
                        if (row != null && authorId.equals(row.optString("spider_id", row.optString("id")))
                                && row.optInt("is_attention", 1) == 1) {
                            followed = true;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a body that is not JSON, becomes the error handed to
                // onFail.
                error = e.getMessage();
            }
            // These are effectively final copies, so the lambda posted below can capture them.
            boolean result = followed;
            String fail = error;
            main.post(() -> {
                if (fail != null) {
                    listener.onFail(fail);
                } else {
                    listener.onSuccess(result);
                }
            });
        }).start();
    }

    @Override
    public void updateAttention(boolean hasAttention) {
        listener.onSuccess(hasAttention);
    }

    @Override
    public void updateAttentionError() {
        // The listener gets null when no reason is known.
        listener.onFail(null);
    }

    @Override
    public void updateAttentionError(String description) {
        listener.onFail(description);
    }
}
