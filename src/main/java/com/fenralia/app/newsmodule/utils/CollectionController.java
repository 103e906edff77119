/*
 * Keeps the collected flag and the server's collection id for one article; checkCollection fills
 * them and collection flips them. collection picks its request from the local flag: a DELETE with
 * collectionId when collected, otherwise a new collection built from the article's fields, so
 * checkCollection should run first. Every answer passes through meta, where a missing state, data
 * or meta counts as failure.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;

/**
 * Whether the signed-in user has collected articleItem, and collecting / uncollecting it on the
 * server (api/collection). Each outcome goes to the CollectStatusListener.
 */
public class CollectionController {

    public interface CollectStatusListener {
        /** The state read from the server (checkCollection). */
        void onCollectionStatus(boolean isCollected);

        /** A collect or uncollect went through; isCollected is the new state. */
        void onCollectionOk(boolean isCollected, String msg);

        /**
         * Gets the server's message or the generic failure text, for failed reads and failed
         * changes alike.
         */
        void onCollectionErr(String msg);
    }

    /** The "source" the server files article collections under. */
    static final int SOURCE_ARTICLE = 1;

    public ArticleItem articleItem;
    private final Context context;
    private final CatalogItem catalogItem;
    private final CollectStatusListener listener;
    /**
     * Local copy of the server state, changed only after a successful answer.
     */
    private boolean collected;
    /** The server's id of this collection, needed to remove it. */
    private int collectionId;

    public CollectionController(Context context, CatalogItem catalogItem, ArticleItem articleItem, CollectStatusListener listener) {
        this.context = context;
        this.catalogItem = catalogItem;
        this.articleItem = articleItem;
        this.listener = listener;
    }

    public boolean isCollected() {
        return collected;
    }

    /** Reads the state from the server; guests have collected nothing. */
    public void checkCollection() {
        final UserInfo userInfo = UserInfo.getUserInfo(context);
        // Guests and a missing article report false without any request.
        if (!userInfo.isLogin() || articleItem == null) {
            collected = false;
            listener.onCollectionStatus(false);
            return;
        }
        DataInvokeUtil.getCollectionState(SOURCE_ARTICLE, articleItem.getId(), userInfo.getUserid(), new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String result) {
                JSONObject meta = meta(result);
                if (meta == null) {
                    listener.onCollectionErr(message(result));
                    return;
                }
                // For example meta {"is_collection":1,"id":42} gives collected true and id 42;
                // with {"is_collection":0} the id keeps its old value.
                collected = meta.optInt("is_collection") == 1;
                collectionId = meta.optInt("id", collectionId);
                listener.onCollectionStatus(collected);
            }

            @Override
            public void Failure(Object error) {
                listener.onCollectionErr(context.getString(R.string.article_operation_failed));
            }

            @Override
            public void otherData(String data) {
                listener.onCollectionErr(message(data));
            }
        });
    }

    /** Collects the article, or removes it when collected. Guests are sent to sign in. */
    public void collection() {
        final UserInfo userInfo = UserInfo.getUserInfo(context);
        if (!userInfo.isLogin()) {
            // Guests get a toast, the sign-in page and an error callback, and no request is made.
            ToastUtil.show(context, R.string.please_login);
            LoginUtils.invokeLogin(context);
            listener.onCollectionErr(context.getString(R.string.please_login));
            return;
        }
        if (articleItem == null) {
            listener.onCollectionErr(context.getString(R.string.article_operation_failed));
            return;
        }
        LoadNetworkBack<String> back = new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String result) {
                JSONObject meta = meta(result);
                if (meta == null) {
                    String msg = message(result);
                    ToastUtil.show(context, msg);
                    listener.onCollectionErr(msg);
                    return;
                }
                // Not read from the answer: a success on a DELETE turns true into false, and on a
                // create false into true.
                collected = !collected;
                if (collected) {
                    // After a removal the old id stays, but it is used only while collected is
                    // true, which needs a new id first.
                    collectionId = meta.optInt("id", collectionId);
                }
                String msg = context.getString(collected ? R.string.article_collected : R.string.article_uncollected);
                ToastUtil.show(context, msg);
                listener.onCollectionOk(collected, msg);
            }

            @Override
            public void Failure(Object error) {
                String msg = context.getString(R.string.article_operation_failed);
                ToastUtil.show(context, msg);
                listener.onCollectionErr(msg);
            }

            @Override
            public void otherData(String data) {
                // Such answers get the generic failure text, unlike checkCollection, which shows
                // the server's message.
                Failure(data);
            }
        };
        if (collected) {
            // cancelCollection's second argument is the user id sent as user_id, the third the
            // collection's id in the path.
            DataInvokeUtil.cancelCollection("DELETE", Integer.parseInt(userInfo.getUserid()), collectionId, back);
        } else {
            // The article id is narrowed to int and its type passed as text.
            DataInvokeUtil.toCollection(SOURCE_ARTICLE, (int) articleItem.getId(), articleItem.getSummary(), articleItem.getTitle(),
                    "" + articleItem.getType(), articleItem.getUrl(), articleItem.getLogo(), userInfo.getUserid(), back);
        }
    }

    /** data.meta of a successful answer, or null. */
    static JSONObject meta(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(result);
            // optBoolean gives false when state is missing or not true, so such answers count as
            // failures.
            if (!json.optBoolean("state")) {
                return null;
            }
            JSONObject data = json.optJSONObject("data");
            // {"state":true,"data":{"meta":{"id":5}}} gives {"id":5}; {"state":true,"data":{}}
            // gives null.
            return data == null ? null : data.optJSONObject("meta");
        } catch (Exception e) {
            return null;
        }
    }

    private String message(String result) {
        try {
            // Null or unparsable text lands in the catch and falls back to the generic failure
            // text, as an empty message does.
            String msg = new JSONObject(result).optString("message");
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }
        } catch (Exception ignored) {
        }
        return context.getString(R.string.article_operation_failed);
    }
}
