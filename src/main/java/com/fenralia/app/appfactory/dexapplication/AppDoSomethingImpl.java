/*
 * Runs the app's start-up in two stages and watches whether the app is in the foreground. initMust
 * stores the Application, turns off saving in three FileUtil classes, sets up Fresco and registers
 * the restart callbacks. initNormal does nothing until initMust has stored a non-null Application;
 * it then initialises SDKs, crash reporting, the cached user, fonts, analytics and a second
 * lifecycle listener. The callbacks count started activities, and once the count reaches zero a
 * timer may set a restart flag, which the next resumed activity acts on by relaunching
 * HomeActivity. The class also decrypts phone numbers for UserInfo.
 */
package com.fenralia.app.appfactory.dexapplication;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torvarex.collect.AcquisitionManager;
import com.example.circleandburst.user.JHUserInfoBean;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHInitUtils;
import com.example.circleandburst.utils.JHPreferencesUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.fenralia.app.analytics.AppAgent;
import com.fenralia.app.appfactory.BuildConfig;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.home.HomeActivity;
import com.fenralia.app.appfactory.utils.UserAgreementUtils;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.assembly.util.ContextWrapperX;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.cloud.ijkplayersdk.auth.AesCBC;
import com.fenralia.app.model.utils.JiNanLiveSDKRefelect;
import com.fenralia.app.msgpush.AppPush;
import com.fenralia.app.project.jinanaar.JiNanLightTowerSDK;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.HomePageEntrance;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.ExceptionHandler;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.tencent.smtt.sdk.QbSdk;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.x;

