/*
 * Builds the share grids from server configuration and installed apps. Each init method clears its
 * list, reads which platforms the server enables, and adds a platform's items only when its flag
 * is above 0 and the matching app is installed. The base grid also has fixed comment, copy-link
 * and collection entries. The poster helpers append extra items after the grid is built.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;

public class SBShareUtils extends ShareGridDataUtil {

    /**
     * Each label serves as both title and key, since every ShareGridItem here gets the same string
     * twice.
     */
    public static String Collect = "收藏";
    public static String Disabled = "屏蔽";
    public static String NoLike = "不感兴趣";
    public static String Report = "举报";
    public static String Save2Phone = "保存至手机";
    public static String SharePoster = "海报分享";

    /**
     * 按照后台配置的网格分享,动态产生
     *
     * @param context
     */
    @Override
    public void initAllowedGridData(Context context) {
        // Clearing first means repeated calls rebuild the grid instead of appending duplicates.
        if (allowedShareGridData.size() > 0) {
            allowedShareGridData.clear();
        }

        initFields(context);

        boolean hasQQ = false;
        boolean hasWeibo = false;
        boolean hasWeichat = false;


        // A null function bean leaves all three flags false, so this grid ends up empty.
        OtherFunctionBean bean = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();

        if (bean != null && bean.getShare().getQq() > 0) {
            hasQQ = true;
        }

        if (bean != null && bean.getShare().getWeibo() > 0) {
            hasWeibo = true;
        }

        if (bean != null && bean.getShare().getWechat() > 0) {
            hasWeichat = true;
        }

        // Order in this grid: WeiXinCircle, WeiXinFriend, QQ, QQZone, SinaWeiBo.
        if (hasWeichat && SocialShareControl.isWeiXinInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle, WeiXinCircle));
            allowedShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend, WeiXinFriend));
        }

        if (hasQQ && SocialShareControl.isQQInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(QQ, R.drawable.grid_qq, QQ));
            allowedShareGridData.add(new ShareGridItem(QQZone, R.drawable.grid_qzone, QQZone));
        }

        if (hasWeibo && SocialShareControl.isSinaInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(SinaWeiBo, R.drawable.grid_sina, SinaWeiBo));
        }
    }

    @Override
    public void initBaseShareGridData(Context context) {
        if (BaseShareGridData.size() > 0) {
            BaseShareGridData.clear();
        }

        initFields(context);

        boolean hasQQ = false;
        boolean hasWeibo = false;
        boolean hasWeichat = false;


        OtherFunctionBean bean = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();

        if (bean != null && bean.getShare().getQq() > 0) {
            hasQQ = true;
        }

        if (bean != null && bean.getShare().getWeibo() > 0) {
            hasWeibo = true;
        }

        if (bean != null && bean.getShare().getWechat() > 0) {
            hasWeichat = true;
        }

        // Comment always comes first and CopyLink and Collection always come last, whatever the
        // config.
        BaseShareGridData.add(new ShareGridItem(Comment, R.drawable.grid_write_comment, Comment));


        // Platforms come in a different order than in the allowed grid and use different icons.
        // Example: qq and weibo enabled, wechat off and only QQ installed gives Comment, QQ,
        // QQZone, CopyLink, Collection.
        if (hasWeichat && SocialShareControl.isWeiXinInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend, WeiXinFriend));
            BaseShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle_new, WeiXinCircle));
        }


        if (hasWeibo && SocialShareControl.isSinaInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(SinaWeiBo, R.drawable.grid_sina_new, SinaWeiBo));
        }


        if (hasQQ && SocialShareControl.isQQInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(QQ, R.drawable.grid_qq_new, QQ));
            BaseShareGridData.add(new ShareGridItem(QQZone, R.drawable.grid_qzone, QQZone));
        }

        BaseShareGridData.add(new ShareGridItem(CopyLink, R.drawable.grid_copy_link, CopyLink));
        BaseShareGridData.add(new ShareGridItem(Collection, R.drawable.grid_collection, Collection));
    }

    /**
     * 海报  发帖
     */
    public void initPostShareGrid(Context context){
        // Rebuilding clears the list, so the poster item must be added after it, or it would be
        // lost.
        initBaseShareGridData(context);
        addPosterShareItem();
    }
    /**
     * Appends without clearing or checking, so calling it twice adds two poster items.
     */
    public void addPosterShareItem() {
        BaseShareGridData.add(new ShareGridItem(SharePoster, R.drawable.share_poster_image, SharePoster));
    }

    /**
     * Like addPosterShareItem, it does no duplicate check, and a later initBaseShareGridData call
     * removes the item.
     */
    public void addSavePosterImage(){
        BaseShareGridData.add(new ShareGridItem(Save2Phone, R.drawable.save_share_poster, Save2Phone));
    }
}
