/*
 * Requests comment lists through DataInvokeUtil and delivers each reply, parsed as
 * CommentListDataReceiver, to the callback given at construction.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.newsmodule.model.CommentListDataReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class CommentListDataInvoker extends BaseDataInvoker {

    public CommentListDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> callback){
        this.dataReciver = new BaseNewsListDataReciver(callback);
    }

    public void getCommentList(int type, String id, int skip, String userid) {
        DataInvokeUtil.getCommentList(type,id,skip,userid,this.dataReciver,new CommentListDataReceiver());
    }

    /**
     * This is the same request as the four-argument overload with type fixed at 1.
     */
    public void getCommentList(String aid, int skip, String userid) {
        DataInvokeUtil.getCommentList(1,aid,skip,userid,this.dataReciver,new CommentListDataReceiver());
    }

    public void getCommunityCommentList(String id, int skip){
        // skip is sent as text, e.g. 20 becomes "20", and the last two request arguments are null.
        DataInvokeUtil.getCommunityCommentList(id,""+skip,null,null,this.dataReciver,new CommentListDataReceiver());
    }
}
