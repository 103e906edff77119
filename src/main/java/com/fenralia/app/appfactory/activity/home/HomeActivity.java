/*
 * Runs the app's launch screen. It optionally shows a privacy consent dialog, then initialises the
 * account, analytics, share and push SDKs and shows a cached or bundled splash image. It can gate
 * entry behind a fingerprint or device-password lock. It then fetches the server configuration,
 * falling back to the cached copy and then to the one bundled in assets. With a configuration in
 * place it checks for an app update, optionally loads a start-up ad with a skip countdown, and
 * finally opens either the guide screen or the home screen and finishes itself. Many asynchronous
 * callbacks return early once run() has set isDelayed, and otherwise first drop this activity's
 * pending run() from handler; the ad image load and an 8-second Timer race through isAdLoadFinish
 * and timeOut under the activity's monitor.
 */
package com.fenralia.app.appfactory.activity.home;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import cn.jiguang.api.utils.JCollectionAuth;

import com.fenralia.app.SdkRun;
import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.StartAdInfoActivity;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.dexapplication.AppInit;
import com.fenralia.app.appfactory.dialog.DialogUtils;
import com.fenralia.app.appfactory.dialog.UserPrivacyDialog;
import com.fenralia.app.appfactory.utils.AfpStaticsUtils;
import com.fenralia.app.appfactory.utils.ServerConfigRx;
import com.fenralia.app.appfactory.utils.UpdateConfigs;
import com.fenralia.app.appfactory.utils.UserAgreementUtils;
import com.fenralia.app.appfactory.view.FaceBookImage;
import com.fenralia.app.appfactory.view.FaceBookImgLoadingListener;
import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.AndroidDisplayScaleUtils;
import com.fenralia.app.assembly.util.AppfactoryPermissionUtils;
import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.assembly.util.CountDownTimerUtil;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.LogcatHelper;
import com.fenralia.app.assembly.util.SystemFingerUnLock;
import com.fenralia.app.assembly.util.SystemPassWordUnLock;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageView;
import com.fenralia.app.assembly.views.RoundProgressBar;
import com.fenralia.app.cloud.ijkplayersdk.music.MusicPlayer;
import com.fenralia.app.model.interfaces.IPersmissonsAction;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.msgpush.AppPush;
import com.fenralia.app.newsmodule.service.AudioItem;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.NativeDataSaveKey;
import com.fenralia.app.reslib.service.global.AppGlobalService;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.reslib.util.AdApiUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.HomePageEntrance;
import com.fenralia.app.reslib.util.MoAiToolKt;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.utils.SharedPreferencesUtil;
import com.touchtv.analysisSDK.TouchtvAnalytics;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.utils.AppLocationUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own Runnable: run() is the fallback path that marks the launch as delayed and
 * continues with cached configuration, and every removeCallbacks(HomeActivity.this) call removes
 * this Runnable from handler.
 */
public class HomeActivity extends AppCompatActivity implements IPersmissonsAction, Runnable {

    final String TAG = "APPTAG HomeActivity123";

    /**
     * Main-thread handler; it posts the delayed hiding of the splash image and is the queue from
     * which removeCallbacks drops this activity's run().
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created only once the ad image has loaded; the skip and ad click listeners cancel it.
     */
    protected CountDown countDownTimer;
    protected RoundProgressBar splash_adv_ship;//广告跳过
    protected FaceBookImage splash_imageView;
    /**
     * Set in initApp to the wall-clock time at which app initialisation began.
     */
    protected long CreateTime;//应用创建时间
    /**
     * Holds the 8-second ad-load timeout; the image-load callbacks and onDestroy cancel it.
     */
    protected Timer timer;

    FaceBookImage adImageView;

    /**
     * Computed in afterCreateView from nativeSaveUrl; it is one of three conditions initView
     * requires before showing the cached splash image.
     */
    public boolean cached;  //判断启动页图片是否在本地缓存   true 有缓存 false 没缓存

    // 启动页需要的缓存数据
    public boolean isCacheComplete;   //缓存完成后为true
    public String nativeSaveUrl;  //缓存保存的图片地址

    // 广告加载结束
    protected boolean isAdLoadFinish = false;
    /**
     * Set under the activity's lock by the ad timeout task when it fires before the image finished
     * loading; AdImgLoadComplete then skips showing the ad.
     */
    protected boolean timeOut = false;

    // 缓存的基础配置
    protected final String ConfigFileName = "configuration.json";
    String configCache;
    /**
     * Starts as "{}" so getSecondNav can build a JSONObject before any configuration has been
     * read; it is later replaced by the server response or by cached or bundled configuration
     * text.
     */
    String jsonConfig = "{}";
    /**
     * Parsed in getappfacTime from the configuration held before this launch;
     * compareGuideImageIsNew compares its guide images with the current ones.
     */
    AppFactoryGlobalConfig.ServerAppConfigInfo cacheConfigInfo;

    /**
     * Current in-flight configuration request; it is disposed before being replaced and again in
     * finish().
     */
    ServerConfigRx serverConfigRx;
    AppLocationUtils AppLocationUtils;
    protected MusicPlayer player;//播放器
    /**
     * Set when the server delivers its base configuration; onPostExecute in getappfacTime only
     * logs it.
     */
    boolean getLasted;
    /**
     * Inflated fingerprint lock view, kept so a successful device-password result in
     * onActivityResult can hide it.
     */
    View sysLockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoAiToolKt.setMoAi(this);

        // Night mode is forced off before the layout inflates.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // When the activity is re-delivered to the front of an existing task, it closes at once
        // instead of running the launch sequence a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(getLayoutResID());

