/*
 * Sends comment-upvote and comment-delete requests through DataInvokeUtil. The constructor wraps
 * the callback in a BaseNewsListDataReciver and stores it in the inherited dataReciver, so both
 * requests report back to that one callback.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.newsmodule.model.CommentupListDataReceiver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class UpvoteCommentDataInvoker extends BaseDataInvoker {
    public UpvoteCommentDataInvoker(DataInvokeCallBack<? extends BaseMessageReceiver> callBack) {
        // dataReciver must be assigned here, before any request method runs, because every request
        // passes it as the target for results.
        BaseNewsListDataReciver<? extends BaseMessageReceiver> receiver = new BaseNewsListDataReciver<>(callBack);
        dataReciver = receiver;
    }

    public void getCommentList(String up_index, String article_id, String page_uid) {
        DataInvokeUtil.upvote_comment(up_index, article_id, page_uid, dataReciver, new CommentupListDataReceiver());
    }
    public void  deleteComment(String commentId,String articleId){
        // The delete result is parsed into a plain BaseMessageReceiver, not a list receiver.
        DataInvokeUtil.deleteComment(  commentId, articleId,dataReciver,new BaseMessageReceiver());
    }
}
