/*
 * Configures the Umeng share SDK and shares content to third-party platforms. initAppKey must run
 * first: it builds the UMShareAPI instance used here and by SocialLoginControl, reads platform ids
 * and keys from string resources and registers only platforms whose pair is complete. share picks
 * a builder by a numeric type. Each builder wraps fields of a SocialShareInfo in an SDK media
 * object and fires a ShareAction whose callback is one lazily created UMShareListener, which
 * relays results to the registered SocialShareListener list. Helpers check whether a client app is
 * installed, shrink thumbnails and shorten long text.
 */
package com.fenralia.app.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenralia.app.share.socialuserinfo.SocialUserInfo;
import com.fenralia.app.share.utils.FileUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SocialShareControl {
    final static String DESCRIPTOR = "com.umeng.share";
    /**
     * Stays null until initAppKey runs. The onActivityResult and session-deletion paths check for
     * that, while the login and share calls assume it is set.
     */
    public static UMShareAPI shareAPI;
    static final String TAG = SocialShareControl.class.getSimpleName();

    public static final int ShareContentLength = 100;
    public static final int ShareMessageContentLength = 40;
    /**
     * Package names compared exactly against installed packages by isPkgInstall.
     */
    public static final String QQ_PKG_NAME = "com.tencent.mobileqq";
    public static final String WEIBO_PKG_NAME = "com.sina.weibo";
    public static final String WEIXIN_PKG_NAME = "com.tencent.mm";
    public static boolean addSinaSSO = true;

    /**
     * 新浪微博授权回调Url
     */
    public static String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

    /**
     * Filled from string resources by initAppKey. An empty id or key marks the platform as
     * unconfigured, both for registration here and for session deletion in SocialLoginControl.
     */
    protected static String APPKEY;
    protected static String ShareQQAppId;
    protected static String ShareQQAppKey;
    protected static String ShareWeiXinAppId;
    protected static String ShareWeiXinAppSecurtiyKey;
    protected static String ShareSinaWeiBoAppId;
    protected static String ShareSinaWeiBoAppKey;
    /**
     * Add and remove are synchronized on the class, and the relay callbacks iterate a copy, so a
     * listener may unregister itself while being notified.
     */
    protected static ArrayList<SocialShareListener> listeners = new ArrayList<SocialShareListener>();


    /**
     * 有此方法初始化一些参数
     *
     * @param context
     */
    public static void initAppKey(Context context) {
        FileUtil.initPackage(context);
        UMShareConfig config = new UMShareConfig();
        // Turns on the SDK's share edit screen for platforms that support one.
        config.isOpenShareEditActivity(true);

        // 新浪授权类型
        config.setSinaAuthType(1);

        // The config is applied right after the API is obtained, before any share or login uses
        // it.
        shareAPI = UMShareAPI.get(context);
        shareAPI.setShareConfig(config);
        // SocialUserInfo gender text is filled from localized resources here, so profiles parsed
        // before initAppKey would not get these strings.
        SocialUserInfo.MALE = context.getResources().getString(R.string.male);
        SocialUserInfo.FEMALE = context.getResources().getString(R.string.female);

        // The chained assignment sets the SDK's global app key and keeps a copy in APPKEY.
        SocializeConstants.APPKEY = APPKEY = context.getString(R.string.umengkey);
        ShareQQAppId = context.getString(R.string.share_platform_qqid);
        ShareQQAppKey = context.getString(R.string.share_platform_qqkey);
        ShareWeiXinAppId = context.getString(R.string.share_platform_weixinid);
        ShareWeiXinAppSecurtiyKey = context.getString(R.string.share_platform_weixinkey);
        ShareSinaWeiBoAppId = context.getString(R.string.share_platform_sinaweiboid);
        ShareSinaWeiBoAppKey = context.getString(R.string.share_platform_sinaweibokey);
        // The resource value replaces the field's initial URL, so the Weibo registration below
        // always uses the resource.
        REDIRECT_URL = context.getString(R.string.REDIRECT_URL);

        // A platform is registered only when both its values are non-empty. For example, a Weixin
        // id with an empty key leaves Weixin unconfigured.
        if (!isEmptyStr(ShareWeiXinAppId, ShareWeiXinAppSecurtiyKey)) {
            PlatformConfig.setWeixin(ShareWeiXinAppId, ShareWeiXinAppSecurtiyKey);
        }
        if (!isEmptyStr(ShareSinaWeiBoAppId, ShareSinaWeiBoAppKey)) {
            PlatformConfig.setSinaWeibo(ShareSinaWeiBoAppId, ShareSinaWeiBoAppKey, REDIRECT_URL);
        }

        if (!isEmptyStr(ShareQQAppId, ShareQQAppKey)) {
            PlatformConfig.setQQZone(ShareQQAppId, ShareQQAppKey);
        }
    }

    /**
     * Requests run-time permissions only on Android 6.0 and later. The context is cast to
     * Activity, so any other context throws ClassCastException. Answers arrive in that Activity's
     * onRequestPermissionsResult with request code 150.
     */
    public final static void requestPermissions(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permisions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ((Activity) mContext).requestPermissions(permisions, 150);

        }
    }

    /**
     * A null listener is ignored, and a listener already present by equals is not added twice.
     */
    public synchronized static void addSocialShareListener(SocialShareListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns true as soon as any argument is null or empty, for example ("id", "") gives true.
     * With no arguments it returns false.
     */
    static boolean isEmptyStr(String... strs) {
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }


    /**
     * A null listener is ignored; otherwise the first equal entry is removed, under the same class
     * lock as add.
     */
    public synchronized static void removeSocialShareListener(SocialShareListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }

    }

    /**
     * 第三方分享方法
     *
     * @param context
     * @param platform
     */
    public static void share(Activity context, SHARE_MEDIA platform, final SocialShareInfo media) {
        // Uses the type stored on the share info itself.
        share(context, platform, media, media.SHARE_TYPE);
    }


    /**
     * 分享回调监听
     */
    protected static UMShareListener listener;

    /**
     * 直接分享图片
     */
    public static void share(Activity context, SHARE_MEDIA platform, Bitmap bitmap) {
        // A null bitmap returns silently: nothing is shared and no share listener is told.
        if (bitmap == null) {
            return;
        }
        // The shared callback must exist before setCallback, or the action would carry a null
        // callback.
        initListener(context);
        ShareAction shareAction = new ShareAction(context);
        shareAction.setPlatform(platform);
        shareAction.setCallback(listener);

        shareAction.withMedia(new UMImage(context, bitmap));
        shareAction.share();

    }

    /**
     * 包是否已经安装
     *
     * @param context
     * @param pkgName
     */
    public static boolean isPkgInstall(Context context, String pkgName) {
        // Linear scan over every installed package with an exact, case-sensitive match. A null
        // pkgName throws NullPointerException once any package is listed.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (pkgName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 按分享类型分享
     *
     * @param context
     * @param platform
     * @param media
     * @param sharetype 分享类型
     */
    public static void share(Activity context, SHARE_MEDIA platform, final SocialShareInfo media, int sharetype) {

        // Codes outside 1 to 8 match no case, so nothing is shared and no listener is called.
        switch (sharetype) {
            case 1:
                shareWeb(context, platform, media);
                break;
            case 2:
                shareText(context, platform, media);
                break;
            case 3:
                shareImage(context, platform, media);
                break;
            case 4:
                shareImageList(context, platform, media);
                break;
            case 5:
                shareVideo(context, platform, media);
                break;
            case 6:
                shareMusic(context, platform, media);
                break;
            case 7:
                shareEmoji(context, platform, media);
                break;
            case 8:
                shareMin(context, platform, media);
                break;
        }
    }

    /**
     * 新浪是否已经安装
     *
     * @param context
     */
    public static boolean isSinaInstall(Context context) {
        return isPkgInstall(context, WEIBO_PKG_NAME);
    }

    /**
     * qq是否已经安装
     *
     * @param context
     */
    public static boolean isQQInstall(Context context) {
        return isPkgInstall(context, QQ_PKG_NAME);
    }

    /**
     * 微信是否已经安装
     *
     * @param context
     */
    public static boolean isWeiXinInstall(Context context) {
        return isPkgInstall(context, WEIXIN_PKG_NAME);
    }


    /**
     * 分享表情
     *
     * @param context
     * @param platform
     * @param media
     */
    private static void shareEmoji(final Activity context, final SHARE_MEDIA platform, final SocialShareInfo media) {
        String imageUrl = media.imageUrl;
        UMEmoji emoji = new UMEmoji(context, imageUrl);
        // The launcher drawable is the default thumbnail. It is replaced by the app's own icon or,
        // failing that, its logo when the resource id is positive. On an exception the launcher
        // thumbnail stays.
        UMImage image = new UMImage(context, R.drawable.ic_launcher);// 资源文件
        PackageManager manager = null;
        PackageInfo info = null;

        try {
            manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info.applicationInfo.icon > 0) {
                image = new UMImage(context, info.applicationInfo.icon);
            } else if (info.applicationInfo.logo > 0) {
                image = new UMImage(context, info.applicationInfo.logo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emoji.setThumb(image);
        initListener(context);

        new ShareAction(context).withMedia(emoji)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }


    private static void shareImageList(Activity context, SHARE_MEDIA platform, SocialShareInfo media) {
        // Only shows a short toast. Nothing is shared and no share listener is called.
        Toast.makeText(context, "暂未支持分享类型", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享视频
     *
     * @param context
     * @param platform
     * @param media
     */

    private static void shareVideo(Activity context, SHARE_MEDIA platform, SocialShareInfo media) {
        // Video shares read the video-specific fields. The title is used for both the media object
        // and the accompanying text.
        String url = media.videoUrl;
        String thumbUrl = media.videoThumb;
        String desc = media.videoDescription;
        String title = media.videoTitle;

        UMVideo video = new UMVideo(url);
        video.setTitle(title);//视频的标题
        // The thumbnail is built from the videoThumb string as passed in; it is not checked as a
        // URL first.
        video.setThumb(new UMImage(context, thumbUrl));
        video.setDescription(desc);

        initListener(context);
        new ShareAction(context).withText(media.videoTitle)
                .withMedia(video)
                .setPlatform(platform)
                .setCallback(listener)
                .share();

    }

    private static void shareMin(Activity context, SHARE_MEDIA platform, SocialShareInfo media) {


    }


    /**
     * Sends only shareContent as plain text, with no media attached.
     */
    private static void shareText(Activity context, SHARE_MEDIA platform, SocialShareInfo media) {

        initListener(context);
        new ShareAction(context)
                .withText(media.shareContent)
                .setPlatform(platform)
                .setCallback(listener)
                .share();


    }

    private static void shareMusic(Activity context, SHARE_MEDIA platform, SocialShareInfo media) {
        // The music title comes from shareTitle, while the description and target link come from
        // the music fields.
        UMusic music = new UMusic(media.musicUrl);
        music.setTitle(media.shareTitle);
        music.setThumb(new UMImage(context, media.musicThumb));
        music.setDescription(media.musicDescription);
        music.setmTargetUrl(media.musicTargetUrl);

        initListener(context);
        new ShareAction(context)
                .withMedia(music)
                .setPlatform(platform)
                .setCallback(listener)
                .share();


    }


    /**
     * 分享图片
     *
     * @param context
     * @param platform
     * @param media
     */
    private static void shareImage(Activity context, SHARE_MEDIA platform, SocialShareInfo media) {
        // The image comes from imageUrl, and shareTitle goes along as the caption text.
        UMImage umImagemedia = new UMImage(context, media.imageUrl);//网络图片

        initListener(context);

        new ShareAction(context).withText(media.shareTitle)
                .withMedia(umImagemedia)
                .setCallback(listener)
                .setPlatform(platform)
                .share();




    }

    /**
     * Holds the most recent web-share thumbnail. Every web share overwrites it, including from
     * Glide's asynchronous callbacks.
     */
    static UMImage umImage = null;


    /**
     * 分享网页链接
     *
     * @param context
     * @param platform
     * @param media
     */
    private static void shareWeb(final Activity context, SHARE_MEDIA platform, SocialShareInfo media) {
        String url = media.shareUrl;
        String shareContent = media.shareContent;
        String shareTitle = media.shareTitle;
        String imageUrl = media.imageUrl;


        if (TextUtils.isEmpty(url) || !(url.toLowerCase(Locale.getDefault()).startsWith("http://") || url.toLowerCase(Locale.getDefault()).startsWith("https://"))) {
            Toast.makeText(context, R.string.social_share_univalidata_linkurl, Toast.LENGTH_SHORT).show();
            return;
        }

        // Each of title and content fills in for the other. For example, content "" with title "A"
        // gives both "A". With both empty neither changes: a null content leads to the empty-share
        // toast, while "" goes on and shares with no title or description.
        if (TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareTitle)) {
            shareContent = shareTitle;
        }

        if (!TextUtils.isEmpty(shareContent) && TextUtils.isEmpty(shareTitle)) {
            shareTitle = shareContent;
        }


        initListener(context);
        if (shareContent != null) {

            final UMWeb umwebmedia;
            final ShareAction shareAction = new ShareAction(context);
            umwebmedia = new UMWeb(url);
            shareAction.setPlatform(platform);
            shareAction.setCallback(listener);
            // After the fill-in above, each fallback branch here only runs when its first choice
            // is also empty.
            if (!TextUtils.isEmpty(shareTitle)) {
                umwebmedia.setTitle(shareTitle);
            } else if (!TextUtils.isEmpty(shareContent)) {
                umwebmedia.setTitle(shareContent);
            }

            if (!TextUtils.isEmpty(shareContent)) {
                umwebmedia.setDescription(shareContent);
            } else if (!TextUtils.isEmpty(shareTitle)) {
                umwebmedia.setDescription(shareTitle);
            }
            // With a network image, sharing happens inside Glide's callback, so this method
            // returns before the share starts and the ShareAction must stay final for the callback
            // to use.
            if (!TextUtils.isEmpty(imageUrl) && URLUtil.isNetworkUrl(imageUrl)) {
                // 缩略图加载完成或失败后再分享
                Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // Re-encodes the image to keep the thumbnail near 128 KB before handing it
                        // to the SDK.
                        Bitmap newBit = compress(bitmap);
                        umImage = new UMImage(context, newBit);
                        umwebmedia.setThumb(umImage);
                        shareAction.withMedia(umwebmedia);
                        shareAction.share();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed download still shares, with the launcher drawable as thumbnail.
                        super.onLoadFailed(errorDrawable);
                        umImage = new UMImage(context, R.drawable.ic_launcher);// 资源文件
                        umwebmedia.setThumb(umImage);
                        shareAction.withMedia(umwebmedia);
                        shareAction.share();
                    }
                });

            } else {
                // Without a usable network image, the thumbnail is the app icon or logo, whichever
                // has a positive resource id first.
                PackageManager manager = null;
                PackageInfo info = null;
                try {
                    manager = context.getPackageManager();
                    info = manager.getPackageInfo(context.getPackageName(), 0);
                    if (info.applicationInfo.icon > 0) {
                        umImage = new UMImage(context, info.applicationInfo.icon);
                    } else if (info.applicationInfo.logo > 0) {
                        umImage = new UMImage(context, info.applicationInfo.logo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any lookup failure falls back to the launcher drawable so the share can
                    // still go ahead.
                    umImage = new UMImage(context, R.drawable.ic_launcher);
                }
                umwebmedia.setThumb(umImage);
                shareAction.withMedia(umwebmedia);
                shareAction.share();
            }
        } else {
            // Reached only when shareContent is null and no title could fill it in.
            Toast.makeText(context, R.string.social_share_empty, Toast.LENGTH_SHORT).show();
        }
    }

    //压缩图片
    public static Bitmap compress(Bitmap bit) {
        //创建一个字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //设置位图的压缩格式，质量为100%，并放入字节数组输出流中
        bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //将字节数组输出流转化为字节数组byte[]
        byte[] bytes = baos.toByteArray();
        // After a full-quality pass, quality drops by 10 from 90 while the JPEG is over 128 KB by
        // integer division, e.g. 300 KB at quality 100, then 90, 80 and so on down to 0; up to
        // 132095 bytes is accepted, and a picture still larger at quality 0 goes on as it is then.
        int options = 90;
        while (bytes.length / 1024 > 128 && options >= 0) {
            // Resetting drops the previous pass's bytes, so each loop measures only the newest
            // encoding instead of an appended total.
            baos.reset();
            bit.compress(Bitmap.CompressFormat.JPEG, options, baos);
            bytes = baos.toByteArray();
            options -= 10;
        }
        //将字节数组转换为ByteArrayInputStream，实现了以字节数组为源的输入流
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        // 生成位图
        return BitmapFactory.decodeStream(stream, null, null);
    }


    /**
     * Creates one callback the first time and reuses it for every later share. The context
     * argument is not stored or used.
     */
    protected static void initListener(Context context) {
        if (listener == null) {
            listener = new UMShareListener() {

                // Start events are not relayed to share listeners.
                @Override
                public void onStart(SHARE_MEDIA shareMedia) {
                }

                @Override
                public void onResult(SHARE_MEDIA shareMedia) {
                    try {
                        // Iterates a copy so a listener can unregister itself during the call. An
                        // exception from one listener is caught outside the loop and ends
                        // notification of the rest.
                        for (SocialShareListener shareListener : new ArrayList<SocialShareListener>(listeners)) {
                            shareListener.shareComplete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA shareMedia, Throwable error) {
                    // The failure is written to a log file before every listener is told.
                    FileUtil.saveData("share cancel" + shareMedia + "error:" + error, "shareonError.txt");
                    try {
                        for (SocialShareListener shareListener : new ArrayList<SocialShareListener>(listeners)) {
                            // Listeners get the platform as its string form along with the SDK's
                            // throwable.
                            shareListener.shareError(shareMedia.toString(), error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA shareMedia) {
                    // Cancellations are logged to their own file and relayed with the same
                    // copy-and-catch rules as results.
                    FileUtil.saveData("share onError" + shareMedia, "shareonCancel.txt");
                    try {
                        for (SocialShareListener shareListener : new ArrayList<SocialShareListener>(listeners)) {
                            shareListener.shareCancel(shareMedia.toString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    /**
     * Callers implement this to hear the outcome of shares started through this class; every
     * registered listener hears every share.
     */
    public interface SocialShareListener {

        /**
         * 分享完成
         */
        public void shareComplete();

        /**
         * 分享错误
         *
         * @param t
         */
        public void shareError(String media, Throwable t);

        public void shareCancel(String media);
    }


    /**
     * Same forwarding as SocialLoginControl.onActivityResult, into the same API object.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SocialShareControl.shareAPI != null) {
            SocialShareControl.shareAPI.onActivityResult(requestCode, resultCode, data);

        }
    }


    /**
     * 格式化超长字符串
     */
    public static String formatLongChar(String text, int length) {
        // Text longer than length is cut and "..." is appended. For example, ("abcdef", 4) gives
        // "abcd...", seven characters. Null, empty or short enough text is returned unchanged.
        if (!TextUtils.isEmpty(text) && text.length() > length) {
            return text.substring(0, length) + "...";
        }
        return text;

    }

}
