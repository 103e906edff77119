/*
 * Fetches a page of articles for one album id through DataInvokeUtil and delivers the parsed
 * AlbumListData to the callback given at construction.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.AlbumListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class AlbumListDataInvoker extends BaseDataInvoker {
    public AlbumListDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> onResponse){
        initDataReciver(onResponse);
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own field
     * initializers.
     */
    protected void initDataReciver(DataInvokeCallBack<? extends BaseMessageReceiver> onResponse) {
        this.dataReciver = new BaseNewsListDataReciver(onResponse);
    }

    public void getArticleListById(String id, int skip, int take) {
        // skip and take select the page, and the fourth argument is passed as null.
        DataInvokeUtil.getArticleListById(id,skip,take,null,this.dataReciver,new AlbumListData());
    }

}
