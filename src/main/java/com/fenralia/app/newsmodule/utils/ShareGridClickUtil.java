/*
 * Routes a tap on a share-panel cell to its action: the cell's label, found by position in the
 * grid data, selects commenting, link copying, liking, collecting, or a share to one of the
 * platforms in shareMediaMap. A platform share may first ask the user to allow opening the other
 * app, and keeps that answer in MMKV. share() then builds a SocialShareInfo from the article and
 * hands it to SocialShareControl. When share() reports that a share started, a ShareListenerImpl
 * is registered to report a completed share to acquisition and the click collector.
 * handleShareUrlParam rewrites the query of every URL that is shared or copied.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.WebUrlContractParam;
import com.fenralia.app.model.utils.WebViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.datacollect.IButtonClickDataCollect;
import com.fenralia.app.reslib.analysis.AnalysisModel;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.SocialShareInfo;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.utils.DialogUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享面板点击处理，分享项对应的平台：
 *
 * @see SHARE_MEDIA#WEIXIN_CIRCLE
 * @see SHARE_MEDIA#WEIXIN
 * @see SHARE_MEDIA#SINA
 * @see SHARE_MEDIA#QQ
 * @see SHARE_MEDIA#QZONE
 * @see SHARE_MEDIA#RENREN
 *
 * */
public class ShareGridClickUtil {
    /**
     * Maps the labels of the six social platforms to their SHARE_MEDIA values. shareHandle uses
     * containsKey on this map to decide that a label is a platform share, so a label missing here
     * never reaches share().
     */
    public static final Map<String,SHARE_MEDIA> shareMediaMap = new HashMap<>();
    static {
        shareMediaMap.put(ShareGridDataUtil.WeiXinFriend,SHARE_MEDIA.WEIXIN);
        shareMediaMap.put(ShareGridDataUtil.WeiXinCircle,SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMediaMap.put(ShareGridDataUtil.SinaWeiBo,SHARE_MEDIA.SINA);
        shareMediaMap.put(ShareGridDataUtil.QQ,SHARE_MEDIA.QQ);
        shareMediaMap.put(ShareGridDataUtil.QQZone,SHARE_MEDIA.QZONE);
        shareMediaMap.put(ShareGridDataUtil.RenRen,SHARE_MEDIA.RENREN);
    }

    /**
     *
     * @param itemId index of ShareGridDataUtil.BaseShareGridData
     * @param articleItem detail data or simplified
     * @param catalogItem catalog item
     * @param activity activity
     * @param iButtonClickDataCollect button click data collection, may be null
     *
     * */
    public static void ShareGridClickHandle(CollectionController collectionController, ShareGridDataUtil shareGridDataUtil, int itemId, ArticleItem articleItem, CatalogItem catalogItem, Activity activity, NewsLikePresenter newsLikePresenter, IButtonClickDataCollect iButtonClickDataCollect){
        // itemId is a position in BaseShareGridData and must be below that list's size, or get
        // throws. collection() is called for either collection label, and the label then still
        // goes to shareHandle, where no branch matches the collection labels.
        String label = shareGridDataUtil.BaseShareGridData.get(itemId).label;
        if (collectionController!=null && (ShareGridDataUtil.Collection.equals(label) || ShareGridDataUtil.CancelCollection.equals(label))){
            if (articleItem != null) {
                // A null articleItem keeps whatever article the controller already holds instead
                // of clearing it.
                collectionController.articleItem = articleItem;
            }
            collectionController.collection();
        }
        shareHandle(label,articleItem,catalogItem,activity,newsLikePresenter,iButtonClickDataCollect);
    }

    public static void ShareGridClickHandle(CollectionController collectionController, ShareGridDataUtil shareGridDataUtil, int itemId, ArticleItem articleItem, CatalogItem catalogItem, Activity activity, NewsLikePresenter newsLikePresenter){
        // Same as the full overload with no click collector, so like and forward events are not
        // reported.
        ShareGridClickHandle(collectionController,shareGridDataUtil,itemId,articleItem,catalogItem,activity,newsLikePresenter,null);
    }

    /**
     * Does no collection handling, so a collection label picked through this overload reaches
     * shareHandle and has no effect.
     */
    public static void ShareGridClickHandle(ShareGridDataUtil ShareGridDataUtil, int itemId, ArticleItem articleItem, CatalogItem catalogItem, Activity activity, NewsLikePresenter newsLikePresenter){
        String label = ShareGridDataUtil.BaseShareGridData.get(itemId).label;
        shareHandle(label,articleItem,catalogItem,activity,newsLikePresenter);
    }
    /**
     * For callers that already hold a label constant from ShareGridDataUtil; no grid lookup is
     * done.
     */
    public static void ShareGridClickHandle(String label, ArticleItem articleItem, CatalogItem catalogItem, Activity activity, NewsLikePresenter newsLikePresenter){
        shareHandle(label,articleItem,catalogItem,activity,newsLikePresenter);
    }

    /**
     * A null article reports nothing.
     */
    private static void shareAcquisitionProcessor(UserInfo userInfo, ArticleItem articleItem, String label){
        if(articleItem == null)
            return;
        // Sends the article id as text, the domain of its URL, the URL, title, content and the
        // platform label.
        AcquisitionManager.getInstance().share(userInfo, ""+articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()),
                articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent(), label);
    }