public class AppDoSomethingImpl implements AppDoSomething.DoSomenThing, UserInfo.GetMobileDecrypt {
    /**
     * Set by createCustomTypeFace from the asset named by R.string.font_path; it stays null when
     * that string is empty or loading fails.
     */
    public Typeface customTypeFace;
    public Application app = null;
    public String PackageName = null;
    public Typeface jianxiTitleFont;
    public Typeface fontFace;
    /**
     * Timer and task for the pending background restart, replaced with new ones each time the last
     * started activity stops.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Set by the background timer and cleared by the first resume after it fires; static, so it is
     * shared by every instance.
     */
    private static boolean needRestart = false;
    /**
     * Count of activities that are started but not yet stopped, so zero means no activity of the
     * app is visible.
     */
    private static int activityCount = 0;
    private final String ResID = "resID";
    /**
     * Registered in initMust and removed in onTerminate; together these callbacks implement the
     * restart after a long stay in the background.
     */
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            replaceResource(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Coming back before the timer fires cancels the pending restart, so a short trip to
            // the background leaves the app where it was.
            if (timer != null) {
                timer.cancel();
                timerTask.cancel();
            }
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only the first resume after the timer fired restarts the app; the flag is cleared
            // before the launch so later resumes do nothing.
            if (needRestart) {
                needRestart = false;
                //APP再返回前台之后执行的代码写在这里
                Intent intent = new Intent(activity, HomeActivity.class);
                // The launch goes through the Application context, which needs NEW_TASK; combined
                // with CLEAR_TASK it empties the existing task so HomeActivity starts fresh.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                app.startActivity(intent);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // No timer is armed while UserAgreementUtils reports a first launch.
            if (!UserAgreementUtils.isFirstIn(activity)) {
                // The server value is in minutes and is turned into milliseconds, e.g. 5 gives 5 ×
                // 60 × 1000 = 300000 ms; zero or a negative value fails the check below and
                // disables the restart.
                double delayTime = AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getStartup_process_time() * 60.0 * 1000.0;
                Log.d("AppDoSomethingImpl ", "onActivityStopped delayTime:" + delayTime);
                // The timer is armed only when the last visible activity stops, for example when
                // the count drops from one to zero.
                if (activityCount == 0 && delayTime > 0) {
                    //app在进入后台的时候需要在这里写代码
                    timer = new Timer();
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            needRestart = true;
                            Log.d("AppDoSomethingImpl ", "onActivityStopped needRestart:" + needRestart);
                        }
                    };
                    // The cast drops any fraction of a millisecond. The task only sets the flag;
                    // the restart itself waits for the next resume.
                    timer.schedule(timerTask, (long) delayTime);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        void replaceResource(Activity activity) {
        }
    };

    @Override
    public void initMust(Application application) {
        // A null argument leaves app unset, which also makes initNormal and initLocalLanguage
        // return early.
        if (application == null) {
            return;
        }
        this.app = application;
        com.fenralia.app.assembly.util.FileUtil.canSaveFlag = false;
        com.fenralia.app.user.utils.FileUtil.canSaveFlag = false;
        com.fenralia.app.share.utils.FileUtil.canSaveFlag = false;
        // Fresco fetches images through FaceBookConnection instead of its default network fetcher.
        ImagePipelineConfig frescoImagePipelineConfig = ImagePipelineConfig.newBuilder(app)
                .setNetworkFetcher(new FaceBookConnection())
                // memory chunks on the Java heap: this build carries no native image-pipeline library
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                // nor its native JPEG transcoder: resizing goes through the Java one
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build();
        Fresco.initialize(app, frescoImagePipelineConfig);


        // Registering the callbacks here means the restart logic is active as soon as initMust
        // succeeds, before initNormal runs.
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * 初始化x5内核
     */
    private void initX5() {

        // Both callbacks are empty, so the outcome of the core initialisation is not acted on.
        QbSdk.initX5Environment(app, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
            }
        });
        // 设置允许非wifi环境下进行x5内核自动升级至wifi环境
        QbSdk.setDownloadWithoutWifi(true);
    }

    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the process's ActivityThread through its static currentActivityThread method
            // (hence invoke with null) and sets mHiddenApiWarningShown to true, so the platform
            // treats its hidden-API warning as already shown. Any failure is only printed.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSentry() {
        Sentry.init("https://<public-key>:<secret-key>@sentry.example/116",
                new AndroidSentryClientFactory(app));
    }

    @Override
    public void initNormal() {
        // initMust must have stored the Application first; otherwise the whole second stage is
        // skipped.
        if (app == null) {
            return;
        }
        //x5加载
        initX5();
        AppFacLiveModule.initDragger(app);
        AcquisitionManager.getInstance().initialize(app);
        AppInit.initImageLoader(app);
        AppPush.stopCrashHandler(app);
        //处理反射未公开API报错
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // SDK_INT greater than O means API level 27 and above.
            closeAndroidPDialog();
        }

        // Registers this object as UserInfo's decrypter, which is served by getRealyMobile.
        UserInfo.getMobileDecrypt = this;
        FileUtil.initPackage(app);
        AppfacUserSDK.ReadTimeOut = 15;
        AppfacUserSDK.ConnectTimeOut = 15;
        AppfacUserSDK.init(app, true);

        AppFacLiveModule.initLiveSDK(app);
        //异常监测
        ExceptionHandler.getInstance().init(app);
        ExceptionHandler.getInstance().setCrashCallBack(new ExceptionHandler.CrashCallBack() {
            @Override
            public void crashed(Throwable e) {
                if (BuildConfig.IsRelease) {
                    Sentry.capture(e);
                }

            }
        });
        //初始化Sentry (crash reports go out from release builds only, as the crash callback above)
        if (BuildConfig.IsRelease) {
            initSentry();
        }
        //初始化圈子分享
        JHInitUtils.initShare(app);
        // Stores the tenant id string resource under the key groupId.
        JHPreferencesUtils.putString(app, "groupId", app.getString(R.string.tenantid));

        // Both branches cache a JHUserInfoBean: the logged-in user's fields copied one by one, or,
        // when logged out, empty strings and a redites value of zero.
        if (UserInfo.isLogin(app)) {
            UserInfo uinfo = UserInfo.getUserInfo(app);
            JHUserInfoBean userInfoBean = new JHUserInfoBean();
            userInfoBean.setAvatar(uinfo.getAvatar());
            userInfoBean.setCmsAccessToken(uinfo.getCmsAccessToken());
            userInfoBean.setMobile(uinfo.getMobile());
            userInfoBean.setNickname(uinfo.getNickname());
            userInfoBean.setPlatform(uinfo.getPlatform());
            userInfoBean.setRedites(uinfo.getRedites());
            userInfoBean.setToken(uinfo.getToken());
            userInfoBean.setUserid(uinfo.getUserid());
            userInfoBean.setUsername(uinfo.getUsername());
            JHUserInfoManger.cacheUserInfo(app, userInfoBean);
        } else {
            JHUserInfoBean userInfoBean = new JHUserInfoBean();
            userInfoBean.setAvatar("");
            userInfoBean.setCmsAccessToken("");
            userInfoBean.setMobile("");
            userInfoBean.setNickname("");
            userInfoBean.setPlatform("");
            userInfoBean.setRedites(0);
            userInfoBean.setToken("");
            userInfoBean.setUserid("");
            userInfoBean.setUsername("");
            JHUserInfoManger.cacheUserInfo(app, userInfoBean);
        }
        //用于分享
        PackageName = app.getPackageName();

        //创建自定义字体
        if (!TextUtils.isEmpty(getFontPath())) {
            try {
                fontFace = Typeface.createFromAsset(app.getAssets(), getFontPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // isFirstRun reads true when the preference has never been written, so on such a run
        // AppAgent.init is skipped while the tenant binding and debug settings below still run.
        SharedPreferences sharedPreferences = app.getSharedPreferences("isFirstInAppFactory", Context.MODE_PRIVATE);
        boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
        if (!isFirstRun) {
            AppAgent.init(app, "http://appsdk.example:8088");
        }
        AppAgent.bindTenantId(app, app.getResources().getString(R.string.tenantid));
        // Debug output is enabled only in non-release builds.
        AppAgent.setDebugEnabled(!BuildConfig.IsRelease);
        AppAgent.setDebugLevel(AppAgent.LogLevel.Debug);


        //初始化第三方平台
        initThirdPlatform();
        createCustomTypeFace();
        // A second, separate listener that handles inflater factories and micro-live video events;
        // it is not removed in onTerminate.
        app.registerActivityLifecycleCallbacks(
                new ActivityLifeRecycle());

        QMUISwipeBackActivityManager.init(app);

    }

    protected void createCustomTypeFace() {
        if (!TextUtils.isEmpty(getCustomFontPath())) {
            try {
                customTypeFace = Typeface.createFromAsset(app.getAssets(), getCustomFontPath());
                // Overwrites the static Typeface.MONOSPACE field by reflection, so later code
                // reading that constant gets the custom font. If the asset or the field lookup
                // fails, the exception is printed and MONOSPACE keeps its value.
                Field fontType = Typeface.class.getDeclaredField("MONOSPACE");
                fontType.setAccessible(true);
                fontType.set(null, customTypeFace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void registPushReadOpen() {

    }

    /**
     * Returns true if any of up to 30 running tasks has a base activity whose class name is in
     * HomePageEntrance.HomeActivityClasses, and false when none match or the list is empty. On
     * newer Android versions the platform limits this list to the caller's own tasks.
     */
    public boolean checkFrontRun() {
        // 获取 activity 管理对象
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取 activity 列表
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(30);
        // 遍历 activity 列表，查找首页 activity
        for (ActivityManager.RunningTaskInfo info : runningTasks) {
            String className = info.baseActivity.getClassName();
            if (HomePageEntrance.HomeActivityClasses.contains(className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // The wrapped context returned by initLocalLanguage is thrown away here.
        initLocalLanguage();
    }


    String getCustomFontPath() {
        return app.getResources().getString(R.string.font_path);
    }

    /**
     * 修改语言
     */
    protected Context initLocalLanguage() {
        if (app == null) {
            return null;
        }
        Resources resources = app.getResources();
        String locale = resources.getString(R.string.current_language);

        // The resource must hold a language and a country joined by an underscore; for example
        // zh_CN gives language zh and country CN. A value with no underscore makes the second
        // split throw ArrayIndexOutOfBoundsException.
        String language = locale.split("_")[0];
        String country = locale.split("_")[1];

        return ContextWrapperX.wrap(app, language, country, true);
    }

    protected void initThirdPlatform() {
        //创建自定义字体
        String vauleTenantId = app.getResources().getString(R.string.tenantid);
        // Only the tenant whose id equals tenant_jiangxi gets a jianxiTitleFont; for every other
        // tenant it stays null.
        if (vauleTenantId.equals(app.getResources().getString(R.string.tenant_jiangxi))) {
            try {
                jianxiTitleFont = Typeface.create("monospace", Typeface.NORMAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //初始化xutils
        x.Ext.init(app);

        app.getResources().getString(R.string.eguansdkkey);
        //济南轻城初使光塔云直播sdk
        if (JiNanTenant.isParty(app)) {
            JiNanLightTowerSDK.init(app);
        }

        //初始化光塔云直播
        if (JiNanTenant.isJiNanQunCheng(app)) {
            JiNanLiveSDKRefelect.init(app);
        }
        //初始化分享sdk
        SocialShareControl.initAppKey(app);
        //有赞调试模式
        YouzanSDK.isDebug(true);
        // 有赞电子商城初始化
        YouzanSDK.init(app, app.getResources().getString(R.string.youzan_client_id_cw)
                , app.getResources().getString(R.string.youzan_client_secret_cw),
                new YouZanSDKX5Adapter());

    }

    @Override
    public void onTerminate() {
        //注销Activity监听
        app.unregisterActivityLifecycleCallbacks(callbacks);
        // The same tenant check as in initThirdPlatform decides whether the live SDK is shut down.
        if (JiNanTenant.isJiNanQunCheng(app)) {
            JiNanLiveSDKRefelect.onTerminate();
        }
    }

    @Override
    public Application getApp() {
        return app;
    }

    @Override
    public Typeface getJianxiTitleFont() {
        return jianxiTitleFont;
    }

    @Override
    public Typeface getFontFace() {
        return fontFace;
    }

    /**
     * Decrypts an encrypted phone number for UserInfo. It derives two 16-character strings,
     * characters 8 to 23 of the lower-cased MD5Encoder output for the tenant id and for the
     * request encryption key, and passes them with the charset name utf-8 to AesCBC.decrypt.
     * Whatever decrypt returns is handed back unchanged.
     */
    @Override
    public String getRealyMobile(String encryMobile) {
        String tenantId = app.getResources().getString(R.string.tenantid);
        String string = app.getResources().getString(R.string.httprequest_encrypt_key);
        String lowerCase = MD5Encoder.encode(tenantId).toLowerCase();
        // The encoded string must be at least 24 characters long, otherwise substring throws
        // StringIndexOutOfBoundsException.
        String substring = lowerCase.substring(8, 24);
        String string1 = MD5Encoder.encode(string).toLowerCase();
        string1 = string1.substring(8, 24);
        AesCBC aesCBC = AesCBC.getInstance();
        String decrypt = aesCBC.decrypt(encryMobile, "utf-8", substring, string1, true);
        return decrypt;
    }

    /**
     * 获取自定义字体路径
     */
    protected String getFontPath() {
        // Returns an empty string by default, which skips the fontFace setup in initNormal; a
        // subclass can override this to return an asset path.
        return "";
    }


}
