package com.fenralia.app.pk.utils;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/** Counts one more view of a short video (content type 5) when it starts to play in a list. */
public class ReadCountUtils {

    public static void addReadCount(String articleId) {
        if (articleId == null || articleId.isEmpty()) {
            return;
        }
        DataInvokeUtil.getReadCountCMS(articleId, "5", new LoadNetworkBack<String>() {
            @Override
            public void Suceess(String result) {
            }

            @Override
            public void Failure(Object error) {
            }

            @Override
            public void otherData(String result) {
            }
        });
    }
}