    private static void shareHandle(String label, ArticleItem articleItem, CatalogItem catalogItem, Activity activity, NewsLikePresenter newsLikePresenter){
        shareHandle(label,articleItem,catalogItem,activity,newsLikePresenter,null);
    }
    private static void shareHandle(String label, ArticleItem articleItem, CatalogItem catalogItem, Activity activity, NewsLikePresenter newsLikePresenter, IButtonClickDataCollect iButtonClickDataCollect){
        UserInfo userInfo = UserInfo.getUserInfo(activity);
        String userId = userInfo.getUserid();
        // The display name falls back to the username when the nickname is empty.
        String userName = TextUtils.isEmpty(userInfo.getNickname())?userInfo.getUsername():userInfo.getNickname();
        // Opens XCommentActivity with the article as the "data" extra; a null article is passed on
        // as it is.
        if (ShareGridDataUtil.Comment.equals(label)){
            Intent intent = new Intent();
            intent.putExtra("data",articleItem);
            intent.setClass(activity, XCommentActivity.class);
            activity.startActivity(intent);
        }else if (ShareGridDataUtil.CopyLink.equals(label)) {
            // Copying needs a non-empty article URL. The copied text is the rewritten URL from
            // handleShareUrlParam, which always carries share=true.
            if(articleItem != null && !TextUtils.isEmpty(articleItem.getUrl())) {
                Utility.copyText(handleShareUrlParam(articleItem.getUrl()), activity);
                ToastUtil.show(activity, R.string.copylink_success);
            } else{
                ToastUtil.show(activity, R.string.copylink_failed);
            }
        }
        else if (ShareGridDataUtil.Likes.equals(label)){
            // Likes does nothing without a presenter. getIsSupport() is read as the current like
            // state: 0 sends an add, 1 sends a cancel, and any other value sends nothing but is
            // still reported to the collector as false.
            if (newsLikePresenter != null){
                if (userInfo.isLogin()) {
                    if (newsLikePresenter != null) {
                        if (newsLikePresenter.getIsSupport() == 0) {
                            newsLikePresenter.addLikeDataInvoke.addNewsLike(activity, articleItem,userInfo.getUserid());
                        } else if (newsLikePresenter.getIsSupport() == 1) {
                            newsLikePresenter.addLikeDataInvoke.cancelNewsLike(articleItem.getId(), userInfo.getUserid());
                        }
                        if (iButtonClickDataCollect != null) {
                            // getIsSupport() is read again here, after the add or cancel request
                            // was issued, and true is reported when it is 0.
                            iButtonClickDataCollect.collectLike(newsLikePresenter.getIsSupport() == 0, ""+articleItem.getCatalogId(), ""+articleItem.getId());
                        }
                    }
                }else if(AppFactoryGlobalConfig.getAppServerConfigInfo(activity).touristSupport == 1){
                    newsLikePresenter.addLikeDataInvoke.addNewsLike(activity, articleItem,"");
                    if (iButtonClickDataCollect != null) {
                        iButtonClickDataCollect.collectLike(true, ""+articleItem.getCatalogId(), ""+articleItem.getId());
                    }
                }else {
                    // With neither login nor guest support, the user is asked to log in and the
                    // login flow starts.
                    intoLogin(activity);
                }
            }
        }else if (shareMediaMap.containsKey(label)) {
            // The consent flags persist in the default MMKV store; after an agreed dialog sets a
            // flag to true, later taps for that app skip the dialog.
            boolean isOpenWeiXinSdk = MMKV.defaultMMKV().getBoolean("openWeiXin", false);
            boolean isOpenQQSdk = MMKV.defaultMMKV().getBoolean("openQQ", false);
            // WeChat and Moments without consent show the dialog, and the share runs only from
            // onAgree. Declining leaves the flag false, so the dialog appears again on the next
            // tap.
            if((label == ShareGridDataUtil.WeiXinFriend || label == ShareGridDataUtil.WeiXinCircle) && !isOpenWeiXinSdk){
                DialogUtils.showOpenAppDialog("是否允许好看宽屏APP\n打开微信", activity, new DialogUtils.OnOpenAppCallback() {
                    @Override
                    public void onAgree() {
                        MMKV.defaultMMKV().putBoolean("openWeiXin", true);
                        share(shareMediaMap.get(label), articleItem, activity);
                    }
                });
            }else if((label == ShareGridDataUtil.QQ || label == ShareGridDataUtil.QQZone) && !isOpenQQSdk){
                // Same consent flow for QQ and QZone, using the "openQQ" flag.
                DialogUtils.showOpenAppDialog("是否允许好看宽屏APP\n打开QQ", activity, new DialogUtils.OnOpenAppCallback() {
                    @Override
                    public void onAgree() {
                        MMKV.defaultMMKV().putBoolean("openQQ", true);
                        share(shareMediaMap.get(label), articleItem, activity);
                    }
                });
            }else {
                // The listener is added only when share() starts a share, and removes itself on
                // complete, cancel or error.
                if (share(shareMediaMap.get(label), articleItem, activity)) {
                    SocialShareControl.addSocialShareListener(new ShareListenerImpl(activity, userInfo, articleItem, label, iButtonClickDataCollect));
                }
            }
        }
    }

