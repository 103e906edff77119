/*
 * Account-settings screen that shows the logged-in user's nickname, mobile number and avatar, and
 * sends taps on its rows to screens for password, nickname, mobile, avatar picking, social-account
 * binding, biometrics and account cancellation. onCreate registers with EventBus and, when logged
 * in, asks OutwardListDataInvoker for the social-binding list; success() parses the reply into
 * outwardListData, which onClick later hands to the binding screen. onResume reloads the user
 * fields every time the screen returns to the front, so edits made on child screens show up.
 * Results from the image picker and the mobile-change screen arrive in onActivityResult. finish()
 * then broadcasts the login state and posts a LoginEvent. The area switches store the user's
 * choice in AppConfig, but only turn on once coordinates are known, fetching them through a
 * permission check and a location request otherwise.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvarex.project.shanshipin.bean.OnClosePersonalPage;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.utils.OutwardListDataInvoker;
import com.fenralia.app.appfactory.utils.SimpleTitleUtil;
import com.fenralia.app.appfactory.view.Switchview;
import com.fenralia.app.assembly.util.AppfactoryPermissionUtils;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReceiver;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.utils.ActivityGroupUtils;
import com.utils.AppLocationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

/**
 * Serves as the click listener for every settings row and as the callback that receives the
 * social-binding list request's result.
 */
public class UserProfileNewActivity extends BaseBackActivity4NoDetail implements View.OnClickListener, DataInvokeCallBack<BaseMessageReceiver> {
    protected View modifyPswLayout;
    protected View userNameLayout;
    protected View userIconLayout;
    protected View phoneNumLayout;
    protected View showAreaLayout;
    protected Switchview showAreaSwitch;
    protected TextView phoneNum;
    protected TextView userName;
    protected ImageView userIcon;
    public static final int PHOTO_REQUEST_CUT = 2;
    /**
     * Request code for the system image picker, matched in onActivityResult to start cropping.
     */
    public static final int CHOOSE_NATIVE_IMAGE = 1;
    /**
     * Built fresh by iniDialog each time it runs and dismissed by the dialog's own confirm button.
     */
    protected PopupWindow popWindow;
    private Switch viewSwitch;
    /**
     * Holds the saved "show area" choice that setAreaSwitch reads and the switch listeners write.
     */
    AppConfig appConfig;
    /**
     * Request code for the mobile-change screen; a RESULT_OK answer forces the user to log in
     * again.
     */
    public static final int ModifyMobile = 3;
    private RelativeLayout rvSocialAccountBinding;
    private LinearLayout linearSocialAccountBinding;

    /**
     * 编辑签名
     */
    private EditText edUserIntroduce;
    /**
     * 签名剩余的字数
     */
    private TextView tvUserIntroduceNumber;
    /**
     * 编辑签名的最大字数
     */
    private int maxIntroduceNumber = 60;

    private OutwardListDataInvoker outwardListDataInvoker;
    /**
     * Stays null until success() receives a reply with state true, so an early tap on the binding
     * row opens the screen without this extra.
     */
    private SocialAccountBindingActivity.OutwardListData outwardListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityGroupUtils.addActivity(this);
        StatusBarUtil.setLightMode(this);
        // EventBus throws if an object registers twice, so registration is skipped when the base
        // class has already done it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this); // BaseBackActivity registers first
        appConfig = new AppConfig(this);
        new SimpleTitleUtil(this, "账号设置", "", null);

        outwardListDataInvoker = new OutwardListDataInvoker(this);
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Logged-out users never request the binding list, so outwardListData stays null for them.
        if (userInfo.isLogin()) {
            outwardListDataInvoker.getOutwardList(userInfo.getToken(), userInfo.getUserid());
        }

