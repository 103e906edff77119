/*
 * Drives the settings screen: onCreate and every onResume run initViewChild to bind views, restore
 * switch states from MMKV and start a BufferCacheActionTask that measures the Glide photo cache.
 * All row clicks arrive at one onClick, which routes by view id or by view reference to other
 * activities, to the login flow, to cache clearing or to logout. The push switch follows the
 * system notification setting through checkPush and sends the user to the system page through
 * confirmation dialogs, while the comment and autoplay switches write MMKV keys directly.
 * setAreaSwitch, checkLocationPermission, getLocation and iniDialog share pinglun_switch and the
 * coordinates held in AppFactoryGlobalConfig.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.UserAgreementDetailActivity;
import com.fenralia.app.appfactory.activity.sign.UserProfileNewActivity;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.view.Switchview;
import com.fenralia.app.assembly.clickutils.NoDoubleClickUtils;
import com.fenralia.app.assembly.util.AppfactoryPermissionUtils;
import com.fenralia.app.assembly.util.DataCleanManager;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.nav2.ToolBarIconUtilsKt;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.pk.activity.EditActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.utils.ActivityGroupUtils;
import com.tencent.mmkv.MMKV;
import com.utils.AppLocationUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionUtils;

/***
 * 设置
 */
public class SettingHomeNewActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
    private RelativeLayout amount_set;
    private RelativeLayout ziliao_set;
    protected PopupWindow popWindow;
    private RelativeLayout tvLogoutAccount;
    private RelativeLayout pravicyLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Kept so that a click on ziliao_set can forward it to EditActivity; it stays null when
        // the launching intent carries no "user_pk" extra.
        userInfoPKStr = getIntent().getStringExtra("user_pk");
        // The group is emptied before this activity registers itself, so this screen starts a
        // fresh group.
        ActivityGroupUtils.clear();
        ActivityGroupUtils.addActivity(this);
        // Dark status bar icons suit the opaque white colour returned by getStatusBarColor.
        StatusBarUtil.setLightMode(this);
        initViewChild();
        backHome.setText("设置");
        app_icp = (TextView) Utility.findViewById(mRootView,R.id.tv_icp);
        SpannableString ss=new SpannableString("https://beian.miit.gov.cn/");
        ForegroundColorSpan span=new ForegroundColorSpan(Color.parseColor("#0086FF"));
        // Both spans cover the whole text, from 0 to its length, so every character is coloured
        // and underlined and the text reads as a link.
        ss.setSpan(span,0,ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        app_icp.setText(ss);
        // A tap opens the same address in WebViewPageActivity with an empty title.
        app_icp.setOnClickListener(v->WebViewPageActivity.start("","https://beian.miit.gov.cn/",this));
    }


    /**
     * Filled only by BufferCacheActionTask.onPostExecute with the formatted cache size.
     */
    protected TextView setting_cache;
    TextView app_icp;

    Switchview autoplay_switch;

    Switchview push_switch;

    Switchview pinglun_switch;

    /**
     * Runs from onCreate and again from every onResume, so each return to the screen re-finds the
     * views, registers the listeners again, re-reads the MMKV flags and starts a new size
     * measurement.
     */
    protected void initViewChild() {
        appConfig = new AppConfig(this);
        pinglun_switch = findViewById(R.id.pinglun_switch);
        viewBar = findViewById(R.id.view_bar);
        backHome = findViewById(R.id.back_home);
        exitAccount = findViewById(R.id.exitAccount);
        tvLogoutAccount = findViewById(R.id.clearAccount);
        pravicyLayout = findViewById(R.id.pravicyLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBar.getLayoutParams();
        // Half the status bar height becomes the top margin of the custom bar; a 48 px status bar
        // gives a 24 px margin.
        layoutParams.setMargins(0,StatusBarUtil.getStatusBarHeight(this)/2,0,0);
        viewBar.setLayoutParams(layoutParams);
        // Visibility follows the login state at the moment of the call; because onResume repeats
        // this method, the button appears after the user logs in elsewhere and comes back.
        if (UserInfo.isLogin(this)) {
            exitAccount.setVisibility(View.VISIBLE);
            exitAccount.setOnClickListener(this);
        }else {
            exitAccount.setVisibility(View.GONE);

        }
        exitAccount.setOnClickListener(this);
        amount_set = findViewById(R.id.amount_set);
        ziliao_set = findViewById(R.id.ziliao_set);
        statement_name = findViewById(R.id.statement_name);
        suggesstionLayout = findViewById(R.id.suggesstionLayout);
        clearCacheLayout = findViewById(R.id.clearCacheLayout);
        appUpdateLayout = findViewById(R.id.appUpdateLayout);
        declareLayout = findViewById(R.id.declareLayout);
        aboutUpLayout = findViewById(R.id.aboutUpLayout);
        setting_cache = (TextView) findViewById(R.id.setting_cache);

        autoplay_switch = (Switchview) findViewById(R.id.autoplay_switch);
        autoplay_switch.setColor(Color.parseColor("#FE4A45"), Color.parseColor("#EBEBEB"));

        push_switch = (Switchview) findViewById(R.id.push_switch);
        push_switch.setColor(DefaultBgUtil.getTintColor(this), Color.WHITE);

        pinglun_switchview = findViewById(R.id.pinglun_switchview);
        pinglun_switch = (Switchview) findViewById(R.id.pinglun_switch);
        pinglun_switch.setColor(Color.parseColor("#FE4A45"), Color.parseColor("#EBEBEB"));
        autoplay_switch = (Switchview) findViewById(R.id.autoplay_switch);
        autoplay_switch.setColor(Color.parseColor("#FE4A45"), Color.parseColor("#EBEBEB"));
        push_switch = (Switchview) findViewById(R.id.push_switch);
        push_switch.setColor(Color.parseColor("#FE4A45"), Color.parseColor("#EBEBEB"));

        imgTxtNewsDetailFont = Utility.findViewById(mRootView, R.id.imgTxtNewsDetailFont);
        currentFontSize = (TextView) Utility.findViewById(mRootView, R.id.currentFontSize);
        language_choose = Utility.findViewById(mRootView, R.id.language_choose);

        imgTxtNewsFontControl = new ImgTxtNewsFontControl(this);

        new AppConfig(this);

        // Neither direction stores anything here; each only opens a dialog, and the dialog's
        // buttons decide whether the switch is later reverted.
        push_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                showOpenPushDialog();
            }

            @Override
            public void toggleToOff(Switchview switchview) {
                showClosePushDialog();
            }
        });

        // The stored flag defaults to false, so the switch starts off when the key has never been
        // written.
        pinglun_switch.toggleSwitch(MMKV.defaultMMKV().getBoolean("SHOW_COMMENT_AREA", false));

        pinglun_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                // The value is persisted before the switch is set, so the stored flag and the
                // switch stay in step.
                MMKV.defaultMMKV().putBoolean("SHOW_COMMENT_AREA", true);
                pinglun_switch.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(Switchview switchview) {
                MMKV.defaultMMKV().putBoolean("SHOW_COMMENT_AREA", false);
                pinglun_switch.toggleSwitch(false);
            }
        });

        // Autoplay defaults to true when the key is absent, unlike the comment switch.
        autoplay_switch.toggleSwitch(MMKV.defaultMMKV().getBoolean("AV_AUTO_PLAY", true));

        autoplay_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                MMKV.defaultMMKV().putBoolean("AV_AUTO_PLAY", true);
                // SET_AV_AUTO_PLAY is written as true in both directions, recording that the user
                // has touched this switch whichever way it was moved.
                MMKV.defaultMMKV().putBoolean("SET_AV_AUTO_PLAY", true);
                autoplay_switch.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(Switchview switchview) {
                MMKV.defaultMMKV().putBoolean("AV_AUTO_PLAY", false);
                MMKV.defaultMMKV().putBoolean("SET_AV_AUTO_PLAY", true);
                autoplay_switch.toggleSwitch(false);
            }
        });

        // isClearFlag stays false here, so the task shows no progress dialog and only measures the
        // cache for setting_cache.
        new BufferCacheActionTask().executeOnExecutor(Executors.newCachedThreadPool());

        backHome.setOnClickListener(this);
        amount_set.setOnClickListener(this);
        ziliao_set.setOnClickListener(this);
        suggesstionLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        appUpdateLayout.setOnClickListener(this);
        declareLayout.setOnClickListener(this);
        aboutUpLayout.setOnClickListener(this);
        imgTxtNewsDetailFont.setOnClickListener(this);
        language_choose.setOnClickListener(this);
        pravicyLayout.setOnClickListener(this);
        tvLogoutAccount.setOnClickListener(this);
        // The language row is shown only when the is_bird_language string resource equals exactly
        // "1".
        if ("1".equals(getResources().getString(R.string.is_bird_language))) {
            language_choose.setVisibility(View.VISIBLE);
        } else {
            language_choose.setVisibility(View.GONE);
        }

        // The layout's own text is kept unless the server config supplies a non-empty statement
        // name.
        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name)) {
            statement_name.setText(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name);
        }

        findViewById(R.id.re_user_agreement_layout).setOnClickListener(this);
        TextView tv_user_agreement = findViewById(R.id.tv_user_agreement);
        findViewById(R.id.re_privacy_policy_layout).setOnClickListener(this);
    }

    /**
     * Restores pinglun_switch from AppConfig's stored area flag, but forces it off while either
     * coordinate is empty, since the area option needs a known location.
     */
    protected void setAreaSwitch() {
        Boolean isShowArea = appConfig.isShowArea();
        if (TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
            pinglun_switch.toggleSwitch(false);
        } else {
            pinglun_switch.toggleSwitch(isShowArea);
        }
        pinglun_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview switchview) {
                // With no coordinates the switch is pushed back off first and turns on only
                // through getLocation's success callback after the permission check.
                if (TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
                    pinglun_switch.toggleSwitch(false);
                    checkLocationPermission();
                } else {
                    appConfig.saveShowAreaStatus(true);
                    pinglun_switch.toggleSwitch(true);
                }
            }

            @Override
            public void toggleToOff(Switchview switchview) {
                appConfig.saveShowAreaStatus(false);
                pinglun_switch.toggleSwitch(false);
            }
        });
    }

    /**
     * Starts a one-shot location lookup; the result is written into the AppFactoryGlobalConfig
     * globals that setAreaSwitch reads.
     */
    protected void getLocation() {
        AppLocationUtils appLocationUtils = new AppLocationUtils(this);
        appLocationUtils.start(this, new AppLocationUtils.AppLocationListener() {
            @Override
            public void getLocationSuccess(AppLocationUtils.LocationModel address) {
                // Disposing first in each callback stops the locator after a single result.
                appLocationUtils.dispose();
                AppFactoryGlobalConfig.locationAddress = address.address;
                AppFactoryGlobalConfig.latitude = address.latitude;
                AppFactoryGlobalConfig.longitude = address.longitude;
                pinglun_switch.toggleSwitch(true);
                // A fresh AppConfig is created here, so the flag is saved even though this
                // callback runs outside initViewChild.
                new AppConfig(SettingHomeNewActivity.this).saveShowAreaStatus(true);
            }

            @Override
            public void getLocationFailed() {
                appLocationUtils.dispose();
                pinglun_switch.toggleSwitch(false);
                // On Android M and later a toast reports failure; older versions show the
                // iniDialog popup instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ToastUtil.show(SettingHomeNewActivity.this, "定位失败");
                } else {
                    iniDialog();
                }
            }
        });
    }

    /**
     * On M and later nothing happens at all when the splash permission list is empty, because the
     * inner check sits under the length test.
     */
    protected void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = AppfactoryPermissionUtils.getSplashNormalPermissions(this);
            if (permissions.length > 0)
                if (PermissionUtils.hasSelfPermissions(this, getNormalPermissons())) {
                    getLocation();
                } else {
                    iniDialog();
                }
        } else {
            getLocation();
        }
    }

    /**
     * Builds a centred popup whose text joins two notice strings around the app name, for example
     * notice one, a space, the app name, a space, notice two.
     */
    protected void iniDialog() {
        //获取xml视图
        View popView = View.inflate(this, R.layout.dialog_layout, null);
        TextView sureButton = popView.findViewById(R.id.sureButton);
        TextView dialogNotice = popView.findViewById(R.id.dialog_notice);
        Resources resources = getResources();
        dialogNotice.setText(resources.getString(R.string.dialog_notice_1) + " " + resources.getString(R.string.app_name) + " " + resources.getString(R.string.dialog_notice_2));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popWindow is assigned later in this method, before any click can arrive, so the
                // field refers to the popup being shown.
                popWindow.dismiss();
            }
        });
        // The popup sizes itself to the inflated layout and is created focusable.
        popWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        //添加动画,获取样式
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.anim.anim_pop_dialog);
        // A fully transparent background drawable, so only the inflated layout is visible.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat tap is dropped before any branch runs, so a row cannot launch its target
        // twice.
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        // One Intent is shared by every branch that launches an activity; each branch sets its own
        // class.
        Intent intent = new Intent();
        if (v.getId() == R.id.amount_set) {
            if (UserInfo.isLogin(this)) {
                intent.setClass(this, UserProfileNewActivity.class);
                startActivity(intent);
            } else {
                LoginUtils.invokeLogin(this);
            }
        } else if (v.getId() == R.id.ziliao_set) {
            if (UserInfo.isLogin(this)) {
                intent.setClass(this, EditActivity.class);
                if (!TextUtils.isEmpty(userInfoPKStr)) {
                    intent.putExtra("user_pk", userInfoPKStr);
                }
                startActivity(intent);
            }else {
                LoginUtils.invokeLogin(this);
            }
        } else if (v.getId() == R.id.aboutUpLayout) {
            intent.setClass(this, AboutUsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.declareLayout) {
            intent.setClass(this, DeclareActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.clearCacheLayout) {
            clearBufferHandle();
        } else if (v.getId() == R.id.suggesstionLayout) {

            // The server config decides whether feedback needs a login; when it does, logged-out
            // users are sent to the login flow instead.
            if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin) {
                if (UserInfo.isLogin(this)) {
                    intent.setClass(this, SuggesstionActivity.class);
                    startActivity(intent);
                } else {
                    LoginUtils.invokeLogin(this);
                }
            } else {
                intent.setClass(this, SuggesstionActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.appUpdateLayout) {
            // no action for the update entry
        } else if (v.getId() == R.id.imgTxtNewsDetailFont) {
            intent.setClass(this, FontSizeSettingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.language_choose) {
            intent.setClass(this, LanguageChooseActivity.class);
            startActivity(intent);
        } else
            if (v.getId() == R.id.re_user_agreement_layout){
            // The integer selects which page UserAgreementDetailActivity shows: 0 here, 1 for the
            // privacy row, 2 for the account-removal row.
            UserAgreementDetailActivity.startActivity(this,0,UserAgreementDetailActivity.class);
            }  else
                if (v.getId() == R.id.re_privacy_policy_layout){
                    UserAgreementDetailActivity.startActivity(this,1,UserAgreementDetailActivity.class);
                } else if (v == exitAccount) {
                    // The live module receives the current user before UserInfo.loginOut runs,
                    // because getUserInfo is read here and the later steps clear the login state.
                    AppFacLiveModule.loginOutReLogin(UserInfo.getUserInfo(this),false);
                    UserInfo.loginOut(this);
                    ToolBarIconUtilsKt.noLoginUI();
                    SDKUserTransfer.mofunLoginOut();
                    // An empty UserInfo is broadcast as the new login state, and the EventBus
                    // event tells subscribers that logout happened.
                    LoginBroadcast.sendLoginStatusBorad(new UserInfo(), this,true);
                    EventBus.getDefault().post(new LoginEvent(LoginEvent.LoginOut));
                    finish();
        }else if (v == tvLogoutAccount){
            UserAgreementDetailActivity.startActivity(this,2,UserAgreementDetailActivity.class);
            // The settings screen closes once the account-removal page has been started.
            finish();
            ;
        } else  if (v.getId() == R.id.back_home) {
            finish();
        } else  if (v.getId() == R.id.pravicyLayout) {
            intent.setClass(this, RecommendSettingActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows a fixed toast saying the feature is still under development.
     */
    private void dev() {
        Toast.makeText(this, "功能开发中", Toast.LENGTH_SHORT).show();
    }


    /**
     * Null until onCreate reads the extra.
     */
    private String userInfoPKStr = null;
    protected View suggesstionLayout;
    protected View clearCacheLayout;
    protected View appUpdateLayout;
    protected View declareLayout;
    protected View aboutUpLayout;
    protected View pinglun_switchview;
    protected View imgTxtNewsDetailFont;
    protected TextView currentFontSize;
    protected ImgTxtNewsFontControl imgTxtNewsFontControl;
    protected View language_choose;
    TextView exitAccount;
    AppConfig appConfig;

    LinearLayout viewBar;

    /**
     * initViewChild must run first, since setCurrentFontSize and checkPush use the views and the
     * font control it assigns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initViewChild();
        setCurrentFontSize();
        // Re-reading the system setting on each resume makes the push switch match what the user
        // chose on the system notification page.
        checkPush();
    }

    protected void setCurrentFontSize() {
        // The stored WebView font type is turned into its display label for the current-size row.
        ImgTxtNewsFontControl.TYPE webViewFont = imgTxtNewsFontControl.getWebViewFont(this);
        String label = imgTxtNewsFontControl.getWebViewFontLabel(webViewFont, this);
        currentFontSize.setText(label);
    }

    private TextView backHome;

    /**
     * Asks for confirmation in a dialog that cannot be cancelled; only the positive button starts
     * clearing.
     */
    private void clearBufferHandle() {

        AlertDialog.Builder migrateAlertDialog = new AlertDialog.Builder(this);

        migrateAlertDialog.setTitle(getResources().getString(R.string.setting_huancun_dlg));
        migrateAlertDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A new task is built for each confirmation because an AsyncTask instance can run
                // only once.
                BufferCacheActionTask task = new BufferCacheActionTask();
                task.isClearFlag = true;
                task.executeOnExecutor(Executors.newCachedThreadPool());

            }
        }).setNegativeButton(R.string.cancel, null);
        migrateAlertDialog.setCancelable(false);
        migrateAlertDialog.create().show();
    }

    /**
     * Measures the Glide photo cache and, when isClearFlag is set, clears several caches first;
     * results are shown in setting_cache.
     */
    class BufferCacheActionTask extends AsyncTask<Void, Void, Double> {

        boolean isClearFlag = false;
        SimpleDialog dialog;


        @Override
        protected void onPreExecute() {
            // The WebView clearing and the progress dialog both need the main thread, so they run
            // here rather than in doInBackground.
            if (isClearFlag) {

                looperClearWebView();

                dialog = new SimpleDialog(SettingHomeNewActivity.this);
                dialog.setCancelable(false);
                dialog.updateText(R.string.clearcachetips);
                dialog.show();
            }
        }

        @Override
        protected Double doInBackground(Void... voids) {

            // Fetched before any deletion so the same folder is measured afterwards; after a clear
            // the figure shows what remains.
            File cropImageFile = Glide.getPhotoCacheDir(SettingHomeNewActivity.this);

            if (isClearFlag) {

                Glide.get(SettingHomeNewActivity.this).clearDiskCache();
                try {
                    // The CACHE directory is deleted and then created again, so later writers
                    // still find it.
                    FileUtil.delDirectory(FileUtil.CACHE);
                    FileUtil.createDirectory(FileUtil.CACHE);

                    // 清除了磁盘文件，还需要清除库中的信息
                    deleteDatabase("webview.db");
                    deleteDatabase("webviewCache.db");
                    deleteDatabase("webviewCookiesChromium.db");
                    deleteDatabase("webviewCookiesChromiumPrivate.db");

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            try {
                double threadCacheSize = DataCleanManager.getFolderSize(cropImageFile);
                // The folder size is divided by 1024 twice: 3,145,728 gives 3.0. When measuring
                // throws, the method falls through to return 0.
                return threadCacheSize / 1024.0 / 1024.0;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return 0d;
        }

        /**
         * A temporary WebView is created only to clear the shared cache, history and form data,
         * then destroyed; cookies are cleared through WebBrowserCookie.
         */
        protected void looperClearWebView() {

            WebView webView = new WebView(SettingHomeNewActivity.this);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
            WebBrowserCookie.clearCookie(SettingHomeNewActivity.this);

        }

        @Override
        protected void onPostExecute(Double aDouble) {
            super.onPostExecute(aDouble);
            // dialog is set only in onPreExecute when isClearFlag is true, so the completion toast
            // appears only after a clear, not after a plain measurement.
            if (dialog != null) {
                dialog.dismiss();
                ToastUtil.show(SettingHomeNewActivity.this, R.string.clearcachecomplete);
            }

            // "0.##" keeps at most two decimals and drops trailing zeros: 3.0 shows as "3MB",
            // 1.456 as "1.46MB", 0 as "0MB".
            DecimalFormat decimalFormat = new DecimalFormat("0.##");

            setting_cache.setText(decimalFormat.format(aDouble) + "MB");
        }
    }

    /**
     * Sets the switch from the system notification state; used on each resume.
     */
    protected void checkPush() {
        if (NotificationManagerCompat.from(SettingHomeNewActivity.this).areNotificationsEnabled()) {
            push_switch.toggleSwitch(true);
        } else {
            push_switch.toggleSwitch(false);
        }
    }

    /**
     * Positive opens the system notification settings and leaves the switch on; negative dismisses
     * and turns it back off, because notifications stay as they were.
     */
    protected void showOpenPushDialog() {
        Utility.showMessage(this, getResources().getString(R.string.open_push_permission_title), getResources().getString(R.string.open_push_permission_msg), getString(R.string.open_push_ok), getString(R.string.open_push_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utility.jumpNotificationSetting(SettingHomeNewActivity.this);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                push_switch.toggleSwitch(false);
            }
        }, false);
    }

    /**
     * Mirror of showOpenPushDialog with the close message; the negative button switches it back
     * on.
     */
    protected void showClosePushDialog() {
        Utility.showMessage(this, getResources().getString(R.string.open_push_permission_title), getResources().getString(R.string.close_push_permission_msg), getString(R.string.open_push_ok), getString(R.string.open_push_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utility.jumpNotificationSetting(SettingHomeNewActivity.this);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                push_switch.toggleSwitch(true);
            }
        }, false);
    }

    protected TextView statement_name;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting_home_new;
    }

    @Override
    public int getStatusBarColor() {
        // Opaque white in ARGB.
        return 0xFFFFFFFF;
    }

    @Override
    public boolean showTitleBar() {
        // The base title bar is hidden; the layout's own viewBar with backHome serves as the
        // header.
        return false;
    }
}
