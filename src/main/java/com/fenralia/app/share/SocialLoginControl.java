/*
 * Drives third-party login through the UMShareAPI that SocialShareControl.initAppKey creates, so
 * that initialization must run first. socialdoOauthVerify clears stored sessions and starts
 * authorization. On success it passes the auth map to every registered listener, then calls
 * getSocialPlaformInfo, which turns the profile map into a SocialUserInfo and reports it, or a
 * failure, to the same listeners. The static listener list is shared by all callers, and V2
 * listeners also receive start, cancel and detailed error callbacks. The host Activity forwards
 * onActivityResult here so results of screens the SDK opens reach UMShareAPI.
 */
package com.fenralia.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenralia.app.share.socialuserinfo.SocialUserInfo;
import com.fenralia.app.share.utils.FileUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

public class SocialLoginControl {
    /**
     * 带有授权开始、取消及获取用户信息出错回调的登录监听
     */
    public interface SocialLoginListenerV2 extends SocialLoginListener {
        /**
         * 取消授权
         *
         * @param paramSHARE_MEDIA
         * @param i
         */
        void onCancel(SHARE_MEDIA paramSHARE_MEDIA, int i);
        /**
         * 获取用户信息出错
         *
         * @param share_media
         * @param i
         */
        void getSocialUserInfoError(SHARE_MEDIA share_media, int i);

        /**
         * 授权开始
         *
         * @param share_media
         */
        void onStart(SHARE_MEDIA share_media);


    }


    /**
     * Base callbacks every listener gets. For a failed profile fetch a plain listener receives
     * only the no-argument getSocialuserInfoError, while a V2 listener receives
     * getSocialUserInfoError(platform, action) instead, never both.
     */
    public interface SocialLoginListener {
        /**
         * 授权完成
         *
         * @param data
         */
        void loginComplete(Map<String, String> data, SHARE_MEDIA share_media);

        /**
         * 授权出错
         *
         * @param msg
         */
        void loginError(String msg, SHARE_MEDIA share_media);


        /**
         * 获取用户信息成功
         *
         * @param userInfo
         */
        void getSocialUserInfoComplete(SocialUserInfo userInfo);

        /**
         * 获取用户信息出错
         */
        void getSocialuserInfoError();

    }


    /**
     * The SDK callbacks below iterate this list directly, without a copy. Adding or removing a
     * listener from inside one of those callbacks would make the loop throw
     * ConcurrentModificationException.
     */
    protected static ArrayList<SocialLoginListener> listeners = new ArrayList<SocialLoginListener>();

    /**
     * A null listener is ignored, and a listener already present by equals is not added again, so
     * each one is notified once per event.
     */
    public static void addSocialLoginListener(SocialLoginListener listener) {
        if (listener == null) return;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A null listener is ignored; otherwise the first entry equal to the listener is removed.
     */
    public static void removeSocialLoginListener(SocialLoginListener listener) {
        if (listener == null) return;
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }

    }


    /**
     * 删除已配置的三方平台的登录session信息，使每次授权都需要重新登陆
     *
     * @param context
     */
    public static void deleteSocialLoginSession(Activity context) {
        // Returns before initAppKey has created the API, so logout is a no-op until
        // initialization.
        if (SocialShareControl.shareAPI == null) {
            return;
        }

        // Only platforms with both an id and a key are touched, which matches the pairs initAppKey
        // registers with PlatformConfig. The null listener means no callback is expected.
        if (!TextUtils.isEmpty(SocialShareControl.ShareSinaWeiBoAppId) && !TextUtils.isEmpty(SocialShareControl.ShareSinaWeiBoAppKey)) {
            SocialShareControl.shareAPI.deleteOauth(context, SHARE_MEDIA.SINA, null);
        }
        if (!TextUtils.isEmpty(SocialShareControl.ShareQQAppId) && !TextUtils.isEmpty(SocialShareControl.ShareQQAppKey)) {
            SocialShareControl.shareAPI.deleteOauth(context, SHARE_MEDIA.QQ, null);
        }
        if (!TextUtils.isEmpty(SocialShareControl.ShareWeiXinAppId) && !TextUtils.isEmpty(SocialShareControl.ShareWeiXinAppSecurtiyKey)) {
            SocialShareControl.shareAPI.deleteOauth(context, SHARE_MEDIA.WEIXIN, null);
        }
    }

    /**
     * 登出方法
     *
     * @param context
     */
    public static void loginOut(Activity context) {
        // Logout only drops the stored platform sessions; no login listener is notified.
        SocialLoginControl.deleteSocialLoginSession(context);
    }


