/*
 * Loads a video article's detail, ad slots and read count on a background thread through EventBus.
 * getVideoDetail registers this object and posts a VideoDetailEvent of type GetDetail.
 * invokeVideoDetail unregisters and fetches the article. It builds a VideoEvent typed ResultDetail
 * that carries the ArticleItemReceiver. When ads are enabled, it requests the start, pause and end
 * slots from the SSP API. Pause and end ads go out as separate VideoAdEvents, while start ads ride
 * on the result. The read count is then merged into the article, and the result is posted last.
 */
package com.fenralia.app.model.eventbus.control;

import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.model.eventbus.event.VideoAdEvent;
import com.fenralia.app.model.eventbus.event.VideoDetailEvent;
import com.fenralia.app.model.eventbus.event.VideoEvent;
import com.fenralia.app.model.eventbus.mdoel.InvokeNetailParam;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.news.ArticleItemReceiver;
import com.fenralia.app.model.news.ReadDataReceiver;
import com.fenralia.app.model.utils.AdvParse;
import com.fenralia.app.reslib.util.AdApiUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class VideoDetailControl extends BaseControl {


    /**
     * The registration check comes first so this instance is subscribed before its own request is
     * posted.
     */
    public void getVideoDetail(String articleId, String siteGuid, String userId, Object other) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        VideoDetailEvent<String, InvokeNetailParam> event = new VideoDetailEvent<>(VideoDetailEvent.GetDetail);
        InvokeNetailParam param = new InvokeNetailParam();
        param.navigateId = siteGuid;
        param.articleId = articleId;
        param.userId = userId;
        param.otherData = other;
        event.setData(param);
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void invokeVideoDetail(VideoDetailEvent<String, InvokeNetailParam> event) {
        // Events of any other type are ignored, and the registration is left in place.
        if (event.getType() != VideoDetailEvent.GetDetail) {
            return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        String data = DataInvokeUtil.sysGetArticleByIdWithUid(event.getData().articleId, event.getData().navigateId, event.getData().userId, 1, 1);
        ArticleItemReceiver receiver = new ArticleItemReceiver();
        receiver.otherData = event.getData().otherData;
        // The result event carries start-slot ads in adData and the receiver as its data.
        VideoEvent<List<AppVideoAdItem>, ArticleItemReceiver> com = new VideoEvent<>(VideoDetailEvent.ResultDetail);
        // With no response, an empty result is posted, and ads and statistics are skipped.
        if (data == null) {
            EventBus.getDefault().post(com);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject errorObject = jsonObject.optJSONObject("error");
            if (errorObject != null) {
                String errorCode = errorObject.optString("code");
                // Either error code is stored as "3003" on receiver.code. The result is posted at
                // once, without parsing, ads or statistics.
                if (errorCode.equals("3003") || errorCode.equals("3002")) {
                    receiver.code = "3003";
                    com.setData(receiver);
                    EventBus.getDefault().post(com);
                    return;
                }
            }
            receiver.readFromJson(jsonObject);
            receiver.state = receiver.articleItem != null;
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure, the event type becomes the text "detail is null" instead of
            // ResultDetail. The method still continues with ads and statistics.
            com.setType("detail is null");
        }
        com.setData(receiver);
        // Each slot is fetched synchronously with execute(), and each in its own try, so a failure
        // in one slot leaves the others untouched.
        if (DataInvokeUtil.OpenAfpAdv ) {
            if (receiver.startPositionId > 0) {
                try {
                    SSPAdModel mode = AdApiUtils.parseResponse(AdApiUtils.getAdApi().getImgAdData(AdApiUtils.parseSSPParam(receiver.startPositionId + "", AdApiUtils.SSP_ID)).execute(), SSPAdModel.class);
                    // Start ads are not posted separately; they travel inside the result event.
                    com.adData = AdvParse.parse(mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (receiver.pausePositionId > 0) {
                try {
                    SSPAdModel mode = AdApiUtils.parseResponse(AdApiUtils.getAdApi().getImgAdData(AdApiUtils.parseSSPParam(receiver.pausePositionId + "", AdApiUtils.SSP_ID)).execute(), SSPAdModel.class);
                    List<AppVideoAdItem> pauseAds = AdvParse.parse(mode);
                    // Only the first parsed item is checked. If it is a video, all pause ads are
                    // dropped; otherwise only that first item is made closable.
                    if (pauseAds.size() > 0  && !pauseAds.get(0).isVideo) {//暂停广告不播放视频类型的投放
                        pauseAds.get(0).setCanClose(true);
                        VideoAdEvent<List<AppVideoAdItem>> adEvent = new VideoAdEvent<>(VideoAdEvent.PauseAd);
                        // mark carries the caller's otherData, so receivers get the same tag that
                        // the detail result carries.
                        adEvent.mark = event.getData().otherData;
                        adEvent.setData(pauseAds);
                        EventBus.getDefault().post(adEvent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (receiver.endPositionId > 0) {
                try {
                    SSPAdModel mode = AdApiUtils.parseResponse(AdApiUtils.getAdApi().getImgAdData(AdApiUtils.parseSSPParam(receiver.endPositionId + "", AdApiUtils.SSP_ID)).execute(), SSPAdModel.class);
                    VideoAdEvent<List<AppVideoAdItem>> adEvent = new VideoAdEvent<>(VideoAdEvent.EndAd);
                    adEvent.mark = event.getData().otherData;
                    adEvent.setData(AdvParse.parse(mode));
                    EventBus.getDefault().post(adEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Statistics are fetched only after every ad request has finished.
        String statisticsJsonString = DataInvokeUtil.sysreadStatisticsCMS(event.getData().articleId, 1);
        ReadDataReceiver readDataReceiver = new ReadDataReceiver();
        readDataReceiver.otherData = event.getData().otherData;
        try {
            readDataReceiver.readFromJson(new JSONObject(statisticsJsonString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the statistics call failed, the article's own hit count becomes the read count.
        if (!readDataReceiver.state && receiver.articleItem  != null) {
            readDataReceiver.state = true;
            readDataReceiver.reads = receiver.articleItem.getHitCount();
        }
        // The read count is written back onto the article, so the posted result carries the
        // statistics value. For example, reads of 350 replace the article's hitCount.
        if (receiver.articleItem != null) {
            receiver.articleItem.setHitCount(readDataReceiver.reads);
        }
        // Plain, non-sticky post. It is issued after any pause and end ad events.
        EventBus.getDefault().post(com);
    }
}