    /**
     * Holds what a completed share must report. Each instance is registered for one started share
     * and unregisters itself on complete, cancel or error.
     */
    static class ShareListenerImpl implements SocialShareControl.SocialShareListener{
        private Context context;
        private UserInfo userInfo;
        private ArticleItem articleItem;
        private String label;
        private IButtonClickDataCollect iButtonClickDataCollect;

        ShareListenerImpl(Context context, UserInfo userInfo, ArticleItem articleItem, String label, IButtonClickDataCollect iButtonClickDataCollect){
            this.context = context;
            this.userInfo = userInfo;
            this.articleItem = articleItem;
            this.label = label;
            this.iButtonClickDataCollect = iButtonClickDataCollect;
        }

        @Override
        public void shareComplete() {
            Log.e("SHARE","SUCCESS SHARE");

            // articleItem is non-null here because the listener is added only when share()
            // returned true, and share() returns true only for a non-null item.
            ShareGridClickUtil.shareAcquisitionProcessor(userInfo, articleItem, label);

            if(iButtonClickDataCollect != null){
                iButtonClickDataCollect.collectForward(articleItem.getUrl(), label, ""+articleItem.getCatalogId(), ""+articleItem.getId(), articleItem.getReferName(), articleItem.getTitle());
            }

            // Without this removal the listener would stay registered with SocialShareControl
            // after its share ended.
            SocialShareControl.removeSocialShareListener(this);
        }

