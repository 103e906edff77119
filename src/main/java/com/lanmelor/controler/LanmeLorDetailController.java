/*
 * Sends the self-media author requests on a new plain thread each time. Each thread calls
 * DataInvokeUtil synchronously, parses the reply, then posts the result through one main-looper
 * Handler, so every callback runs on the UI thread. A network or parsing failure is caught on the
 * worker thread and ends in the callback's error method. There is no shared request state beyond
 * the Handler, so calls may overlap and their answers may arrive in any order.
 */
package com.lanmelor.controler;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback;
import com.lanmelor.interfaces.ILanmeLorAttention;
import com.lanmelor.model.attentionlist.PublicNumberList;
import com.lanmelor.model.attentionlist.PublicNumberType;

import org.json.JSONObject;

/**
 * Self-media (自媒体) requests of the author screens: the author categories, following and
 * unfollowing an author. Each runs off the main thread and answers on it.
 */
public class LanmeLorDetailController {

    /**
     * Created with the controller and bound to the main looper; every answer goes through it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Answers with updateNumberType only when the reply parses and its state is true; in every
     * other case it calls updateNumberTypeError.
     */
    public void getPublicNumberType(String accessToken, String userId, IGetSubscribeNumberTypeCallback callback) {
        new Thread(() -> {
            PublicNumberType type = null;
            try {
                String body = DataInvokeUtil.getPublicNumberType(accessToken, userId, String.class);
                type = JSON.parseObject(body, PublicNumberType.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Copied into a final local so the posted lambda can use it.
            PublicNumberType result = type;
            main.post(() -> {
                if (result != null && result.isState()) {
                    callback.updateNumberType(result);
                } else {
                    callback.updateNumberTypeError();
                }
            });
        }).start();
    }

    /** One page of the self-media authors the member follows (refresh for page 1, else load more). */
    public void getMyAttentionPublicNumberList(String accessToken, int page, int size, IGetSpecialNumberTypeCallback<PublicNumberList> callback) {
        new Thread(() -> {
            PublicNumberList list = null;
            try {
                String body = DataInvokeUtil.getMyAttentionPublicNumberList(accessToken, String.valueOf(page), String.valueOf(size), String.class);
                list = JSON.parseObject(body, PublicNumberList.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            PublicNumberList result = list;
            main.post(() -> {
                // A reply whose state is true but whose data is null still counts as a failure.
                boolean ok = result != null && result.isState() && result.getData() != null;
                // Pages 1 and below, including 0, go to the refresh callbacks and page 2 onward to
                // the load-more ones; the page is passed back so the caller can tell which request
                // answered.
                if (page <= 1) {
                    if (ok) callback.onRefreshSuccess(result, page); else callback.onRefreshFailed(page);
                } else {
                    if (ok) callback.onLoadMoreSuccess(result, page); else callback.onLoadMoreFailed(page);
                }
            });
        }).start();
    }

    public void attention(String accessToken, String attUid, ILanmeLorAttention callback) {
        change(accessToken, attUid, true, callback);
    }

    public void unAttention(String accessToken, String attUid, ILanmeLorAttention callback) {
        change(accessToken, attUid, false, callback);
    }

    /** Follows (follow) or unfollows the author; a refusal hands on the server's description. */
    private void change(String accessToken, String attUid, boolean follow, ILanmeLorAttention callback) {
        new Thread(() -> {
            String body = null;
            try {
                // The follow flag chooses the endpoint and is later passed to updateAttention, so
                // the caller knows which action succeeded.
                body = follow ? DataInvokeUtil.attention(accessToken, attUid, String.class)
                        : DataInvokeUtil.unAttention(accessToken, attUid, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            String answer = body;
            main.post(() -> {
                // A null body means the request threw, and it gets the no-argument error.
                if (answer == null) {
                    callback.updateAttentionError();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(answer);
                    if (json.optBoolean("state")) {
                        callback.updateAttention(follow);
                    } else {
                        // For {"state":false,"error":{"description":"X"}} the caller gets "X".
                        // Without an error object it gets the top-level "message", or "" when that
                        // is absent as well.
                        JSONObject error = json.optJSONObject("error");
                        callback.updateAttentionError(error != null ? error.optString("description") : json.optString("message"));
                    }
                } catch (Exception e) {
                    // A body that is not JSON gets the no-argument error.
                    callback.updateAttentionError();
                }
            });
        }).start();
    }
}
