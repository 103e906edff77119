/*
 * Loads one page of a user's comments, and hands the results to the caller's callback through the
 * news-list receiver stored in dataReciver.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.newsmodule.model.UserCommentDataReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class UserCommentListDataInvoker extends BaseDataInvoker {
    public UserCommentListDataInvoker(DataInvokeCallBack<?extends BaseMessageReceiver> call) {
        super();
        dataReciver = new BaseNewsListDataReciver<>(call);
    }

    /**
     * The UserCommentDataReceiver parses each response, and dataReciver passes the parsed result
     * to the callback.
     */
    public void getCommentList(String userid,int page) {
        DataInvokeUtil.user_comment(userid,page,dataReciver,new UserCommentDataReceiver());
    }
}
