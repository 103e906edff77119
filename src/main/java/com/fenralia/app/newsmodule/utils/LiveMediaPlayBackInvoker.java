/*
 * Requests a playback address for a time window of a live stream, and the result reaches the
 * listener through a BaseDataReciverHandler created in the constructor.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 直播 视频回看
 *
 *
 * */
public class LiveMediaPlayBackInvoker extends BaseDataInvoker {
    /**
     * A public key constant; nothing in this class reads it.
     */
    public static final String Url = "url";
    ///回看地址
    public static final String ReviewUrl = "reviewUrl";
    public LiveMediaPlayBackInvoker(DataInvokeCallBack<BaseMessageReceiver> listener){
        this.dataReciver = new BaseDataReciverHandler<>(listener);
    }

    /**
     * 视频回看，不指定 streamName
     */
    public void getLiveUrlPlayBackUrl(String liveurl, long bdTime, long edTime){
        // Same request as the overload below, with streamName passed as null; the time bounds are
        // forwarded unchanged.
        DataInvokeUtil.getLiveUrlPlayBackUrl(liveurl,null, bdTime, edTime,this.dataReciver,new BaseMessageReceiver());
    }
    /**
     * 视频回看
     */
    public void getLiveUrlPlayBackUrl(String liveurl,String streamName, long bdTime, long edTime){
        DataInvokeUtil.getLiveUrlPlayBackUrl(liveurl,streamName, bdTime, edTime,this.dataReciver,new BaseMessageReceiver());
    }

}
