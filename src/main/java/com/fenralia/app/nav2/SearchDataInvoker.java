/*
 * Sends search and hot-search requests through DataInvokeUtil, and every reply goes to the one
 * BaseDataReciverHandler that the constructor builds around the caller's callback. Each request
 * also passes a new BaseMessageReceiver. getSearchHot maps HOT_WORDS to the code "1" and HOT_NEWS
 * to "2". Any other type, HOT_BOTH included, leaves the code as the empty string it starts with.
 */
package com.fenralia.app.nav2;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class SearchDataInvoker extends BaseDataInvoker {
    protected final String SearchData = "sarch.txt";
    public static final int HOT_BOTH = -1, HOT_WORDS = 1, HOT_NEWS = 2;

    public SearchDataInvoker(DataInvokeCallBack<BaseMessageReceiver> callexder) {
        dataReciver = new BaseDataReciverHandler<BaseMessageReceiver>(callexder);
    }

    public void search(String key, int catid, int site) {
        DataInvokeUtil.searchNews(key, catid, site, dataReciver, new BaseMessageReceiver());
    }

    public void getSearchHot(int type) {
        String type1 = "";
        switch (type) {
            case HOT_WORDS:
                type1 = "1";
                break;
            case HOT_NEWS:
                type1 = "2";
                break;
        }
        DataInvokeUtil.hotSearch(type1, dataReciver, new BaseMessageReceiver());
    }


}