        // All further setup waits on consent: on a first run it happens only after the user agrees
        // in the privacy dialog.
        checkIsFirstIn();

    }

    /**
     * 是否第一次进入应用
     */
    private void checkIsFirstIn() {
        // Disagreeing closes the screen without initialising any SDK; agreeing runs the same
        // initParams path that a returning user takes directly.
        if (UserAgreementUtils.isFirstIn(this)) {
            // 第一次进入应用显示协议隐私弹窗
            DialogUtils.showUserAgreeAndPrivacyDialog(HomeActivity.this, new UserPrivacyDialog.ClickListener() {
                @Override
                public void onClick() {
                    initParams();
                }

                @Override
                public void onDisagreeClick() {
                    finish();
                }
            });

        } else {
            // 直接根据配置继续走流程

            initParams();

        }
    }


    /**
     * 初始化参数
     */
    protected void initParams() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // generatePkgValue runs before afterCreateView, which reads preferences keyed by
        // NativeDataSaveKey values.
        NativeDataSaveKey.generatePkgValue(getApplicationContext());
        afterCreateView();

        initView();
    }

    /**
     * Set first in finish(); dispatchKeyEvent and checkVersion test it so they stop acting once
     * the activity starts closing.
     */
    boolean isFinish;
    @Override
    public void finish() {
        isFinish = true;

        Log.w("APPTAG", "home page finish");
        super.finish();

        if (serverConfigRx != null) serverConfigRx.dispose();
        serverConfigRx = null;

        // Zero animations, so the switch to the next screen has no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Once finishing, every key event is consumed, including Back.
        if (isFinish) return true;


        // The diagonal D-pad keys and the D-pad keys below are always consumed, so they never reach
        // the splash views.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_LEFT) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN_LEFT) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_RIGHT) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // killP is posted to the decor view's queue, so it runs after super.onBackPressed has
        // finished this activity, and then ends the whole process.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                killP();
            }
        });
        super.onBackPressed();
    }

    /**
     * The log collector and analytics are stopped before the process is killed; System.exit
     * follows as a second termination call.
     */
    synchronized protected final void killP() {

        finish();
        LogcatHelper.getInstance(HomeActivity.this).stop();
        AnalysisUtils.killAppAnalysis(this.getApplicationContext());
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.w("APPTAG HomeActivity123", "splash start:" + DateParse.formatDate(System.currentTimeMillis(), null));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * afterCreateView and initApp cast the views with ids splash_imageView, adImageView and
     * splash_adv_ship, so a replacement layout needs all three.
     */
    public int getLayoutResID() {
        return R.layout.activity_splash_4jinan;
    }

    /**
     * Initialises the account SDK with 15-second timeouts and the analytics and share SDKs from
     * string resources, then reads the splash cache state and looks up the two image views.
     */
    @Override
    public void afterCreateView() {

        // 新鉴权 账号体系
        AppfacUserSDK.ReadTimeOut = 15;
        AppfacUserSDK.ConnectTimeOut = 15;
        AppfacUserSDK.init(this.getApplication(), true);

        // 友盟
        String umengAnlysisChannelName = getResources().getString(R.string.umeng_anlysis_channe_name);
        // Pre-initialisation and full initialisation of the analytics SDK both take their key and
        // channel from string resources; its log output is then disabled.
        UMConfigure.preInit(this, getResources().getString(R.string.umengkey), umengAnlysisChannelName);// 友盟分析sdk初始化
        UMConfigure.init(this, getResources().getString(R.string.umengkey), "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, getResources().getString(R.string.umengMessageId));
        UMConfigure.setLogEnabled(false);

        // 友盟分享
        PlatformConfig.setWeixin(getString(R.string.wx_app_id), getString(R.string.wx_app_secret));
        PlatformConfig.setWXFileProvider("com.torvarex.hkkp.cw.android.fileprovider");
        PlatformConfig.setQQFileProvider("com.torvarex.hkkp.cw.android.fileprovider");

        PlatformConfig.setSinaWeibo(getString(R.string.sina_app_key), getString(R.string.sina_app_secret), "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider("com.torvarex.hkkp.cw.android.fileprovider");

        Log.d("APPTAG HomeActivity123", "afterCreateView");

        // 读取startimageUrl,此url是本地最后一次缓存的启动图（非缓存未完成的图）

        Map<String, Object> data = AppSharePreference.getSharedData(NativeDataSaveKey.SplashImage, this);

        // The stored flag defaults to false when the preference map or key is absent, as on a
        // first launch.
        isCacheComplete = data != null && data.containsKey(NativeDataSaveKey.SplashImage) ? (Boolean) data.get(NativeDataSaveKey.SplashImage) : false;

        Map<String, Object> starData = AppSharePreference.getSharedData(NativeDataSaveKey.SplashImageURL, this);

        // A missing URL becomes an empty string, and cached then reports whether that URL's image
        // is already on disk.
        nativeSaveUrl = starData != null && starData.containsKey(NativeDataSaveKey.SplashImageURL) ? starData.get(NativeDataSaveKey.SplashImageURL).toString() : "";
        cached = FaceBookImage.isImageDownloaded(nativeSaveUrl);
        // 启动图片
        splash_imageView = (FaceBookImage) Utility.findViewById(getWindow().getDecorView(), R.id.splash_imageView);

        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 广告图片
        adImageView = (FaceBookImage) Utility.findViewById(getWindow().getDecorView(), R.id.adImageView);

        // Both images fade in over 450 ms; initView resets the splash fade to 0 when it falls back
        // to the bundled drawable.
        splash_imageView.setFadeDuration(450);
        adImageView.setFadeDuration(450);


    }

    @Override
    public void initView() {

        // Log collection is switched on only when the open_logcata_collect string resource is
        // exactly "1".
        if ("1".equals(getResources().getString(R.string.open_logcata_collect))) {// 是否开启日志；
            LogcatHelper.getInstance(HomeActivity.this).start();
        }

        String splashShowTime = getResources().getString(R.string.splash_showtime);

        Pattern pattern = Pattern.compile("^-?[0-9]+");
        Matcher matcher = pattern.matcher(splashShowTime);
        matcher.matches();

        Log.d("APPTAG HomeActivity123", "initView   ");

        // After 500 ms the splash shows the cached server image only when caching completed, a URL
        // is stored and its file is downloaded; otherwise the bundled drawable appears with no
        // fade.
        getWindow().getDecorView().postDelayed(() -> {


            if (isCacheComplete && !TextUtils.isEmpty(nativeSaveUrl) && cached) {
                loadSplashImageFromCache();
            } else {
                splash_imageView.setFadeDuration(0);
                splash_imageView.setActualImageResource(R.drawable.splash_image, this);
            }

        }, 500);


        // Lock choice: the fingerprint view when both the system lock and fingerprint are enabled;
        // otherwise the device-password screen when it is enabled on API 21 or later; otherwise no
        // lock. Entry goes on through directInto only after unlocking.
        AppConfig conf = new AppConfig(this);
        if (conf.getUseSysLock()) {
            if (conf.getUseFinger()) {
                ViewStub viewStub = findViewById(R.id.fingerappfac);
                View view = viewStub.inflate();
                sysLockView = view;
                TextView tips = view.findViewById(R.id.tips);
                TextView nickName = view.findViewById(com.google.android.answer.R.id.nickName);
                UserInfo userInfo = UserInfo.getUserInfo(this);
                nickName.setText(userInfo.getNickname());
                ImageView imageView = view.findViewById(R.id.head);
                GlideUtils.loadUrl(userInfo.getAvatar(), imageView, null, ContextCompat.getDrawable(this, R.drawable.new_user_logo_login));
                // On success the lock view hides and the launch continues. On failure the tip text
                // shows the reason and, when the helper allows it and passwords are enabled, the
                // device-password screen opens as a fallback; onActivityResult treats request code
                // 12 as the lock outcome.
                SystemFingerUnLock.instance(this).authenticate(new SystemFingerUnLock.FingerListener() {
                    @Override
                    public void onResult(boolean result, CharSequence info, boolean canGoTOInputPsw) {
                        tips.setText(info);

                        if (result) {
                            view.setVisibility(View.GONE);
                            directInto();
                        } else if (canGoTOInputPsw && conf.getUsePsw() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                           new  SystemPassWordUnLock(HomeActivity.this).showAuthenticationScreen(HomeActivity.this);
                        }
                    }
                });
            } else if (conf.getUsePsw() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SystemPassWordUnLock systemPassWordUnLock = new SystemPassWordUnLock(this);
                systemPassWordUnLock.showAuthenticationScreen(this);
            } else {
                directInto();
            }
        } else {
            directInto();
        }
    }

    /**
     * Waits another 500 ms, then starts app initialisation and, alongside it, the background read
     * of the previous configuration.
     */
    void directInto(){
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {


                initApp();
                getappfacTime();
            }
        }, 500);
    }

    /**
     * Runs on a fresh cached thread pool. It records whether today is the first launch and parses
     * the cached configuration (or the bundled one when none is cached) into cacheConfigInfo;
     * parse errors are swallowed and leave a default-constructed instance.
     */
    void getappfacTime() {
        Log.d("APPTAG HomeActivity123", "getappfacTime   ");

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                SdkRun.addTask(()->{});
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst = new AppConfig(HomeActivity.this).isTodayFirst();
                configCache = SharedPreferencesUtil.getInstance("configFile").getString("config");

                if (TextUtils.isEmpty(configCache)) {
                    configCache = AssetsManager.getTextFromAssetsFile(HomeActivity.this, getString(R.string.app_global_configpath));
                }

                cacheConfigInfo = new AppFactoryGlobalConfig.ServerAppConfigInfo();
                // jsonConfig also takes this text, so a later getSecondNav uses it unless the
                // server response has replaced it.
                jsonConfig = configCache;

                if (!TextUtils.isEmpty(configCache)) {
                    try {
                        JSONObject json = new JSONObject(configCache);
                        JSONObject data = json.optJSONObject("data");

                        cacheConfigInfo.initServerConfig(data, true, HomeActivity.this);
                        cacheConfigInfo.getStarting_img_time();

                    } catch (Exception e) {
                    }
                }


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The result is only logged; the launch flow does not wait for this task.
                if (getLasted) {
                    Log.w(TAG, "取到最新基础配置 走checkDelayTime");
                } else {
                    Log.w(TAG, "还没有取到最新的基础配置 不走checkDelayTime");
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());

    }

    // 直接进入默认流程
    void checkDelayTime() {
        // Runs the timeout path directly on the calling thread.
        this.run();
    }

    /**
     * Set by run(); once true, the server, location, ad and image callbacks return early so that
     * only the fallback path continues.
     */
    boolean isDelayed;

    @Override
    public void run() {
        // Flagged first so that callbacks racing with this method stop.
        isDelayed = true;

        if (isFinish) return;

        // Falls back to the cached or bundled configuration, then requests the secondary
        // navigation, which ends in decideLauncher either way.
        loadNativeServerCacheConfig();

        Log.w("APPTAG", "超时了===");

        getSecondNav();
    }

    protected void initApp() {

        // The push SDK may collect and report data only when isFirstIn is false, and push itself
        // is initialised only in that branch when AppPush.shouldInit allows.
        if (!UserAgreementUtils.isFirstIn(this)){
            //允许采集jpush上报的数据
            JCollectionAuth.setAuth(this,true);
            if (AppPush.shouldInit(getApplicationContext()))
                AppPush.initJGPush(getApplicationContext());
        }else {
            //禁止采集jpush上报的数据
            JCollectionAuth.setAuth(this,false);
        }
        AppInit.initNormal();
        intiThirdPlatform();

        CreateTime = System.currentTimeMillis();

        // 启动全局服务
        startGlobalService();

        // 广告倒计时
        splash_adv_ship = (RoundProgressBar) Utility.findViewById(getWindow().getDecorView(), R.id.splash_adv_ship);

        // 触电数据分析
        TouchtvAnalytics.getInstance().startUp();

        // The server configuration is requested last, after the global service and the countdown
        // view are ready, because its success path can lead straight to the ad.
        loadServerConfig();
    }


    /**
     * On success, stores the located address and coordinates in the global config. Either way it
     * disposes the locator and, unless the launch already timed out, drops the pending run() and
     * requests the server configuration.
     */
    protected void getNativeLocation() {
        AppLocationUtils = new com.utils.AppLocationUtils(this);
        AppLocationUtils.start(HomeActivity.this, new AppLocationUtils.AppLocationListener() {
            @Override
            public void getLocationSuccess(AppLocationUtils.LocationModel locationModel) {
                AppLocationUtils.dispose();
                AppFactoryGlobalConfig.locationAddress = locationModel.address;
                AppFactoryGlobalConfig.latitude = locationModel.latitude;
                AppFactoryGlobalConfig.longitude = locationModel.longitude;

                if (isDelayed) {
                    Log.w(TAG, "已经超过配置时间 ");
                    return;
                }

                removeCallbacks(HomeActivity.this);
                loadServerConfig();
            }

            @Override
            public void getLocationFailed() {
                AppLocationUtils.dispose();
                if (isDelayed) {
                    Log.w(TAG, "已经超过配置时间 ");
                    return;
                }

                removeCallbacks(HomeActivity.this);

                loadServerConfig();
            }
        });
    }


    /**
     * 读取百度统计配置
     */
    protected void intiThirdPlatform() {
        String baiduKey = getString(R.string.baidutongjikey);
        String baiduChannelName = getString(R.string.baidutongji_channel_name);
    }

    /**
     * With state true, keeps the server JSON as jsonConfig, broadcasts the new starting image,
     * refreshes the default loading image and goes on to goHome. A false state or a failed request
     * loads the cached or bundled configuration and then calls getDefault. Callbacks arriving
     * after isDelayed do nothing.
     */
    protected void loadServerConfig() {
        // 网络请求，并更新缓存配置文件
        serverConfigRx = new ServerConfigRx().loadServerConfig(new ServerConfigRx.ConfigSecondNavCallBack() {

            @Override
            public void ready(JSONObject object) {
                boolean state = object.optBoolean("state", false);
                if (isDelayed) {
                    Log.w(TAG, "已经超过配置时间 ");
                    return;
                }
                removeCallbacks(HomeActivity.this);

                if (state) {
                    jsonConfig = object + "";
                    updateSplashService(AppFactoryGlobalConfig.getAppServerConfigInfo(HomeActivity.this).getStarting_img());
                    Log.w(TAG, "getServerAppConfig Success");

                    loadDefaultLoadingImg();
                    goHome();
                } else {
                    loadNativeServerCacheConfig();
                    getDefault();
                }
            }

            @Override
            public void failed() {
                if (isDelayed) {
                    Log.w(TAG, "已经超过配置时间 ");
                    return;
                }
                removeCallbacks(HomeActivity.this);

                loadNativeServerCacheConfig();
                getDefault();

            }

            @Override
            public void getBaseConfig(JSONObject object) {
                // Only this flag is recorded from the base configuration here.
                getLasted = true;
                Log.w(TAG, "getBaseConfig");
            }

            // Requests the secondary navigation for jsonConfig, which now holds the cached or
            // bundled text, and disposes any previous request first. Success, failure and an
            // unparseable jsonConfig all end in goHome.
            void getDefault() {
                try {

                    if (serverConfigRx != null) {
                        Log.w("APPTAG", "清除一波再说");
                        serverConfigRx.dispose();
                    }
                    serverConfigRx = null;
                    serverConfigRx = new ServerConfigRx().loadAllSecondNav(new JSONObject(jsonConfig), new ServerConfigRx.ConfigSecondNavCallBack() {
                        @Override
                        public void ready(JSONObject object) {
                            goHome();
                        }

                        @Override
                        public void failed() {
                            goHome();
                        }

                        @Override
                        public void getBaseConfig(JSONObject object) {

                        }
                    }, false);

                } catch (JSONException e) {
                    e.printStackTrace();
                    goHome();

                }

            }

        }, true);
    }

    /**
     * 使用缓存的初始化
     */
    protected void loadNativeServerCacheConfig() {
        // Reads the config entry of the configFile preferences; empty or unparseable text falls
        // back to the configuration bundled in assets.
        String cacheConfig = SharedPreferencesUtil.getInstance("configFile").getString("config");
        jsonConfig = cacheConfig;

        if (TextUtils.isEmpty(cacheConfig)) {
            // 缓存中不存在配置
            loadNativePackageConfig();
        } else {
            try {
                // 缓存中存在配置
                JSONObject json = new JSONObject(cacheConfig);
                JSONObject data = json.optJSONObject("data");

                AppFactoryGlobalConfig.initServerConfig(data, false, this);
                Log.w("sb", "app配置初始化成功");

                if (!loadDefaultLoadingImg()) {
                    AppInit.loadServerDefaultLoadingImage(this);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                loadNativePackageConfig();
            }
        }
    }

    /**
     * 使用本地包内的初始化
     */
    protected void loadNativePackageConfig() {
        // Last fallback: if the bundled configuration cannot be read or parsed, a toast is shown
        // and the process is killed, so the launch stops here.
        jsonConfig = AssetsManager.getTextFromAssetsFile(this, getString(R.string.app_global_configpath));
        try {
            // 缓存中不存在配置
            JSONObject json = new JSONObject(jsonConfig);
            JSONObject data = json.optJSONObject("data");
            AppFactoryGlobalConfig.initServerConfig(data, true, this);

            if (!loadDefaultLoadingImg()) {
                AppInit.loadServerDefaultLoadingImage(this);
            }

            Log.w("sb", "app配置缓存不存在 用包内默认");

        } catch (Exception e) {
            e.printStackTrace();
            Utility.showToast(this, R.string.getappconfig_error);
            killP();
        }
    }


    /**
     * Code 1 marks a splash-image update, whereas updateAdvertAudioService uses code 3; the URL
     * and package name travel as extras.
     */
    protected void updateSplashService(String imgUrl) {
        Intent intent = new Intent();
        intent.setAction("AppGlobalBroadcast");
        intent.putExtra("pkg", getPackageName());
        intent.putExtra("code", 1);
        intent.putExtra("url", imgUrl);
        sendBroadcast(intent);
    }

    protected void updateAdvertAudioService(String url) {
        Intent intent = new Intent();
        intent.putExtra("pkg", getPackageName());
        intent.setAction("AppGlobalBroadcast");
        intent.putExtra("code", 3);//广告音频下载队列
        intent.putExtra("url", url);
        sendBroadcast(intent);
    }


    /**
     * Started through the application context; any exception is only logged, and the launch
     * continues without the service.
     */
    protected void startGlobalService() {
        try {
            Intent intent = new Intent();
            intent.setClass(this, AppGlobalService.class);
            getApplicationContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * 将缓存的图片加载显示
     */
    protected void loadSplashImageFromCache() {

        // Reads the stored URL again rather than using nativeSaveUrl; initView calls this only
        // after confirming that the entry exists and its image was downloaded.
        Map<String, Object> starData = AppSharePreference.getSharedData(NativeDataSaveKey.SplashImageURL, this);
        String startImageUrl = starData.containsKey(NativeDataSaveKey.SplashImageURL) ? starData.get(NativeDataSaveKey.SplashImageURL).toString() : "";
        splash_imageView.load(startImageUrl);
    }

    /**
     * 加载默认图片
     */
    protected boolean loadDefaultLoadingImg() {
        // Also publishes the configured ad host to DataInvokeUtil. The drawable is looked up by
        // the loading-image URL's file name without its suffix; when no drawable of that name
        // exists, resId is 0 or below and default_loading is used. Returns true on every path.
        DataInvokeUtil.BMS_ADHOPST = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAd_host();
        String defaultLoadingImgURL = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getLoading_img();
        int resId = Utility.getResId(this, FileUtil.getFileNameNoSuffix(defaultLoadingImgURL), "drawable");
        if (resId <= 0) {
            resId = R.drawable.default_loading;
        }

        Drawable drawable = getResources().getDrawable(resId);
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.default_loading);
        }

        AppFactoryGlobalConfig.defaultImageLoadDrawable = drawable;

        AppInit.loadServerDefaultLoadingImage(this);

        return true;
    }

    /**
     * Stops if the launch already timed out, cancels the pending run(), and goes on to the ad step
     * unless checkVersion has taken over with an update dialog.
     */
    protected void goHome() {

        if (isDelayed) {
            Log.w(TAG, "已经超过配置时间 ");

            return;
        }

        removeCallbacks(this);

        if (checkVersion()) return;

        nextStep();
    }

    void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * 底层缓存的图片配置一切满足后，加载启动广告
     */
    protected void nextStep() {

        Log.d(TAG, "nextStep");

        initAdImageView();
    }

    /**
     * Returns true when the flow must pause: the activity is finishing, a forced update is shown,
     * or an optional update dialog is shown whose continue action calls nextStep directly. Returns
     * false only when no update is needed.
     */
    private boolean checkVersion() {
        if (isFinish) return true;
        UpdateConfigs updateConfigs = new UpdateConfigs(this);
        AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        if (info.getIs_force() == 1) {
            updateConfigs.forceUpdate(this, info.getUpdate_url(), info.getAndroid_update_message());
            return true;
        } else {
            if (updateConfigs.isNeedUpdate(info.getAndroid_update_versio())) {
                updateConfigs.updateInfo(HomeActivity.this, new UpdateConfigs.OnContinueListener() {
                    @Override
                    public void onContinue() {
                        nextStep();
                    }
                }, info.getUpdate_url(), info.getAndroid_update_message());
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取第二波请求
     */
    public void getSecondNav() {

        // Second navigation request built from jsonConfig; any earlier request is disposed first.
        // Both ready and failed go on to decideLauncher.
        try {

            if (serverConfigRx != null) {
                Log.w("APPTAG", "清除一波再说");
                serverConfigRx.dispose();
            }
            serverConfigRx = null;
            serverConfigRx = new ServerConfigRx().loadAllSecondNav(new JSONObject(jsonConfig), new ServerConfigRx.ConfigSecondNavCallBack() {
                @Override
                public void ready(JSONObject object) {
                    Log.d(TAG, "getSecondNav   " + "ready");
                    decideLauncher();
                }

                @Override
                public void failed() {
                    Log.d(TAG, "getSecondNav   " + "failed");
                    decideLauncher();
                }

                @Override
                public void getBaseConfig(JSONObject object) {
                }
            }, true);

        } catch (JSONException e) {
            // An unparseable jsonConfig skips the request and goes straight to the launcher
            // decision.
            e.printStackTrace();
            decideLauncher();

        }

    }

    /**
     * 判断跳转引导页or首页
     */
    protected synchronized void decideLauncher() {

        String needGuide = this.getResources().getString(R.string.need_guideimg);
        if (TextUtils.isEmpty(needGuide) || "1".equals(needGuide)) {
            // 读取本地引导页状态是重新显示还是已看
            Map<String, Object> data = AppSharePreference.getSharedData(NativeDataSaveKey.GuideImageLooked, this);
            boolean guideImageLooked = data != null && data.containsKey(NativeDataSaveKey.GuideImageLooked) ? (Boolean) data.get(NativeDataSaveKey.GuideImageLooked) : false;
            int size = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getGuide_img().size();
            boolean guideImgEmpty = size == 0;
            Log.d(TAG, "decideLauncher  " + "===================== ");
            if (!guideImageLooked || compareGuideImageIsNew()) {//没有看过引导页或引导图有更新

                if (!guideImgEmpty) {
                    initGuideActivity();
                } else {
                    initHomeActivity();
                    // 入口activity
                }
            } else {
                initHomeActivity();
            }
        } else {
            initHomeActivity();
        }
    }

    /**
     * Treats the guide as new when no earlier configuration was parsed or the comparison throws;
     * otherwise the guide is new only when GuideActivity.compareGuideImage reports that the two
     * JSON lists differ.
     */
    protected boolean compareGuideImageIsNew() {
        if (cacheConfigInfo != null) {
            boolean isSame = true;
            try {
                isSame = GuideActivity.compareGuideImage(cacheConfigInfo.getGuide_img_json().toString(), AppFactoryGlobalConfig.getAppServerConfigInfo(this).getGuide_img_json().toString());
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            return !isSame;
        } else {
            return true;
        }
    }

    /**
     * 跳入引导页
     */
    protected void initGuideActivity() {

        // Before leaving, a changed starting-image URL is broadcast; an empty or unchanged URL
        // sends nothing.
        Map<String, Object> startData = AppSharePreference.getSharedData(NativeDataSaveKey.SplashImageURL, this);
        String startImageURL = startData != null && startData.containsKey(NativeDataSaveKey.SplashImageURL) ? startData.get(NativeDataSaveKey.SplashImageURL).toString() : "";

        String url = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getStarting_img();
        if (!TextUtils.isEmpty(url) && !url.equals(startImageURL)) {
            updateSplashService(url);
        }

        Intent intent = new Intent();
        intent.setClass(this, GuideActivity.class);
        startActivity(intent);

        finish();
    }


    /**
     * With ads on (is_ad 1), ad_type 1 uses the older ad API and ad_type 2 uses the SSP API when
     * position_id is positive. Any other type chooses between the two by
     * DataInvokeUtil.OpenAfpAdv. Without a usable ad, the launch goes straight to decideLauncher.
     */
    protected void initAdImageView() {//这里进来是属于请求成功
        Log.d(TAG, "initAdImageView");
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_ad() == 1) {

            int ad_type = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAd_type();
            if (ad_type == 1) {//调用老版旧广告流程
                invokeOldAppfactoryStartAd();
            } else if (ad_type == 2) {
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getPosition_id() > 0) {
                    Log.w(TAG, "有广告配置");
                    invokeAfpStartAd();
                } else {
                    decideLauncher();
                }


            } else {
                if (DataInvokeUtil.OpenAfpAdv) {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getPosition_id() > 0) {
                        Log.w(TAG, "有广告配置");
                        invokeAfpStartAd();
                    } else {
                        decideLauncher();
                    }
                } else {
                    invokeOldAppfactoryStartAd();
                }
            }

        } else {
            decideLauncher();
        }

    }

    /**
     * 以SSP广告流程加载图片广告
     */
    protected void invokeAfpStartAd() {

        // Only the first ad result is used. An empty result list, a bad colour string or any other
        // exception falls into the catch and continues to decideLauncher. The display time stays
        // at 1 second if reading it fails.
        String imgPosionId = AppFactoryGlobalConfig.getAppServerConfigInfo(HomeActivity.this).getPosition_id() + "";
        AdApiUtils.getAdApi().getImgAdData(AdApiUtils.parseSSPParam(imgPosionId, AdApiUtils.SSP_ID)).enqueue(new AdApiUtils.SimpleAdCallBack<SSPAdModel>(SSPAdModel.class) {
            @Override
            protected void onResponse(SSPAdModel afpAdvResponseMessageRespoimsePldItem) {

                if (isDelayed) {
                    Log.w(TAG, "已经超过配置时间 ");

                    return;
                }

                removeCallbacks(HomeActivity.this);


                try {
                    // A null model also skips the ad.
                    if (afpAdvResponseMessageRespoimsePldItem != null) {
                        String clickUrl = ((IAdResultItem) afpAdvResponseMessageRespoimsePldItem.getAdResults().get(0)).getClickJumpUrl();
                        String url = ((IAdResultItem) afpAdvResponseMessageRespoimsePldItem.getAdResults().get(0)).getSrcUrl();
                        Log.e("", "=sadv=" + url);
                        String audioUrl = "";
                        int showTime = 1;
                        try {
                            showTime = ((IAdResultItem) afpAdvResponseMessageRespoimsePldItem.getAdResults().get(0)).getShowTime();
                        } catch (Exception e) {

                        }

                        if (!TextUtils.isEmpty(audioUrl)) {
                            updateAdvertAudioService(audioUrl);
                        }
                        if (!TextUtils.isEmpty(url)) {
                            // 3  保存该次广告图地址

                            Map<String, Object> map = new HashMap<>();
                            // The ad image URL is saved before loading starts.
                            map.put(NativeDataSaveKey.AdvertImageURL, url);
                            AppSharePreference.saveData(NativeDataSaveKey.AdvertImageURL, map, HomeActivity.this);
                            String color = AppFactoryGlobalConfig.getAppServerConfigInfo(HomeActivity.this).getColor();
                            splash_adv_ship.setCricleProgressColor(Color.parseColor(color));
                            splash_adv_ship.setTextContnet(getString(R.string.start_ad_shap));
                            AdImgLoadComplete complete = new AdImgLoadComplete(showTime, clickUrl, audioUrl, (IAdResultItem) afpAdvResponseMessageRespoimsePldItem.getAdResults().get(0));
                            adImageView.setLoadingListener(complete);
                            adImageView.load(url);

                            // If the image has neither loaded nor failed within 8000 ms, the task
                            // sets timeOut under the activity lock and moves on; when the load
                            // callback set isAdLoadFinish first, the task does nothing.
                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {

                                    if (isDelayed) {
                                        Log.w(TAG, "已经超过配置时间 ");

                                        return;
                                    }

                                    removeCallbacks(HomeActivity.this);

                                    synchronized (HomeActivity.this) {
                                        if (isAdLoadFinish) {
                                            return;
                                        }
                                        timeOut = true;
                                    }
                                    Log.w("sb", "广告图片加载超时 进首页");
                                    decideLauncher();

                                }
                            };
                            timer = new Timer();
                            timer.schedule(task, 1000 * 8);

                        } else {
                            Log.w("sb", "广告为空 进首页");
                            decideLauncher();
                        }
                    } else {
                        decideLauncher();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "广告处理异常");
                    decideLauncher();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

                if (isDelayed) {
                    Log.w(TAG, "已经超过配置时间 ");
                    return;
                }
                removeCallbacks(HomeActivity.this);

                decideLauncher();
            }
        });

    }

    /**
     * The older ad API answers with data holding img, optional imgs (whose converted URL replaces
     * img), url for clicks, audio, seconds (default 1) and tag (default 2, passed on to the ad
     * detail page).
     */
    protected void invokeOldAppfactoryStartAd() {
        DataInvokeUtil.getStartAdInfo(new LoadNetworkBack<BaseMessageReceiver>() {
            @Override
            public void Suceess(BaseMessageReceiver baseMessageReceiver) {

                if (isDelayed) {
                    Log.w(TAG, "已经超过配置时间 ");
                    return;
                }
                removeCallbacks(HomeActivity.this);

                // A false state is handled the same way as a failed request.
                if (baseMessageReceiver.state) {
                    try {
                        JSONObject data = baseMessageReceiver.orginData.optJSONObject("data");
                        String clickUrl = data.optString("url", "");
                        String url = data.optString("img", "");
                        String newApiUrl = (String) AppFactoryGlobalConfig.getAppServerConfigInfo(HomeActivity.this).getImagesNewApi(data.optJSONObject("imgs"), HomeActivity.this);
                        if (!TextUtils.isEmpty(newApiUrl)) {
                            url = newApiUrl;
                        }
                        int tag = data.optInt("tag", 2);

                        Log.e("", "=sadv=" + url);
                        String audioUrl = data.optString("audio", "");
                        int showTime = data.optInt("seconds", 1);

                        // A non-empty audio URL is queued by broadcast, and the same URL is passed
                        // on for playback once the image loads.
                        if (!TextUtils.isEmpty(audioUrl)) {
                            updateAdvertAudioService(audioUrl);
                        }
                        if (!TextUtils.isEmpty(url)) {

                            Map<String, Object> map = new HashMap<>();
                            map.put(NativeDataSaveKey.AdvertImageURL, url);
                            AppSharePreference.saveData(NativeDataSaveKey.AdvertImageURL, map, HomeActivity.this);
                            String color = AppFactoryGlobalConfig.getAppServerConfigInfo(HomeActivity.this).getColor();
                            splash_adv_ship.setCricleProgressColor(Color.parseColor(color));
                            splash_adv_ship.setTextContnet(getString(R.string.start_ad_shap));
                            AdImgLoadComplete complete = new AdImgLoadComplete(showTime, clickUrl, audioUrl, null);
                            complete.tag = tag;
                            adImageView.setLoadingListener(complete);
                            adImageView.load(url);


                            TimerTask task = new TimerTask() {
                                @Override
                                public void run() {

                                    if (isDelayed) {
                                        Log.w(TAG, "已经超过配置时间 ");

                                        return;
                                    }

                                    removeCallbacks(HomeActivity.this);

                                    synchronized (HomeActivity.this) {
                                        if (isAdLoadFinish) {
                                            return;
                                        }
                                        timeOut = true;
                                    }
                                    Log.w("sb", "广告图片加载超时 进首页");
                                    // Here the launcher decision is posted from the Timer thread
                                    // to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            decideLauncher();
                                        }
                                    });

                                }
                            };
                            timer = new Timer();
                            timer.schedule(task, 1000 * 8);

                        } else {
                            Log.w("sb", "广告为空 进首页");
                            decideLauncher();
                        }
                    } catch (Exception e) {
                        Log.w("sb", "广告接口请求失败 进首页");
                        decideLauncher();
                    }
                } else {
                    Log.w("sb", "广告接口请求失败 进首页");
                    decideLauncher();
                }
            }

            // Failure and otherData both behave like an unusable response.
            @Override
            public void Failure(Object errorStr) {

                if (isDelayed) {
                    Log.w(TAG, "已经超过配置时间 ");
                    return;
                }
                removeCallbacks(HomeActivity.this);

                Log.w("sb", "广告接口请求失败 进首页");
                decideLauncher();
            }

            @Override
            public void otherData(String data) {

                if (isDelayed) {
                    Log.w(TAG, "已经超过配置时间 ");
                    return;
                }
                removeCallbacks(HomeActivity.this);

                Log.w("sb", "广告接口请求失败 进首页");
                decideLauncher();
            }
        }, new BaseMessageReceiver());

    }

    @Override
    public String[] getMustPermissons() {

        return AppfactoryPermissionUtils.getSplashMustPermissions(this);
    }

    @Override
    public String[] getNormalPermissons() {

        return AppfactoryPermissionUtils.getSplashNormalPermissions(this);
    }

    /**
     * Refusing any required permission ends the process after 500 ms.
     */
    @Override
    public void someOnePermissionDenied() {

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                killP();
            }
        }, 500);

    }

    /**
     * Plays the ad audio in a loop from a local file when the stored file name equals the MD5 of
     * url plus ".mp3" and that file exists under advertAudio; otherwise it streams url directly.
     */
    protected void initAdvertAudio(String url) {


        Map<String, Object> data = AppSharePreference.getSharedData(NativeDataSaveKey.AdvertAudioMD5Name, this);
        String adVertAudioMD5Name = data != null && data.containsKey(NativeDataSaveKey.AdvertAudioMD5Name) ? data.get(NativeDataSaveKey.AdvertAudioMD5Name).toString() : "";
        String audioFilePath = getAudioFilePath(adVertAudioMD5Name);//获取文件路径
        final AudioItem item = new AudioItem();
        player = new MusicPlayer(this);
        player.setPlayCode(MusicPlayer.PlayCode.LOOP_PLAY);
        if (!TextUtils.isEmpty(audioFilePath) && adVertAudioMD5Name.equals(MD5Encoder.encode(url) + ".mp3")) {// 返回不为空且与服务器端文件名相同
            item.url = audioFilePath;
        } else {
            item.url = url;
        }
        player.addMediaObjs(item);
        player.play();
    }

    /**
     * 获取本地音频路径
     */
    protected String getAudioFilePath(String url) {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            String mFilePath = Environment.getExternalStorageDirectory().getPath() + "/advertAudio/" + url;

            File file = new File(mFilePath);
            if (file.exists()) {
                if (mFilePath.endsWith(".mp3")) {
                    mFilePath = "file:///" + mFilePath;
                } else {
                    mFilePath = "";
                }
            } else {
                mFilePath = "";
            }
            return mFilePath;
        }
        return "";
    }

    /**
     * Request code 10001 is ignored and code 12 is the lock outcome: OK continues into the app,
     * anything else kills the process. Every other code, such as 10086 from the ad detail page,
     * resumes with getSecondNav, which ends in decideLauncher.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) return;

        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                if (sysLockView != null) {
                    sysLockView.setVisibility(View.GONE);
                }
                directInto();
            } else {
                killP();
            }
            return;
        }

        getSecondNav();
    }

    /**
     * Refreshes the splash URL the same way as initGuideActivity, then opens the activity
     * HomePageEntrance chooses and finishes, which also disposes any pending configuration
     * request.
     */
    protected void initHomeActivity() {

        Log.d("APPTAG HomeActivity123", "initHomeActivity");

        // read any url
        Map<String, Object> data = AppSharePreference.getSharedData(NativeDataSaveKey.SplashImageURL, this);
        String startImageURL = data != null && data.containsKey(NativeDataSaveKey.SplashImageURL) ? data.get(NativeDataSaveKey.SplashImageURL).toString() : "";

        String url = AppFactoryGlobalConfig.getAppServerConfigInfo(HomeActivity.this).getStarting_img();
        if (!TextUtils.isEmpty(url) && !url.equals(startImageURL)) {
            updateSplashService(url);
        }

        startActivity(HomePageEntrance.getHomeActivity(this));

        finish();

        Log.w("APPTAG", "finish homeactivity");
    }

    // app退出时 停止音频
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the locator and cancels the ad timeout; a playing player has its mode switched
        // away from LOOP_PLAY before it is stopped.
        if (AppLocationUtils != null) AppLocationUtils.dispose();
        AppLocationUtils = null;
        configCache = null;
        if (timer != null) timer.cancel();
        if (player != null) {
            player.setPlayCode(MusicPlayer.PlayCode.ORDER_PLAY);
            if (player.isPlaying()) player.stop();
        }
    }

    // app 重新回来时,继续播放
    @Override
    public void onResume() {
        super.onResume();
        Log.w("APPTAG HomeActivity123", "splash resume:" + DateParse.formatDate(System.currentTimeMillis(), null));

        if (player != null) player.resume();
        // Returning after an ad click that left through SDKNewsItemJump continues to the launcher
        // decision.
        if (isJumpMofun) {
            decideLauncher();
        }
        Log.w(TAG, "splash fragment onresume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 切换界面的时候，音频暂停
        if (player != null) player.pause();
    }

    /**
     * Every resource read in this class, including the flag strings and drawables, goes through
     * AndroidDisplayScaleUtils.disabledDisplayDpiChange.
     */
    @Override
    public Resources getResources() {
        return AndroidDisplayScaleUtils.disabledDisplayDpiChange(super.getResources());
    }

    /**
     * Ticks every 10 ms and fills splash_adv_ship with elapsed milliseconds: for millisInFuture
     * 3000 and millisUntilFinished 1200, progress is 1800 of the 3000 maximum set in
     * AdImgLoadComplete.
     */
    class CountDown extends CountDownTimerUtil {

        private long millisInFuture;

        public CountDown(long millisInFuture) {
            super(millisInFuture, 10);
            this.millisInFuture = millisInFuture;

        }

        @Override
        public void onTick(long millisUntilFinished) {

            splash_adv_ship.setProgress((int) (millisInFuture - millisUntilFinished));
        }

        @Override
        public void onFinish() {

            // At the end, the ad audio stops and the launch goes on to decideLauncher.
            Log.e("", "CountDown === onFinish");
            if (player != null && player.isPlaying()) {
                player.stop();
            }
            decideLauncher();
        }
    }

    /**
     * Set when an ad click leaves through SDKNewsItemJump; onResume then continues the launch.
     */
    boolean isJumpMofun;

    /**
     * Listener handed to adImageView. count is the display time in seconds, url the click target
     * and advertAudio the audio to play; afpAdvResult is the SSP item for click statistics, or
     * null for the older API.
     */
    class AdImgLoadComplete implements NetImageView.ImgLoadingComplete, FaceBookImgLoadingListener {

        private int count = 0;
        private String url;
        private String advertAudio;
        /**
         * Forwarded to StartAdInfoActivity as the tag extra; the older API overwrites it from its
         * response.
         */
        int tag = 2;
        IAdResultItem afpAdvResult;

        AdImgLoadComplete(int count, String url, String advertAudio, IAdResultItem afpAdvResult) {
            this.count = count;
            this.url = url;
            this.advertAudio = advertAudio;
            this.afpAdvResult = afpAdvResult;
        }

        /**
         * Marks the load finished under the lock and cancels the timeout. If the timer had not
         * fired, it hides the splash 200 ms later, starts the ad audio, shows the skip button and
         * starts the countdown; if it had fired, it only continues to decideLauncher.
         */
        @Override
        public void onComplete() {
            synchronized (HomeActivity.this) {
                isAdLoadFinish = true;
            }
            if (timer != null) timer.cancel();

            if (isDelayed) {
                Log.w(TAG, "已经超过配置时间 ");
                return;
            }
            removeCallbacks(HomeActivity.this);

            if (!timeOut) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        splash_imageView.setVisibility(View.GONE);
                    }
                }, 200);
                initAdvertAudio(advertAudio);
                splash_adv_ship.setVisibility(View.VISIBLE);

                splash_adv_ship.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countDownTimer.cancel();
                        if (player != null && player.isPlaying()) {
                            player.stop();
                        }
                        decideLauncher();
                    }
                });

                if (!TextUtils.isEmpty(url)) {
                    adImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            countDownTimer.cancel();
                            if (player != null && player.isPlaying()) {
                                player.stop();
                            }

                            AfpStaticsUtils.clickStatics(afpAdvResult);
                            // Clicks are counted first. Then either SDKNewsItemJump handles the
                            // URL and onResume continues afterwards, or the URL opens
                            // StartAdInfoActivity as an ad article with request code 10086, whose
                            // return lands in onActivityResult.
                            if (SDKNewsItemJump.isMoreFunSDK(url)) {
                                isJumpMofun = true;
                                SDKNewsItemJump.jumpMoFunSDK(HomeActivity.this, url);
                            } else {
                                ArticleItem newsItem = new ArticleItem();
                                newsItem.setType(1001011);
                                newsItem.setContent("95599");
                                newsItem.setLinkNews(false);
                                newsItem.setTitle(getResources().getString(R.string.adtitile));
                                newsItem.setUrl(url);
                                CatalogItem catalogItem = new CatalogItem();
                                catalogItem.setCatname(getResources().getString(R.string.adtitile));
                                Intent intent = new Intent(HomeActivity.this, StartAdInfoActivity.class);
                                intent.putExtra("data", newsItem);
                                intent.putExtra("catalog", catalogItem);
                                intent.putExtra("url", url);
                                intent.putExtra("tag", tag);
                                intent.putExtra("title", getResources().getString(R.string.adtitile));
                                intent.putExtra("share", true);
                                intent.putExtra("newsType", "1001011");

                                HomeActivity.this.startActivityForResult(intent, 10086);
                            }
                        }
                    });
                }


                // A count of 0 gives a zero-length countdown, so the progress maximum is set to
                // 1000 instead of 0; a count of 5 gives 5000 ms and a maximum of 5000.
                countDownTimer = new CountDown(count * 1000);
                if (count == 0) {
                    splash_adv_ship.setMax(1000);
                } else {
                    splash_adv_ship.setMax(count * 1000);
                }

                Log.w("asd2", "     aaaaaaa");
                countDownTimer.start();
            } else {
                decideLauncher();
            }
        }

        /**
         * A failed image load goes to the launcher decision unless the timeout already did.
         */
        @Override
        public void loadFailed() {
            if (timer != null) timer.cancel();
            synchronized (HomeActivity.this) {
                isAdLoadFinish = true;
            }

            if (isDelayed) {
                Log.w(TAG, "已经超过配置时间 ");
                return;
            }
            removeCallbacks(HomeActivity.this);

            if (!timeOut) decideLauncher();
        }
    }
}
