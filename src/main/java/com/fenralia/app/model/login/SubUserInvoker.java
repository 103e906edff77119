package com.fenralia.app.model.login;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/** Asks the community server for the users a new member may subscribe to, a page at a time. */
public class SubUserInvoker extends BaseDataInvoker {

    public SubUserInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> callBack) {
        super(callBack);
    }

    public void getSubFindPage(String uid, String token, int page, String authorizationSpider) {
        DataInvokeUtil.getSubFindPage(uid, token, page, authorizationSpider, dataReciver, new BaseMessageReceiver());
    }
}
