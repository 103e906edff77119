/*
 * Records one read of an article: it raises the server read count by 1, feeds the outcome to
 * analytics and reports a behavior event.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ReadDataReceiver;
import com.fenralia.app.reslib.analysis.AnalysisUtils;

/**
 * 阅读量统一提交接口
 */

public class ReadsInterfaceUtils {
    /**
     * 提交阅读量并上报用户行为
     *
     * @param context
     * @param articleItem
     */
    public static void addReads(final Context context, final ArticleItem articleItem) {
        // On success, the server's virtualIncrement is reported to analytics. On failure, a fixed
        // 1 is reported instead, so analytics gets a value either way.
        new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReceiver>() {
            @Override
            public void success(ReadDataReceiver receiver) {
                AnalysisUtils.readsAnalysis(context.getApplicationContext(), articleItem, receiver.virtualIncrement);
            }

            @Override
            public void fault(Object errer) {
                AnalysisUtils.readsAnalysis(context.getApplicationContext(), articleItem, 1L);
            }
        }).readStatistics(articleItem.getId() + "", 1);
        // Called right after the read request is issued, without waiting for its callback.
        pushBehavior(context, articleItem);
    }

    /**
     * 获取文章详情数据用户行为接口
     *
     * @param articleItem
     */
    public static void pushBehavior(final Context context, final ArticleItem articleItem) {
        // Built with a null callback, so the result of this report is not passed back to the
        // caller.
        final BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(context.getApplicationContext(), articleItem.getId());
    }
}
