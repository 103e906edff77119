/*
 * Picks the page that follows sign-up or phone binding, and does nothing when no user is signed
 * in. For the tenant whose id equals tenant_benxi, it requests the subscription finder page unless
 * the per-user "SUB_" flag is stored as true. For any other tenant, it opens the follow page when
 * the server config asks for interest labels, unless the per-user "FOLLOW_" flag is true.
 */
package com.fenralia.app.appfactory.utils;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.login.SubUserDataInvokeCallBack;
import com.fenralia.app.model.login.SubUserInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

/**
 * The follow-up page after sign-up or phone binding (from InvitationCodeActivity.setNextPage).
 */
public class ConcernUtil {

    public static void judgeSubPanelOrFollowActivity(Activity activity) {
        //关注逻辑  1.如果是本溪，没有关注就去关注 2.如果是显示关注开关并打开，跳转到关注页面
        String benxiTenantId = activity.getResources().getString(R.string.tenant_benxi);
        String tenantId = activity.getResources().getString(R.string.tenantid);
        // Both ids are string resources, so which branch runs is fixed by the build's resources.
        if (tenantId.equals(benxiTenantId)) {
            setSubPanelActivity(activity);
        } else {
            // Comes from the server config; when false, other tenants get no follow-up page.
            if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels) {
                setFollowActivity(activity);
            }
        }
    }

    public static void setSubPanelActivity(Activity activity){
        if (UserInfo.isLogin(activity)) {
            UserInfo userInfo = UserInfo.getUserInfo(activity);
            ConfiguRation configuRation = new ConfiguRation(activity);
            // The key is per user id and defaults to false, so the request runs until true is
            // stored under it.
            boolean isLogin = configuRation.getShardBoolean("SUB_"+userInfo.getUserid(), false);
            if (!isLogin){
                SubUserDataInvokeCallBack subUserDataInvokeCallBack = new SubUserDataInvokeCallBack(activity);
                SubUserInvoker subUserInvoker = new SubUserInvoker(subUserDataInvokeCallBack);
                // Asks for page 1; SubUserDataInvokeCallBack, built with this activity, handles
                // the answer.
                subUserInvoker.getSubFindPage(userInfo.getUserid(), userInfo.getToken(), 1, null);
            }
        }
    }

    public static void setFollowActivity(Activity activity){
        if (UserInfo.isLogin(activity)) {
            UserInfo userInfo = UserInfo.getUserInfo(activity);
            ConfiguRation configuRation = new ConfiguRation(activity);
            boolean isLogin = configuRation.getShardBoolean("FOLLOW_"+userInfo.getUserid(), false);
            if (!isLogin){
                Intent intent = new Intent();
                // Opened by class name, so this module needs no compile-time link to the news
                // module.
                intent.setClassName(activity.getApplicationContext(), "com.fenralia.app.newsmodule.activity.FollowActivity");
                // Required because the page is started from the application context rather than
                // from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.getApplicationContext().startActivity(intent);
            }
        }
    }
}
