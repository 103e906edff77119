/*
 * Submits a comment reply with location details and device info, and returns the parsed
 * ReplyListHelper to the caller's callback. Location comes from global values in
 * AppFactoryGlobalConfig. The AppConfig area flag decides whether coordinates and an address
 * string are sent with the request.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.location.Address;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.ReplyListHelper;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

public class ReplyCommentInvoker extends BaseDataInvoker {

    public ReplyCommentInvoker(DataInvokeCallBack<ReplyListHelper> reciverHandler) {

        dataReciver = new ReplyCommentReceiverHandler(reciverHandler);
    }

    /**
     * 提交评论,自动判断，是否对评论加入地理坐标
     * @param context
     * @param contentId
     * @param articleId
     * @param content
     * @param city
     * @param parentId
     * @param replyId
     * @param replyContent
     * @param fromUserId
     * @param fromUserName
     * @param replyUserId
     * @param replyUserName
     */
    public void submitReplayComment(Context context, int contentId, String articleId, String content, String city, String parentId, String replyId, String replyContent,
                                    String fromUserId, String fromUserName, String replyUserId, String replyUserName) {

        AppConfig config = new AppConfig(context);

        // leibie holds the place's feature name when a location is known. It is sent in both
        // branches, even when the area is not shown.
        StringBuffer leibie = new StringBuffer();

        if (AppFactoryGlobalConfig.locationAddress != null) {
            leibie.append(AppFactoryGlobalConfig.locationAddress.getFeatureName());
        }


        if (config.isShowArea()) {
            StringBuffer buffer = new StringBuffer();
            //坐标
            StringBuffer point = new StringBuffer();
            // Builds "longitude,latitude". If both values append as empty text, only "," remains
            // (length 1) and the buffer is cleared, so an empty string is sent instead of a lone
            // comma.
            point.append(AppFactoryGlobalConfig.longitude);
            point.append(",");
            point.append(AppFactoryGlobalConfig.latitude);

            if (point.length() < 2) {
                point.setLength(0);
            }

            // The address is sent as "province,city,feature". With no known location it stays
            // empty; a null part appears as the text null, since StringBuffer appends null that
            // way.
            if (AppFactoryGlobalConfig.locationAddress != null) {
                Address address = AppFactoryGlobalConfig.locationAddress;
                buffer.append(address.getAdminArea());//省
                buffer.append(",");
                buffer.append(address.getLocality());//市
                buffer.append(",");
                buffer.append(address.getFeatureName());//详细地址
            }

            DataInvokeUtil.submitReplayComment(contentId, articleId, content, city, parentId, replyId, replyContent, fromUserId, fromUserName, replyUserId,
                    replyUserName, point.toString(), buffer.toString(), leibie.toString(), DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new ReplyListHelper());

        } else {
            // With the area hidden, coordinates and address are sent as null rather than as empty
            // strings.
            DataInvokeUtil.submitReplayComment(contentId, articleId, content, city, parentId, replyId, replyContent, fromUserId, fromUserName, replyUserId,
                    replyUserName, null, null, leibie.toString(), DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new ReplyListHelper());
        }
    }

    /**
     * Only passes the reply callback to BaseDataReciverHandler and adds no behavior of its own.
     */
    class ReplyCommentReceiverHandler extends BaseDataReciverHandler<ReplyListHelper> {

        public ReplyCommentReceiverHandler(DataInvokeCallBack<ReplyListHelper> replyCallBack) {
            super(replyCallBack);
        }
    }
}
