package com.fenralia.app.share.utils;

import android.content.Context;

import com.fenralia.app.share.R;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.model.ShareGridItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The entries of the share panel. Each label is both the title shown and the key of its entry;
 * the click handlers compare the tapped entry's label with these constants.
 */
public class ShareGridDataUtil {

    public static String WeiXinFriend = "微信好友";
    public static String WeiXinCircle = "朋友圈";
    public static String SinaWeiBo = "新浪微博";
    public static String QQ = "QQ";
    public static String QQZone = "QQ空间";
    public static String RenRen = "人人网";
    public static String CopyLink = "复制链接";
    public static String Comment = "评论";
    public static String Likes = "点赞";
    public static String Collection = "收藏";
    public static String CancelCollection = "取消收藏";

    /**
     * The entries the panel shows, in order; an item click position indexes this list.
     */
    public List<ShareGridItem> BaseShareGridData = new ArrayList<>();

    /**
     * The platforms this device can share to.
     */
    public List<ShareGridItem> allowedShareGridData = new ArrayList<>();

    /**
     * Clears the platform list before it is built again.
     */
    protected void initFields(Context context) {
        allowedShareGridData.clear();
    }

    /**
     * The platforms whose app is installed.
     */
    public void initAllowedGridData(Context context) {
        initFields(context);
        if (SocialShareControl.isWeiXinInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.share_grid_weixin, WeiXinFriend));
            allowedShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.share_grid_weixin_circle, WeiXinCircle));
        }
        if (SocialShareControl.isSinaInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(SinaWeiBo, R.drawable.share_grid_sina, SinaWeiBo));
        }
        if (SocialShareControl.isQQInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(QQ, R.drawable.share_grid_qq, QQ));
            allowedShareGridData.add(new ShareGridItem(QQZone, R.drawable.share_grid_qzone, QQZone));
        }
    }

    /**
     * The full panel: comment, the installed platforms, copy link, collection and like. Callers
     * remove what their page does not offer.
     */
    public void initBaseShareGridData(Context context) {
        BaseShareGridData.clear();
        initAllowedGridData(context);
        BaseShareGridData.add(new ShareGridItem(Comment, R.drawable.share_grid_comment, Comment));
        BaseShareGridData.addAll(allowedShareGridData);
        BaseShareGridData.add(new ShareGridItem(CopyLink, R.drawable.share_grid_copy_link, CopyLink));
        BaseShareGridData.add(new ShareGridItem(Collection, R.drawable.share_grid_collection, Collection));
        BaseShareGridData.add(new ShareGridItem(Likes, R.drawable.share_grid_like, Likes));
    }

    /**
     * Removes every entry whose label or key is the given one.
     */
    public void removeGridItem(String label) {
        Iterator<ShareGridItem> it = BaseShareGridData.iterator();
        while (it.hasNext()) {
            ShareGridItem item = it.next();
            if (label != null && (label.equals(item.label) || label.equals(item.key))) {
                it.remove();
            }
        }
    }

    /**
     * Shows the entry created with key under a new label, e.g. Collection as CancelCollection.
     */
    public void setGridItemLable(String key, String label) {
        ShareGridItem item = findItem(key);
        if (item != null) {
            item.label = label;
        }
    }

    public void setGridItemBadgeViewColor(String key, int color) {
        ShareGridItem item = findItem(key);
        if (item != null) {
            item.badgeColor = color;
        }
    }

    /**
     * The like entry's state: isSupport 1 is liked, the count shows on its badge.
     */
    public void initLike(String key, int isSupport, long supportCount) {
        ShareGridItem item = findItem(key);
        if (item != null) {
            item.selected = isSupport == 1;
            item.badgeCount = supportCount;
        }
    }

    protected ShareGridItem findItem(String key) {
        for (ShareGridItem item : BaseShareGridData) {
            if (key != null && (key.equals(item.key) || key.equals(item.label))) {
                return item;
            }
        }
        return null;
    }
}
