package com.fenralia.app.pk.utils;

import android.content.Context;
import android.util.Log;

import com.fenralia.app.pk.bean.Total;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;
import com.google.gson.Gson;

/**
 * The red dot of the short-video centre: asks the author's statistics with the time of the last
 * visit to the praise or comment tab ("lastJoinTime" in the "hkkp" preferences), and hands on
 * the unread comments and praises.
 */
public class RedPointUtil {

    public interface OnTotalListener {
        /** the statistics, or null when they could not be read */
        void total(Total total);

        void PingLunToatl(int num);

        void DianZanTotal(int num);
    }

    public static void getTotal(String userId, Context context, OnTotalListener listener) {
        SPUtil.init("hkkp", context);
        long lastJoinTime = SPUtil.getLong("lastJoinTime");
        DataInvokeUtil.getLanmeLorApi1(AppFactoryGlobalConfig.getAppServerConfigInfo(context).spider_cms)
                .getTotal(userId, lastJoinTime, DataInvokeUtil.TenantId)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(json -> {
                    Total total = new Gson().fromJson(json.toString(), Total.class);
                    listener.total(total);
                    if (total != null && total.getData() != null) {
                        Integer comments = total.getData().getNotReadCommentCount();
                        Integer praises = total.getData().getNotReadPressCount();
                        listener.PingLunToatl(comments == null ? 0 : comments);
                        listener.DianZanTotal(praises == null ? 0 : praises);
                    }
                }, throwable -> {
                    Log.w("Appfac", "" + throwable.getMessage());
                    listener.total(null);
                });
    }
}