        @Override
        public void shareCancel(String platform) {
            Log.e("SHARE","CANCEL SHARE");

            SocialShareControl.removeSocialShareListener(this);
        }

        @Override
        public void shareError(String platform, Throwable e) {
            Log.e("SHARE","ERROR SHARE");

            SocialShareControl.removeSocialShareListener(this);
        }
    }

    /**
     * Only Comment and Likes lead to an action here. Comment opens XCommentActivity without
     * article data, and Likes sends a logged-out user to login. For a logged-out user, either
     * collection label only sets the user id of the in-memory UserInfo to a fixed string.
     */
    public static void ShareGridClickHandleBitmap(ShareGridDataUtil shareGridDataUtil, int itemId, Activity activity, NewsLikePresenter newsLikePresenter){
        String label = shareGridDataUtil.BaseShareGridData.get(itemId).label;
        UserInfo userInfo = UserInfo.getUserInfo(activity);
        if (ShareGridDataUtil.CancelCollection.equals(label)){
            if (!userInfo.isLogin()){
                userInfo.setUserid("UserInfo");
            }
        }else if (ShareGridDataUtil.Collection.equals(label)){
            if (!userInfo.isLogin()){
                userInfo.setUserid("UserInfo");
            }
        }else if (ShareGridDataUtil.Comment.equals(label)){
            Intent intent = new Intent();
            intent.setClass(activity, XCommentActivity.class);
            activity.startActivity(intent);
        }else if (ShareGridDataUtil.CopyLink.equals(label)){
        }
        else if (ShareGridDataUtil.WeiXinFriend.equals(label)){
        }else if (ShareGridDataUtil.WeiXinCircle.equals(label)){
        }else if (ShareGridDataUtil.SinaWeiBo.equals(label)){
        }else if (ShareGridDataUtil.QQ.equals(label)){
        }else if (ShareGridDataUtil.QQZone.equals(label)){
        }else if (ShareGridDataUtil.RenRen.equals(label)){
        }
        else if (ShareGridDataUtil.Likes.equals(label)){
            if (userInfo.isLogin()){
                if (newsLikePresenter != null) {
                    if (newsLikePresenter.getIsSupport() == 0) {
                    } else if (newsLikePresenter.getIsSupport() == 1) {
                    }
                }
            }else {
                intoLogin(activity);
            }
        }
    }