    /**
     * Unlike deleteSocialLoginSession, this does not check shareAPI, so calling it before
     * initAppKey throws NullPointerException at the doOauthVerify call.
     */
    public static void socialdoOauthVerify(final SHARE_MEDIA platform, final Activity context) {
        FileUtil.initPackage(context);
        // Clearing any earlier session first makes each call ask the user to authorize again
        // instead of reusing a cached token.
        SocialLoginControl.deleteSocialLoginSession(context);
        SocialLoginControl.showMsg(context, R.string.social_login_start);
        SocialShareControl.shareAPI.doOauthVerify(context, platform, new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA paramSHARE_MEDIA, int i) {
                // Cancellation reaches only V2 listeners; a plain SocialLoginListener hears
                // nothing when the user backs out.
                for (SocialLoginListener listener : listeners) {
                    if (listener instanceof SocialLoginListenerV2) {
                        ((SocialLoginListenerV2) listener).onCancel(paramSHARE_MEDIA, i);
                    }
                }
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // Forwards the platform this method was called with, not the SDK's argument.
                for (SocialLoginListener listener : listeners) {
                    if (listener instanceof SocialLoginListenerV2) {
                        ((SocialLoginListenerV2) listener).onStart(platform);
                    }
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> res) {
                // Records only the key names of the auth response, not the values, in a cache file
                // named from the platform's string form.
                FileUtil.writeFileByNio(FileUtil.CACHE + platform +"doOauthVerifyComplete.txt",res.keySet().toString());
                SocialLoginControl.showMsg(context, R.string.social_login_authsuccess);

                for (SocialLoginListener listener : listeners) {
                    listener.loginComplete(res, platform);
                }
                // The profile fetch starts only after every listener has had loginComplete. A
                // cancel or error ends the flow with no profile request.
                getSocialPlaformInfo(platform, context);

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // The same throwable message is logged to a file, shown as a toast and passed to
                // every listener's loginError.
                FileUtil.writeFileByNio(FileUtil.CACHE + platform +"doOauthVerifyError.txt",t.getMessage());
                SocialLoginControl.showMsg(context, t.getMessage());
                for (SocialLoginListener listener : listeners) {
                    listener.loginError(t.getMessage(), platform);
                }
            }
        });
    }


    /**
     * 获取三方平台用户信息
     *
     * @param platform
     * @param context
     */
    public static void getSocialPlaformInfo(final SHARE_MEDIA platform, final Activity context) {
        // Can also be called on its own once a session exists. Each outcome is sent to the static
        // listener list rather than to the caller.
        SocialShareControl.shareAPI.getPlatformInfo(context, platform, new UMAuthListener() {
            @Override
            public void onCancel(SHARE_MEDIA paramSHARE_MEDIA, int i) {
                // A cancel is written to a log file and then, as during authorization, reaches
                // only V2 listeners.
                FileUtil.saveData("login cancel" + paramSHARE_MEDIA + "action:" + i, "loginCancel.txt");
                for (SocialLoginListener listener : listeners) {
                    if (listener instanceof SocialLoginListenerV2) {
                        ((SocialLoginListenerV2) listener).onCancel(paramSHARE_MEDIA, i);
                    }
                }
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                for (SocialLoginListener listener : listeners) {
                    if (listener instanceof SocialLoginListenerV2) {
                        ((SocialLoginListenerV2) listener).onStart(platform);
                    }
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> res) {
                // Null-safe logging: a null response writes the text "null" rather than throwing.
                FileUtil.writeFileByNio(FileUtil.CACHE  + platform + "getPlatformInfoComplete.txt", (res == null ? null : res.keySet()) + "");

                if (res != null) {
                    SocialUserInfo socialUser = SocialUserInfo.getSocialUserInfo(res, platform);
                    // Success means a non-empty UID. A map that parses but carries no UID is
                    // treated like a failed fetch and gets a toast.
                    if (TextUtils.isEmpty(socialUser.getUID())) {
                        SocialLoginControl.showMsg(context, R.string.social_login_failed);
                        for (SocialLoginListener listener : listeners) {
                            // Each listener gets exactly one error call: the detailed one if it
                            // implements V2, otherwise the no-argument one.
                            if (listener instanceof SocialLoginListenerV2) {
                                ((SocialLoginListenerV2) listener).getSocialUserInfoError(platform, action);
                            } else {
                                listener.getSocialuserInfoError();
                            }
                        }
                    } else {
                        for (SocialLoginListener listener : listeners) {
                            listener.getSocialUserInfoComplete(socialUser);
                        }
                    }
                } else {
                    // A null profile map takes the same failure path as a missing UID: a toast
                    // plus one error call per listener.
                    SocialLoginControl.showMsg(context, R.string.social_login_failed);
                    for (SocialLoginListener listener : listeners) {
                        if (listener instanceof SocialLoginListenerV2) {
                            ((SocialLoginListenerV2) listener).getSocialUserInfoError(platform, action);
                        } else {
                            listener.getSocialuserInfoError();
                        }
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Unlike a missing UID, an SDK error shows no toast.
                FileUtil.saveData("login  onError" + platform + "action:" + action + t, "loginError.txt");
                // Same error dispatch as in onComplete, but without a toast.
                for (SocialLoginListener listener : listeners) {
                    if (listener instanceof SocialLoginListenerV2) {
                        ((SocialLoginListenerV2) listener).getSocialUserInfoError(platform, action);
                    } else {
                        listener.getSocialuserInfoError();
                    }
                }
            }
        });
    }

    /**
     * Overload for text known only at run time, such as a throwable's message.
     */
    protected static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overload taking a string resource id, used for the fixed login messages.
     */
    protected static void showMsg(Context context, int msgRes) {
        Toast.makeText(context, msgRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * The host Activity forwards its results here. Before initAppKey this does nothing. It feeds
     * the same API as SocialShareControl.onActivityResult, so calling both for one result would
     * hand it to the SDK twice.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SocialShareControl.shareAPI != null) {
            SocialShareControl.shareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }
}
