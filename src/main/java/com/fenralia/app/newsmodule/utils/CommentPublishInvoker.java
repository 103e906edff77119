/*
 * Submits comments and sends comment analytics. publishComment and publishMediaComment share the
 * same location logic: when AppConfig allows area display they send coordinates and an
 * administrative-area string, and otherwise they send null for both. area_text, the feature name,
 * is sent in either case when an address exists. Text comments reply through dataReciver. Media
 * comments reply through the inner CallBack, which parses the raw JSON itself and forwards the
 * result to the same callback reference. Community comments take a separate, simpler path.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.location.Address;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.ICommentObj;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.XUtils3BaseCallBack;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPublishInvoker extends BaseDataInvoker{

    public CommentPublishInvoker(DataInvokeCallBack<BaseMessageReceiver> callback){
        dataReciver = new BaseNewsListDataReciver(callback);
    }
    public void publishComment(int resTypeid, String resUserid, String content, ICommentObj listItem, String anonymous, String replyid, int commentType, Context context){
        AppConfig appConfig = new AppConfig(context);
        String coord = "";
        String area = "";
        String area_text = "";
        // The id is sent as text.
        String resid = "" + listItem.getId();
        if(AppFactoryGlobalConfig.locationAddress !=null){
            area_text = AppFactoryGlobalConfig.locationAddress.getFeatureName();
        }
        if(appConfig.isShowArea()){
            coord = AppFactoryGlobalConfig.longitude +","+ AppFactoryGlobalConfig.latitude;
            // This clears coord only when the joined text is shorter than two characters, which
            // needs both parts to render as empty. For example, two empty parts give ",".
            if (coord.length() < 2) coord = "";
            if(AppFactoryGlobalConfig.locationAddress !=null){
                Address locationAddress = AppFactoryGlobalConfig.locationAddress;
                // The address is joined as admin area, locality and feature name, e.g. "A,B,C".
                area = locationAddress.getAdminArea()+","+locationAddress.getLocality()+","+locationAddress.getFeatureName();
            }
            DataInvokeUtil.submitComment(resTypeid, resUserid, content, resid,
                    anonymous, replyid, commentType, area, coord, area_text, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), this.dataReciver, new BaseMessageReceiver());
        }else{
            // When area display is off, coord and area go as null rather than empty strings.
            DataInvokeUtil.submitComment(resTypeid, resUserid, content, resid,
                    anonymous, replyid, commentType, null, null, area_text, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), this.dataReciver, new BaseMessageReceiver());
        }
        // Only ArticleItem comments are reported to analytics.
        if(listItem instanceof ArticleItem){
            AnalysisUtils.commentAnalysis(context, (ArticleItem) listItem);
        }
    }
    public void publishMediaComment(UserInfo user, ArticleItem listItem, String content, File file, Context context){
        AppConfig appConfig=new AppConfig(context);
        String coord = "";
        String area = "";
        String area_text = "";
        String resid = ""+listItem.getId();
        if(AppFactoryGlobalConfig.locationAddress !=null){
            area_text = AppFactoryGlobalConfig.locationAddress.getFeatureName();
        }
        if(appConfig.isShowArea()){
            coord = AppFactoryGlobalConfig.longitude +","+ AppFactoryGlobalConfig.latitude;
            if (coord.length() < 2) {
                coord = "";
            }
            if(AppFactoryGlobalConfig.locationAddress !=null){
                Address locationAddress = AppFactoryGlobalConfig.locationAddress;
                area = locationAddress.getAdminArea()+","+
                        locationAddress.getLocality()+","+
                        locationAddress.getFeatureName();
            }
            // This path uses CallBack instead of dataReciver, and passes 0 as a fixed argument.
            DataInvokeUtil.submitMediaComment(user.getAvatar(), user.getNickname(), resid, user.getUserid(),
                    content, file, 0, area, coord, area_text, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), new CallBack());
        }else{
            DataInvokeUtil.submitMediaComment(user.getAvatar(), user.getNickname(), resid, user.getUserid(),
                    content, file, 0, null, null, area_text, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), new CallBack());
        }
        // Analytics runs right after the request is issued, without waiting for its result.
        AnalysisUtils.commentAnalysis(context, listItem);

    }

    public void publishCommunityComment(String postid, String content, String token, String userid, String replyId) {
        DataInvokeUtil.publishCommunityComment(postid,content,token,userid,replyId, dataReciver,new BaseMessageReceiver());
    }

    /**
     * userid and replyId are passed as null.
     */
    public void publishCommunityComment(String postid, String content, String token) {
        publishCommunityComment(postid,content,token,null,null);
    }


    /**
     * It forwards the media-comment reply to the callback held by dataReciver, doing nothing once
     * the invoker is disposed or the reference is null.
     */
    class CallBack extends XUtils3BaseCallBack<String> {
        @Override
        public void onSuccess(String result) {
            try {
                if (!CommentPublishInvoker.this.isDisposed() && CommentPublishInvoker.this.dataReciver.getReference()!=null) {
                    JSONObject jsonObject = new JSONObject(result);
                    BaseMessageReceiver bmr = new BaseMessageReceiver();
                    // The raw result string is parsed here because this path does not go through
                    // dataReciver's own parsing.
                    bmr.readFromJson(jsonObject);
                    CommentPublishInvoker.this.dataReciver.getReference().success(bmr);
                }
            } catch (JSONException e) {
                // A malformed reply is reported as a fault through onError, under the same
                // disposal and null checks.
                onError(e,true);
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (!CommentPublishInvoker.this.isDisposed()&& CommentPublishInvoker.this.dataReciver.getReference()!=null) {
                // The callback receives only the exception's message, which can be null.
                CommentPublishInvoker.this.dataReciver.getReference().fault(ex.getMessage());
            }
        }
    }
}
