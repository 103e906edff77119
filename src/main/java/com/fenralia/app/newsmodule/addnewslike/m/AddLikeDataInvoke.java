/*
 * Sends like and unlike requests for articles and tracks whether a reply is still pending. Each
 * add or cancel method clears haveResult and passes a type code and a new AddLikeDataReciver to
 * DataInvokeUtil. The reply goes through LikeHandle, which sets haveResult back to true before
 * passing the result on to the caller's callback. The plain overloads use type 1 and the BaoLiao
 * variants use type 5.
 */
package com.fenralia.app.newsmodule.addnewslike.m;

import android.content.Context;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddLikeDataInvoke extends BaseDataInvoker {

    /**
     * Returns false from the moment an add or cancel method sends a request until LikeHandle
     * receives success, failure or other data.
     */
    public boolean isHaveResult() {
        return haveResult;
    }


    //请求发出后为false，收到返回（成功、失败或其他数据）后恢复为true
    boolean haveResult = true;
    Context mContext;

    /**
     * The caller's callback is wrapped in LikeHandle rather than used directly, so every reply
     * resets haveResult before it reaches the caller.
     */
    public AddLikeDataInvoke(DataInvokeCallBack<AddLikeDataReciver> callBack, Context context) {
        dataReciver = new LikeHandle(callBack);
        this.mContext = context;
    }

    public void addNewsLike(Context context, ArticleItem article, String what) {
        addNewsLike(context, article, what, 1);
    }

    public void addNewsLike(Context context, ArticleItem article, String what, int type) {
        // A null article returns before haveResult is cleared, so the flag stays true and nothing
        // is sent or recorded.
        if (article == null) return;
        // The flag is cleared before the request is dispatched, so a reply that arrives during the
        // call still leaves it true.
        haveResult = false;
        // Analytics use the context saved by the constructor, while the acquisition call below
        // uses the context passed to this method.
        AnalysisUtils.likeAnalysis(mContext, article);
        DataInvokeUtil.articlepointslike(article.getId(), what, type, dataReciver, new AddLikeDataReciver());

        //云中采点赞
        AcquisitionManager.getInstance().favor(UserInfo.getUserInfo(context), article.getId()+"",
                DomainUtil.getDomain(article.getUrl()), article.getUrl(), article.getTitle(), article.getContent());
    }

    public void cancelNewsLike(long newsId, String what) {
        cancelNewsLike(newsId, what, 1);
    }


    /**
     * Unlike adding, cancelling takes only the article id and records no analytics.
     */
    public void cancelNewsLike(long newsId, String what, int type) {
        haveResult = false;
        DataInvokeUtil.cancelArticlepointslike(newsId, what, type, dataReciver, new AddLikeDataReciver());
    }


    /**
     * 爆料点赞
     *
     * @param item
     * @param what
     */
    public void addNewsLikeBaoLiao(ArticleItem item, String what) {
        // Follows the same flow as addNewsLike but uses type 5 and makes no acquisition call.
        haveResult = false;
        AnalysisUtils.likeAnalysis(mContext, item);
        DataInvokeUtil.articlepointslike(item.getId(), what, 5, dataReciver, new AddLikeDataReciver());
    }

    /**
     * 取消爆料点赞
     *
     * @param id
     * @param what
     */
    public void cancelNewsLikeBaoLiao(long id, String what) {
        haveResult = false;
        DataInvokeUtil.cancelArticlepointslike(id, what, 5, dataReciver, new AddLikeDataReciver());
    }

    @Override
    public void destory() {
        super.destory();
        mContext = null;
    }

    /**
     * Each override sets haveResult to true first and then delegates, so the flag is already
     * restored when the caller's callback runs.
     */
    class LikeHandle extends BaseDataReciverHandler<AddLikeDataReciver> {
        public LikeHandle(DataInvokeCallBack<AddLikeDataReciver> callBack) {
            super(callBack);
        }

        @Override
        public void Suceess(AddLikeDataReciver data) {
            haveResult = true;
            super.Suceess(data);
        }

        @Override
        public void Failure(Object errData) {
            haveResult = true;
            super.Failure(errData);
        }

        @Override
        public void otherData(String retData) {
            haveResult = true;
            super.otherData(retData);
        }
    }

    /**
     * Each request creates a new instance, so its fields start as false, 0 and null.
     */
    public static class AddLikeDataReciver implements IJsonParsable {
        @Override
        public void readFromJson(JSONObject object) {
            // A missing state key counts as false. For example,
            // {"state":true,"data":{"supportCount":12}} gives supportCount 12, while
            // {"state":false} leaves supportCount at 0.
            state = object.optBoolean("state", false);
            if (state) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    supportCount = data.optLong("supportCount", 0);
                }
            }
            // The whole response object is kept whatever the state, so fields other than state and
            // supportCount can still be read.
            this.orginData = object;
        }

        @Override
        public void responseHeader(Header[] headers) {
        }

        public JSONObject orginData;

        public boolean state;
        public long supportCount;
    }
}
