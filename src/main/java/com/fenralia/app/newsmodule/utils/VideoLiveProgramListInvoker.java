/*
 * Requests a live channel's program list through DataInvokeUtil, either by id with an optional
 * date or by a max/min day range. Results reach the callback given to the constructor through a
 * nested BaseDataReciverHandler subclass stored in the inherited dataReciver. Each request builds
 * a new LiveProgramListReceiver to parse into.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.LiveProgramListReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class VideoLiveProgramListInvoker extends BaseDataInvoker {
    public VideoLiveProgramListInvoker(DataInvokeCallBack<LiveProgramListReceiver> callBack) {
        BaseNewsListDataReciver<? extends BaseMessageReceiver> receiver = new BaseNewsListDataReciver<>(callBack);
        dataReciver = receiver;
    }

    public void getLiveVideoProgramList(String id) {
        // The one-argument form passes a null date.
        getLiveVideoProgramList(id, null);
    }

    public void getLiveVideoProgramList(String id, String date) {
        DataInvokeUtil.getLiveVideoProgramList(id, date, dataReciver, new LiveProgramListReceiver());
    }

    public void getLiveVideoProgramListByDays(String id, int max, int min) {
        // max and min are forwarded in that order without any checks.
        DataInvokeUtil.getLiveVideoProgramListByDays(id, max, min, dataReciver, new LiveProgramListReceiver());
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to its enclosing invoker. It
     * adds nothing beyond the superclass constructor.
     */
    class BaseNewsListDataReciver<T extends BaseMessageReceiver> extends BaseDataReciverHandler<T> {

        public BaseNewsListDataReciver(DataInvokeCallBack<T> callBack) {
            super(callBack);
        }

    }

}