    /**
     * An empty umengkey resource stops with a tip. context is used unchecked from the tenant check
     * on, so it must be non-null. Returns whether a share was started.
     */
    public static boolean share(SHARE_MEDIA  share_media,ArticleItem item, Activity context){
        if (context != null && TextUtils.isEmpty(context.getResources().getString(R.string.umengkey))){
            ToastUtil.show(context,R.string.config_umsharekey_tips);
            return false;
        }

        // Only when the tenantid resource equals tenantid_dmqh are shares capped per user per day
        // at dmqh_share_maxcount. For example, with a cap of 3 and a recorded count of 3, the tip
        // is shown and false is returned. This method does not raise the count itself.
        String tenantid = context.getResources().getString(R.string.tenantid);
        if (context.getResources().getString(R.string.tenantid_dmqh).equals(tenantid)){
            AppConfig appConfig = new AppConfig(context);
            String userid= UserInfo.getUserInfo(context).getUserid();
            int maxcount = context.getResources().getInteger(R.integer.dmqh_share_maxcount);

            if (appConfig.getEveryDayShareCount(userid)>=maxcount){
                ToastUtil.show(context,R.string.dmqh_overmax_sharetip);
                return false;
            }
        }

        if (item!=null){

            // Analytics and share statistics are sent before the share is built, so they are
            // recorded even if the share is later cancelled or fails. A guest is sent as user id
            // "0" with an empty username.
            AnalysisUtils.shareAnalysis(context,share_media.toString(),item);
            DataInvokeUtil.shareStatistics("" + item.getId(), AnalysisModel.getNewsFromSystem(item.getType()),share_media.toString(), UserInfo.isLogin(context)?UserInfo.getUserInfo(context).getUserid():"0"
                    , UserInfo.isLogin(context)?UserInfo.getUserInfo(context).getUsername():"", null, new BaseMessageReceiver());

            // An image string that is not a JSON array only prints the stack trace, and the share
            // goes on.
            if (item.getType() == 2){
                try {
                    JSONArray jsonArray = new JSONArray( item.getImage());
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        String img = jsonObject.optString("src");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // The summary comes from the item's own summary first. Failing that, items whose
            // fromComponent is not 1 use the server's article summary, and failing both it is a
            // space plus a tab. The later overrides only apply non-empty values, so the summary
            // passed on is never empty.
            String summary = "";
            if (item.getFromComponent() != 1){
                summary = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getArticle_summary();
            }

            if (!TextUtils.isEmpty(item.getSummary())){
                summary = item.getSummary();
            }else if (TextUtils.isEmpty(summary)){
                summary = " \t";
            }

            // Component items of type 4 prefer share_title over title and share_abstract over the
            // summary, and the movie's share title and summary override both when they are
            // non-empty.
            if (item.getFromComponent() == 1 && item.getType() == 4){
                String title = " \t";
                if (item.getShare_title() != null && !TextUtils.isEmpty(item.getShare_title())){
                    title = item.getShare_title();
                }else {
                    title = item.getTitle();
                    if (TextUtils.isEmpty(title)){
                        title = " \t";
                    }
                }
                if (item.getShare_abstract() != null && !TextUtils.isEmpty(item.getShare_abstract())){
                    summary = item.getShare_abstract();
                }
                if (item.getMovie() != null){
                    if (!TextUtils.isEmpty(item.getMovie().getShareTitle())){
                        title = item.getMovie().getShareTitle();
                    }
                    if (!TextUtils.isEmpty(item.getMovie().getShareSummary())){
                        summary = item.getMovie().getShareSummary();
                    }
                }
                SocialShareInfo socialShareInfo = new SocialShareInfo(item.getUrl(),title,summary,getShareLogo(item));
                if ((share_media==SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) && item.getType() == 1008611){
                    if (!TextUtils.isEmpty(item.getWechatUrl())){
                        socialShareInfo.shareUrl = item.getWechatUrl();
                    }
                }
                // Every branch passes the final URL through handleShareUrlParam, so a null or
                // empty URL becomes an empty string.
                socialShareInfo.shareUrl = handleShareUrlParam(socialShareInfo.shareUrl);
                SocialShareControl.share(context,share_media,socialShareInfo);
            }else if (item.getType() == 16){
                String title = " \t";
                if (!TextUtils.isEmpty(item.getTitle())){
                    title = item.getTitle();
                }

                if (item.getMovie() != null){
                    if (!TextUtils.isEmpty(item.getMovie().getShareTitle())){
                        title = item.getMovie().getShareTitle();
                    }
                    if (!TextUtils.isEmpty(item.getMovie().getShareSummary())){
                        summary = item.getMovie().getShareSummary();
                    }
                }
                SocialShareInfo socialShareInfo = new SocialShareInfo(item.getUrl(),title,summary,getShareLogo(item));
                // For type 16, WeChat and Moments share the redirect URL, and every other platform
                // shares the plain URL.
                switch (share_media){
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                        socialShareInfo.shareUrl = item.getRedirectUrl();
                        break;
                    default:
                        socialShareInfo.shareUrl = item.getUrl();
                        break;
                }
                socialShareInfo.shareUrl = handleShareUrlParam(socialShareInfo.shareUrl);
                SocialShareControl.share(context,share_media,socialShareInfo);
            }else {
                String title = " \t";
                if (!TextUtils.isEmpty(item.getTitle())){
                    title = item.getTitle();
                }
                if (item.getMovie() != null){
                    if (!TextUtils.isEmpty(item.getMovie().getShareTitle())){
                        title = item.getMovie().getShareTitle();
                    }
                    if (!TextUtils.isEmpty(item.getMovie().getShareSummary())){
                        summary = item.getMovie().getShareSummary();
                    }
                }
                SocialShareInfo socialShareInfo = new SocialShareInfo(item.getUrl(),title,summary,getShareLogo(item));
                // Items of type 1008611 shared to WeChat or Moments use the wechat URL when it is
                // non-empty; all other cases keep item.getUrl().
                if ((share_media==SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) && item.getType() == 1008611){
                    if (!TextUtils.isEmpty(item.getWechatUrl())){
                        socialShareInfo.shareUrl = item.getWechatUrl();
                    }
                }
                socialShareInfo.shareUrl = handleShareUrlParam(socialShareInfo.shareUrl);
                SocialShareControl.share(context,share_media,socialShareInfo);
            }
            // Points are added with the argument 4 for every share handed to SocialShareControl.
            // The last argument is "1" only when the movie is marked as study content; otherwise
            // it is "0".
            Addintegral.addintegral(context, 4,(item.getMovie() != null && "1".equals(item.getMovie().getIsStudyContent()))?"1":"0");
            return true;
        }else {
            ToastUtil.show(context,R.string.share_failed);
            return false;
        }
    }

    /**
     * Returns null, so every SocialShareInfo built in share() gets a null logo.
     */
    protected static String getShareLogo(ArticleItem item){
        return null;
    }

    /***
     * 处理分享地址参数：未标记appfactoryHaveUser时移除用户信息参数，并添加share参数
     */
    public static String handleShareUrlParam(String url) {
        // Parses the query into a map and strips the user fields unless appfactoryHaveUser is
        // exactly "true". The app_share fields and mfSign are always stripped, and share=true is
        // added. The result is rebuilt on the part before the first '?'. For example, a?uid=7&x=1
        // becomes "a?" plus the encoded x=1 and share=true.
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> map = WebViewUtils.getUrlParms(url);
            boolean appfactoryHaveUser = false;
            if (map.containsKey("appfactoryHaveUser")) {
                appfactoryHaveUser = "true".equals(map.get("appfactoryHaveUser")) ? true : false;
            }
            if (!appfactoryHaveUser) {
                removeKey(map, "userName", "nickname", "avatar", "mobile", "token", "uid", "userid");
            }
            removeKey(map, "app_share_title", "app_share_summary", "app_share_logo", "mfSign");
            map.put("share", "true");
            String baseUrl = url;
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    baseUrl = url.substring(0, url.indexOf("?"));
                }
            }
            String urlParam = WebUrlContractParam.parseMap2HTTPParam(map);
            url = baseUrl + "?" + urlParam;
        } else {
            // Empty or null input gives an empty string rather than a bare "?share=true".
            url = "";
        }

        return url;
    }

    /**
     * Changes the map in place. Each non-empty key present in the map is removed, while null,
     * empty and absent keys are skipped.
     */
    protected static void removeKey(Map<String, String> map, String... keys) {
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                if (!TextUtils.isEmpty(key)) {
                    if (map.containsKey(key)) {
                        map.remove(key);
                    }
                }
            }
        }
    }

    /**
     * Shows the please-login toast before starting the login flow.
     */
    protected static void intoLogin(Context context){
        ToastUtil.show(context,R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

}
