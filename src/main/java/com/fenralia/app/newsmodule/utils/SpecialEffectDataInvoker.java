/*
 * Fetches special-effect article lists. The callback is wrapped in a BaseDataReciverHandler at
 * construction, and each getSpecialEffect call passes code, size and id with that handler to
 * DataInvokeUtil.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class SpecialEffectDataInvoker extends BaseDataInvoker {
    public  SpecialEffectDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> dataInvokeCallBack) {

        dataReciver = new BaseDataReciverHandler<>(dataInvokeCallBack);
    }

    public void getSpecialEffect(int code,int size,String id) {
        // Each call supplies a new, empty ArticleListData for the response.
        DataInvokeUtil.getSpecialEffect(code,size,id,dataReciver,new ArticleListData());
    }

}
