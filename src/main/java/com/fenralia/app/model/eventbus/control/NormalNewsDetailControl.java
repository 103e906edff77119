/*
 * Loads an article's detail and read statistics off the main thread through EventBus. getDetail
 * registers this object and posts an InvokeNetailParam, which the ASYNC subscriber invokeDetail
 * picks up. invokeDetail unregisters, fetches the article and its statistics, posts the parsed
 * ArticleItemReceiver as a sticky event and a ReadDataReceiver as a plain event. InvokeIsSupport
 * answers a GetSupportEvent request by fetching the support state and posting a sticky Result
 * event. Each handler unregisters once it takes a request, so one getDetail call serves a single
 * round trip.
 */
package com.fenralia.app.model.eventbus.control;

import android.text.TextUtils;

import com.fenralia.app.model.SupportReceiver;
import com.fenralia.app.model.eventbus.event.AdEvent;
import com.fenralia.app.model.eventbus.event.GetSupportEvent;
import com.fenralia.app.model.eventbus.mdoel.InvokeNetailParam;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.model.news.ReadDataReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NormalNewsDetailControl extends NormalNewsAdControl {
    public  boolean canConsecutiveSupport = true;


    /**
     * Registration has to happen before the post so this instance receives its own event. The id
     * is turned into text by concatenation, so 42 becomes "42".
     */
    public void getDetail(long articleID, String siteGUID, String uId, Object other) {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        InvokeNetailParam param = new InvokeNetailParam();
        param.articleId = articleID + "";
        param.userId = uId;
        param.navigateId = siteGUID;
        param.otherData = other;
        EventBus.getDefault().post(param);
     }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public int InvokeIsSupport(GetSupportEvent event) {
        // Result events are the replies this method posts below, so they are skipped rather than
        // treated as new requests.
        if (event.getType() == GetSupportEvent.Result) {
            return -1;
        }

        // Unregistering before the blocking call keeps later events from reaching this instance.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        String articleId = event.articleId;
        String userId = event.userId;
        // The request's timeStamp is copied unchanged onto the reply.
        Object object = event.timeStamp;
        GetSupportEvent supportEvent = new GetSupportEvent(GetSupportEvent.Result);
        supportEvent.timeStamp = object;
        String data = DataInvokeUtil.getArticleSupport(articleId, userId, 1, null);
        // An empty response, or a parse failure, still posts the sticky reply with isSupport left
        // unset, and the method returns 0. Because the reply is sticky, subscribers that register
        // later also receive it.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                SupportReceiver supportReceiver = new SupportReceiver();
                supportReceiver.readFromJson(json);
                supportEvent.isSupport = supportReceiver.isSupport;
                EventBus.getDefault().postSticky(supportEvent);
                return supportReceiver.isSupport;
            } catch (Exception e) {
                EventBus.getDefault().postSticky(supportEvent);
                return 0;
            }
        }else {
            EventBus.getDefault().postSticky(supportEvent);
            return 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void invokeDetail(InvokeNetailParam param) {



        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        String articleId = param.articleId;
        String userId = param.userId;

        // Both calls block and run one after the other on the EventBus background thread.
        String data = DataInvokeUtil.sysGetArticleByIdWithUid(articleId, param.navigateId,userId, 1, 1);
        String statisticsJsonString = DataInvokeUtil.sysreadStatisticsCMS(articleId, 1);

        ArticleItemReceiver receiver = new ArticleItemReceiver();
        receiver.otherData = param.otherData;
        // If parsing fails, the exception is only logged, and the receiver is still posted with
        // whatever fields were filled.
        try {
            JSONObject json = new JSONObject(data);
            receiver.readFromJson(json);
            receiver.state = receiver.articleItem != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArticleItem articleItem = receiver.articleItem;
        // The ad request runs only when the response carried a positive position id and the global
        // ad switch is on. It is handled before the article result is posted.
        if (receiver.adPositionId > 0 && DataInvokeUtil.OpenAfpAdv) {
            AdEvent adEvent = new AdEvent(AdEvent.AdEventType.INVOKE_DETAIL, receiver.adPositionId + "");
            adEvent.otherData = param.otherData;
            handleNormalDetailAdEvent(adEvent);
        }
        // The post is sticky, so a screen that subscribes after this point still gets the latest
        // article.
        EventBus.getDefault().postSticky(receiver);


        ReadDataReceiver readDataReceiver = new ReadDataReceiver();
        readDataReceiver.otherData = param.otherData;
        try {
            readDataReceiver.readFromJson(new JSONObject(statisticsJsonString));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the statistics call gave no valid state, the article's own hit count is used instead.
        // For example, a failed statistics call and a hitCount of 120 give reads = 120.
        if (!readDataReceiver.state && receiver.articleItem!= null) {
            readDataReceiver.state = true;
            readDataReceiver.reads = receiver.articleItem.getHitCount();
        }
        EventBus.getDefault().post(readDataReceiver);
    }
}
