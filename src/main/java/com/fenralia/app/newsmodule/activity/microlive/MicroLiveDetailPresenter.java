/*
 * Fetches live feed data for one id through DataInvokeUtil, parses it with fastjson, and passes
 * the streams, items and paging state to the view. Normal requests are one-shot. Polling is a
 * chain: startAutoRefresh queues message 0 on RefreshTask, which requests with isAutoRefresh true
 * using the stored id and refreshDate. Each answer to a poll, success or failure, queues the next
 * one. isDispose and autoRefreshRound keep late or cancelled answers from reaching the view.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.newsmodule.microlive.Lives;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.util.List;

public class MicroLiveDetailPresenter extends BasePresenter<IMicroLiveDetailView> {

    String id;
    /**
     * Poll delay in milliseconds, 50 seconds until a response carries a positive refresh_time in
     * seconds, e.g. 30 becomes 30000.
     */
    int refreshInterval = 50000;
    /**
     * Built with no Looper argument, so it runs messages on the Looper of the thread that
     * constructs the presenter.
     */
    Handler refreshTask = new RefreshTask();

    public MicroLiveDetailPresenter(IMicroLiveDetailView baseUiInterface) {
        super(baseUiInterface);

    }

    /**
     * Date sent with each poll. The view sets it from list items and clears it when the list
     * restarts.
     */
    public String refreshDate;

    /**
     * Bumped by cancelAutoRefresh; an auto-refresh answer requested before the bump is dropped.
     */
    int autoRefreshRound;

    public void startAutoRefresh() {
        if (refreshTask != null) {
            // Each call queues another message 0; cancelAutoRefresh removes all of them and drops
            // the answer of a poll still in flight.
            refreshTask.sendEmptyMessageDelayed(0, refreshInterval);
        }
    }

    public void cancelAutoRefresh() {
        autoRefreshRound++;
        if (refreshTask != null) {
            refreshTask.removeMessages(0);
        }
    }

    class RefreshTask extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After disposal, pending polls are removed and no request is made.
            if (isDispose) {
                refreshTask.removeMessages(0);
                return;
            }
            Log.w("APPTAG", "自动刷新数据 refreshDate:" + refreshDate);
            // Polls always ask for DESC order with the id of the last request.
            getMicroLiveData(id, true, IMicroLiveDetailView.DESC, refreshDate);
        }
    }

    public int mOrder;

    public synchronized void getMicroLiveData(String id, boolean isAutoRefresh, int order, String refreshDate) {
        // Stores the order and id so polls can reuse them. Every call, poll or not, overwrites
        // them.
        this.mOrder = order;
        this.id = id;
        String sortOrder = null;
        if (mOrder == IMicroLiveDetailView.DESC) {
            sortOrder = "desc";
        } else {
            sortOrder = "asc";
        }
        String finalSortOrder = sortOrder;
        // Captures the current round. Example: a poll sent in round 3 is followed by
        // pull-to-refresh, which bumps the round to 4, so the poll's answer is dropped and queues
        // no further poll. Answers to normal requests are not filtered this way.
        int round = autoRefreshRound;
        DataInvokeUtil.getMicroLiveData(isAutoRefresh, sortOrder, id, refreshDate, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.w("APPTAG", "refreshDate:" + refreshDate + "+ 是否自动刷新：" + isAutoRefresh + " 排序方式：" + finalSortOrder + "  取微直播数据返回：" + responseInfo.result);
                if (isDispose || (isAutoRefresh && round != autoRefreshRound)) {
                    return;
                }
                try {
                    MicroLiveDetailData response = JSONObject.parseObject(responseInfo.result, MicroLiveDetailData.class);
                    if (response.isState()) {
                        try {
                            // Guarded on its own, so a missing data block does not skip the steps
                            // below.
                            if (response.getData().getRefresh_time() > 0) {
                                refreshInterval = response.getData().getRefresh_time() * 1000;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // A missing meta block or stream list reports null streams to the view
                        // instead of failing.
                        try {
                            getView().updateVideoLiveStream(response.getData().getMeta().getLivesType3());
                        } catch (Exception e) {
                            getView().updateVideoLiveStream(null);
                        }

                        List<Lives> defaultLiveList = null, notDefaultLiveList = null;
                        if (response.getData() != null && response.getData().getMeta() != null) {
                            defaultLiveList = response.getData().getMeta().getLives();
                            notDefaultLiveList = response.getData().getMeta().getLiveTops();
                        }

                        // hasMore is true while the current page differs from the last page.
                        // isAutoRefresh is passed as the view's freshpage flag.
                        getView().updateLiveItemData(defaultLiveList, notDefaultLiveList, isAutoRefresh, response.getData().getPaging().getCurrentPage() != response.getData().getPaging().getLast_page());

                        if (isAutoRefresh) {
                            refreshTask.sendEmptyMessageDelayed(0, refreshInterval);
                        }
                    } else {
                        // A false state, a parse failure or a view exception all go through
                        // onFailure, so polling continues after errors too.
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(null, e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isDispose || (isAutoRefresh && round != autoRefreshRound)) {
                    return;
                }
                getView().errorCall();
                if (isAutoRefresh) {
                    refreshTask.sendEmptyMessageDelayed(0, refreshInterval);
                }
            }
        });
    }

    @Override
    public void destory() {
        super.destory();
        // Stops polling and drops the handler, so startAutoRefresh no longer queues anything.
        cancelAutoRefresh();
        refreshTask = null;
    }
}