        // initView must run before onResume, because onResume writes into the name, phone and
        // avatar views it looks up.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after every return from a child screen as well as on first display, so nickname,
        // mobile and avatar changes made elsewhere are picked up from the stored UserInfo.
        if (UserInfo.isLogin(this)) {
            UserInfo info = UserInfo.getUserInfo(this);
            userName.setText(info.getNickname());//用户昵称
            phoneNum.setText(info.getMobile());//手机号

            setUserImage();
        }
    }

    protected void setUserImage() {
        // The default user logo is passed in as the drawable shown when the avatar URL gives no
        // image.
        GlideUtils.loadUrl(UserInfo.getUserInfo(this).getAvatar(), userIcon, null,
                ContextCompat.getDrawable(this, R.drawable.new_user_logo_login), false, true, null, true);
    }

    protected void initView() {
        setTitle(R.string.profile_data);
        modifyPswLayout = Utility.findViewById(mRootView, R.id.modifyPswLayout);
        phoneNumLayout = Utility.findViewById(mRootView, R.id.phoneNumLayout);
        userNameLayout = Utility.findViewById(mRootView, R.id.userNameLayout);
        userIconLayout = Utility.findViewById(mRootView, R.id.userIconLayout);
        showAreaLayout = Utility.findViewById(mRootView, R.id.showAreaLayout);

        userNameLayout.setOnClickListener(this);
        modifyPswLayout.setOnClickListener(this);
        userIconLayout.setOnClickListener(this);
        phoneNumLayout.setOnClickListener(this);


        showAreaSwitch = (Switchview) Utility.findViewById(mRootView, R.id.showArea_switch);
        viewSwitch = (Switch) Utility.findViewById(mRootView, R.id.switch_Switch);
        findViewById(R.id.biometrics).setOnClickListener(this);
        findViewById(R.id.clearAccount).setOnClickListener(this);

        phoneNum = (TextView) Utility.findViewById(mRootView, R.id.phoneNum);
        userName = (TextView) Utility.findViewById(mRootView, R.id.userName);
        userIcon = (ImageView) Utility.findViewById(mRootView, R.id.userIcon);

        rvSocialAccountBinding = (RelativeLayout) Utility.findViewById(mRootView, R.id.rv_social_account_binding);
        rvSocialAccountBinding.setOnClickListener(this);

        linearSocialAccountBinding = (LinearLayout) Utility.findViewById(mRootView, R.id.linear_social_account_binding);

        // The binding section is shown only when the server config says at least one of the three
        // social logins equals 1; a missing config, a missing login object or any other exception
        // hides it.
        try {
            OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
            if (otherFunction != null) {
                if (otherFunction.getLogin().getQq() == 1 || otherFunction.getLogin().getWechat() == 1 || otherFunction.getLogin().getWeibo() == 1) {
                    linearSocialAccountBinding.setVisibility(View.VISIBLE);
                } else {
                    linearSocialAccountBinding.setVisibility(View.GONE);
                }
            } else {
                linearSocialAccountBinding.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            linearSocialAccountBinding.setVisibility(View.GONE);
        }

        tvUserIntroduceNumber = (TextView) Utility.findViewById(mRootView, R.id.tv_user_introduction_number);
        edUserIntroduce = (EditText) Utility.findViewById(mRootView, R.id.ed_user_introduction);
        edUserIntroduce.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Recounts the whole text on each edit and shows the remaining count, e.g. 15
            // characters typed against the limit of 60 shows 45.
            public void afterTextChanged(Editable s) {
                int number = edUserIntroduce.getText().toString().length();
                tvUserIntroduceNumber.setText(String.format("还可输入%s字", (maxIntroduceNumber - number)));
            }
        });
    }

    /**
     * An is_area value of 0 in the server config hides the area row completely; any other value
     * syncs both switches with the saved choice.
     */
    protected void setShowArea() {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_area() == 0) {
            showAreaLayout.setVisibility(View.GONE);
        } else {
            setAreaSwitch();
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused, and each branch sets its own target class before starting it.
        Intent gopage = new Intent();
        if (modifyPswLayout == v) {
            gopage.setClass(this, RestPswActivity.class);
            gopage.putExtra("TITLE", "修改密码");
            startActivity(gopage);
        } else if (userNameLayout == v) {
            gopage.setClass(this, ModifyNickNameActivity.class);
            startActivity(gopage);
        } else if (phoneNumLayout == v) {
            gopage.setClass(this, ModifyPhoneActivity.class);
            // Started for a result so onActivityResult can log the user out after the number
            // changes.
            startActivityForResult(gopage, ModifyMobile);
        } else if (userIconLayout == v) {
            chooseNativeImage();
        } else if (rvSocialAccountBinding == v) {
            gopage.setClass(this, SocialAccountBindingActivity.class);
            // The binding screen gets the preloaded list only when it has already arrived.
            if (outwardListData != null) {
                gopage.putExtra("outwardListData", outwardListData);
            }
            startActivity(gopage);

        } else if (v.getId() == R.id.biometrics) {
            gopage.setClass(this, BiometricsActivity.class);
            startActivity(gopage);
        } else if (v.getId() == R.id.clearAccount) {
            UserAgreementDetailActivity.startActivity(this, 2, UserAgreementDetailActivity.class);
        }
    }

    protected void chooseNativeImage() {
        // ACTION_PICK filtered to images, wrapped in a chooser whose title comes from resources;
        // the answer comes back under CHOOSE_NATIVE_IMAGE.
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
        choosePictureIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(choosePictureIntent, getResources().getString(R.string.ChoosePhoto));
        startActivityForResult(wrapperIntent, CHOOSE_NATIVE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the picker the result code is not checked; a cancelled pick carries no data Uri and
        // is simply ignored.
        if (requestCode == CHOOSE_NATIVE_IMAGE) {
            if (data != null && data.getData() != null) {
                Uri selectedImage = data.getData();
                gotoCrop(selectedImage);
            }
        } else if (requestCode == ModifyMobile) {
            // After a successful mobile change the session is cleared (user info and web cookies),
            // the user is sent to log in and this screen closes.
            if (resultCode == RESULT_OK) {
                UserInfo.loginOut(this);
                WebBrowserCookie.clearCookie(this);
                this.in2login();
                finish();
            }
        }
    }

    /**
     * Closes this screen whenever any component posts an OnClosePersonalPage event; delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSelf(OnClosePersonalPage onClosePersonalPage) {
        finish();
    }

    @Override
    protected void onDestroy() {
        refreshUserIntroduce();
        // Unregisters here to match the registration in onCreate, before the base class tears
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void refreshUserIntroduce() {
        String userIntroduce = edUserIntroduce.getText().toString();//修改后的值
    }

    @Override
    public void finish() {
        // Every close path, including the event-driven one and the post-mobile-change logout,
        // passes through here, so the login status broadcast and the LoginEvent are sent each time
        // the screen closes; the SDK logout notice is sent only when no user is logged in at that
        // point.
        super.finish();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()) {
            SDKUserTransfer.mofunLoginOut();//通知登陆状态
        }
        LoginBroadcast.sendLoginStatusBorad(userInfo, UserProfileNewActivity.this, true);
        EventBus.getDefault().post(new LoginEvent());
    }

    protected void in2login() {
        ToastUtil.show(this, R.string.update_userinfo_relogin);
        LoginUtils.invokeLogin(this);
    }

    protected void gotoCrop(Uri uri) {
        // The picked image Uri travels as the "data" extra; the crop screen is started without a
        // result, so the new avatar appears through onResume's reload.
        Intent cropImage = new Intent();
        cropImage.putExtra("data", uri);
        cropImage.setClass(this, CropUserHeadActivity.class);
        startActivity(cropImage);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_profile2;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    protected void iniDialog() {
        // Builds a centred notice whose text is two resource strings with the app name between
        // them, then shows it as a focusable popup over the root view.
        View view = View.inflate(this, R.layout.dialog_layout, null);
        TextView sureButton = (TextView) view.findViewById(R.id.sureButton);
        TextView dialogNotice = (TextView) view.findViewById(R.id.dialog_notice);
        Resources res = getResources();
        String dialogMessage = res.getString(R.string.dialog_notice_1);
        String dialogMessage2 = res.getString(R.string.dialog_notice_2);
        dialogNotice.setText(dialogMessage + " " + res.getString(R.string.app_name) + " " + dialogMessage2);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        popWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.anim.anim_pop_dialog);
        // A transparent background drawable is set on the popup window.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    protected void setAreaSwitch() {
        // Without both saved coordinates, both switches start off regardless of the saved choice;
        // otherwise they mirror it.
        Boolean isShowArea = appConfig.isShowArea();
        if (TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) || TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
            showAreaSwitch.toggleSwitch(false);
            viewSwitch.setChecked(false);
        } else {
            showAreaSwitch.toggleSwitch(isShowArea);
            viewSwitch.setChecked(isShowArea);
        }
        // The plain Switch and the custom Switchview follow the same rule: turning on saves true
        // only when coordinates exist, otherwise it is reset to off and the location permission
        // flow starts; turning off always saves false.
        viewSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewSwitch.isChecked()) {
                    if (!TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) && !TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
                        appConfig.saveShowAreaStatus(true);
                        showAreaSwitch.toggleSwitch(true);
                    } else {
                        showAreaSwitch.toggleSwitch(false);
                        checkLocationPermission();
                    }
                } else {
                    appConfig.saveShowAreaStatus(false);
                    showAreaSwitch.toggleSwitch(false);
                }
            }
        });
        showAreaSwitch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview view) {
                if (!TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) && !TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
                    appConfig.saveShowAreaStatus(true);
                    showAreaSwitch.toggleSwitch(true);
                } else {
                    showAreaSwitch.toggleSwitch(false);
                    checkLocationPermission();
                }
            }

            @Override
            public void toggleToOff(Switchview view) {
                appConfig.saveShowAreaStatus(false);
                showAreaSwitch.toggleSwitch(false);
            }
        });
    }

    protected void getLocation() {
        AppLocationUtils AppLocationUtils = new AppLocationUtils(this);
        // The location helper is disposed in both callbacks, so a single fix or failure ends the
        // request.
        AppLocationUtils.start(this, new AppLocationUtils.AppLocationListener() {
            @Override
            public void getLocationSuccess(AppLocationUtils.LocationModel locationModel) {
                AppLocationUtils.dispose();
                // A successful fix is written to the global config fields that the switch
                // listeners check, then both switches turn on and the choice is saved as true.
                AppFactoryGlobalConfig.locationAddress = locationModel.address;
                AppFactoryGlobalConfig.latitude = locationModel.latitude;
                AppFactoryGlobalConfig.longitude = locationModel.longitude;
                showAreaSwitch.toggleSwitch(true);
                viewSwitch.setChecked(true);
                AppConfig appConfig = new AppConfig(UserProfileNewActivity.this);
                appConfig.saveShowAreaStatus(true);
            }

            @Override
            public void getLocationFailed() {
                AppLocationUtils.dispose();
                showAreaSwitch.toggleSwitch(false);
                viewSwitch.setChecked(false);
                // On API 23 and above a failure shows a short toast; below that the notice popup
                // is shown instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ToastUtil.show(UserProfileNewActivity.this, "定位失败");
                } else {
                    iniDialog();
                }
            }
        });
    }

    protected void checkLocationPermission() {
        // From API 23 onward, location is requested only if the splash permission list is
        // non-empty and the permissions from getNormalPermissons are already granted; otherwise
        // the notice popup appears. Older versions request location directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] splashNormalPermissions2 = AppfactoryPermissionUtils.getSplashNormalPermissions(this);
            if (splashNormalPermissions2.length > 0) {
                if (PermissionUtils.hasSelfPermissions(this, getNormalPermissons())) {
                    getLocation();
                } else {
                    iniDialog();
                }
            }
        } else {
            getLocation();
        }
    }


    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }

    @Override
    public void success(BaseMessageReceiver baseMessageReceiver) {
        if (baseMessageReceiver.state) {
            String dataJson = baseMessageReceiver.orginData.optString("data");
            Gson gson = new Gson();
            outwardListData = gson.fromJson(dataJson, SocialAccountBindingActivity.OutwardListData.class);
        }
    }

    @Override
    public void fault(Object object) {
    }

}
