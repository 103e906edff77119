/*
 * Shows and edits the signed-in user's profile: nickname, phone number, avatar, password, social
 * account binding, biometrics, and a same-city toggle tied to location. onCreate registers with
 * EventBus and builds the views through initView, onResume refills name, phone and avatar from
 * stored UserInfo, and onClick sends each row to another screen or to the avatar source dialog.
 * Images picked or captured come back through onActivityResult into uploadImg, which writes the
 * returned avatar URL into the stored user JSON and posts a UserEdit event. A confirmed phone
 * change logs the user out and opens login, and finish always broadcasts the login status and
 * posts a LoginEvent.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvarex.project.shanshipin.bean.OnClosePersonalPage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.view.Switchview;
import com.fenralia.app.assembly.util.AppfactoryPermissionUtils;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.utils.JiNanLiveSDKRefelect;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.pk.bean.UserEdit;
import com.fenralia.app.pk.dialog.PKDialog;
import com.fenralia.app.pk.inter.PKOnClickListener;
import com.fenralia.app.pk.utils.FileUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.BaseMessageReciver;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.utils.AppLocationUtils;
import com.youzan.androidsdk.YouzanSDK;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class UserProfileActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
    protected View modifyPswLayout, userNameLayout, userIconLayout, phoneNumLayout, showAreaLayout;
    private RelativeLayout rvSocialAccountBinding;
    protected TextView userName, phoneNum;
    protected ImageView userIcon;
    private ImageView imageBack, imageShare;
    /**
     * Created in onCreate before initView, because initView reaches setAreaSwitch through
     * setShowArea, and that reads the saved same-city flag from it.
     */
    AppConfig appConfig;
    /**
     * Rebuilt on every avatar-row tap; onDestroy dismisses the latest one so its window does not
     * outlive the activity.
     */
    private PKDialog mDialog;
    /**
     * Replaced each time iniDialog runs; the sure button always dismisses whichever popup is
     * stored here at click time.
     */
    protected PopupWindow popWindow;

    /**
     * Request code for the gallery picker; onActivityResult uses it both to upload the first
     * picked image and to open the crop screen.
     */
    public static final int CHOOSE_NATIVE_IMAGE = 1;//相册选取
    public static final int PHOTO_REQUEST_CUT = 2;//裁剪

    /**
     * Request code 3 for ModifyPhoneActivity; only a RESULT_OK reply to it triggers the logout
     * path in onActivityResult.
     */
    public static final int ModifyMobile = 0x03;
    /**
     * Shows the same setting as viewSwitch; setAreaSwitch and getLocation set both so the two
     * widgets agree.
     */
    protected Switchview showAreaSwitch; // 显示同城Switch
    private Switch viewSwitch;
    /**
     * Used only for the counter text: with 45 characters typed, the label shows 60 - 45 = 15.
     */
    private int maxIntroduceNumber = 60;
    private EditText edUserIntroduce;
    private TextView tvUserIntroduceNumber;
    private LinearLayout linearSocialAccountBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an already registered subscriber registers again, so the check avoids
        // a crash when the base activity registered first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this); // BaseBackActivity registers first
        appConfig = new AppConfig(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When nobody is logged in, the views keep whatever text they already had.
        if (UserInfo.isLogin(this)) {//已经登录
            UserInfo userInfo = UserInfo.getUserInfo(this);
            userName.setText(userInfo.getNickname());
            phoneNum.setText(userInfo.getMobile());
            // Reloaded on every resume so an avatar changed on another screen shows here on
            // return.
            setUserImage();
        }
    }

    protected void setUserImage() {
        //使用头像url
        String photoUrlStr = UserInfo.getUserInfo(this).getAvatar();
        // Passes the default user logo drawable along with the stored avatar URL.
        GlideUtils.loadUrl(photoUrlStr, userIcon, null,
                ContextCompat.getDrawable(UserProfileActivity.this, R.drawable.new_user_logo_login), false, true, null, true);
    }

    protected void initView() {
        setTitle(R.string.profile_data);
        modifyPswLayout = Utility.findViewById(mRootView, R.id.modifyPswLayout);
        OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
        // The password row is shown only when the server config's login password flag is exactly
        // 1; any other value hides it.
        int vip = otherFunction.getLogin().getPassword();
        if (vip == 1) {
            modifyPswLayout.setVisibility(View.VISIBLE);
        } else {
            modifyPswLayout.setVisibility(View.GONE);
        }
        phoneNumLayout = Utility.findViewById(mRootView, R.id.phoneNumLayout);
        userNameLayout = Utility.findViewById(mRootView, R.id.userNameLayout);
        userIconLayout = Utility.findViewById(mRootView, R.id.userIconLayout);
        showAreaLayout = (View) Utility.findViewById(mRootView, R.id.showAreaLayout);

        userNameLayout.setOnClickListener(this);
        modifyPswLayout.setOnClickListener(this);
        userIconLayout.setOnClickListener(this);
        phoneNumLayout.setOnClickListener(this);
        showAreaSwitch = (Switchview) Utility.findViewById(mRootView, R.id.showArea_switch);
        viewSwitch = (Switch) Utility.findViewById(mRootView, R.id.switch_Switch);
        // This row is matched in onClick by view id, not by a stored field.
        findViewById(R.id.biometrics).setOnClickListener(this);

        phoneNum = (TextView) Utility.findViewById(mRootView, R.id.phoneNum);
        userName = (TextView) Utility.findViewById(mRootView, R.id.userName);
        userIcon = (ImageView) Utility.findViewById(mRootView, R.id.userIcon);
        //是否开启了同城定位功能
        setShowArea();

        imageBack = Utility.findViewById(mRootView, R.id.image_back);
        // finish here runs the overridden finish below, which also sends the login-status
        // broadcast.
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageShare = Utility.findViewById(mRootView, R.id.image_share);
        imageShare.setVisibility(View.GONE);

        rvSocialAccountBinding = Utility.findViewById(mRootView, R.id.rv_social_account_binding);
        rvSocialAccountBinding.setOnClickListener(this);
        linearSocialAccountBinding = Utility.findViewById(mRootView, R.id.linear_social_account_binding);
        try {
            OtherFunctionBean bean = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
            // The binding section shows if any one of the qq, wechat or weibo flags equals 1; a
            // null bean hides it.
            if ((bean != null)&&(bean.getLogin().getQq() == 1 || bean.getLogin().getWechat() == 1 || bean.getLogin().getWeibo() == 1)) {
                linearSocialAccountBinding.setVisibility(View.VISIBLE);
            } else {
                linearSocialAccountBinding.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            linearSocialAccountBinding.setVisibility(View.GONE);
        }

        tvUserIntroduceNumber = Utility.findViewById(mRootView, R.id.tv_user_introduction_number);
        edUserIntroduce = Utility.findViewById(mRootView, R.id.ed_user_introduction);
        edUserIntroduce.addTextChangedListener(new TextWatcher() {

            // Recounts the whole text after every edit rather than tracking deltas, so pastes and
            // deletions are counted the same way.
            public void afterTextChanged(Editable editable) {
                int introduceNumber = edUserIntroduce.getText().toString().length();
                int number = maxIntroduceNumber - introduceNumber;
                tvUserIntroduceNumber.setText(String.format("还可输入%s字", number));
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

    /**
     * 设置控制同城权限UI
     */
    protected void setShowArea() {
        int isArea = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_area();
        // Zero hides the whole row; any other value shows it and attaches the switch listeners,
        // which are never attached when the row is hidden.
        if (isArea == 0) {
            showAreaLayout.setVisibility(View.GONE);
        } else {
            setAreaSwitch();
        }

    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }


    @Override
    public void onClick(View v) {
        // Shared by the nickname, phone, social binding and biometrics branches; the password
        // branch builds its own intent to add the TITLE extra.
        Intent modifyIntent = new Intent();

        // Views are matched by reference, so each layout field must already be assigned by
        // initView before any click arrives.
        if (modifyPswLayout == v) {
            Intent forgetIntent = new Intent(UserProfileActivity.this, RetrievePasswordActivity.class);
            forgetIntent.putExtra("TITLE", "修改密码");
            startActivity(forgetIntent);

        } else if (userNameLayout == v) {
            modifyIntent.setClass(UserProfileActivity.this, ModifyNickNameActivity.class);
            startActivity(modifyIntent);

        } else if (phoneNumLayout == v) {
            modifyIntent.setClass(UserProfileActivity.this, ModifyPhoneActivity.class);
            // Started for a result so a successful phone change can force re-login in
            // onActivityResult.
            startActivityForResult(modifyIntent, ModifyMobile);
        } else if (userIconLayout == v) {//如果点击头像触发相册或拍照逻辑
            mDialog = new PKDialog(UserProfileActivity.this, 16, new PKOnClickListener() {
                @Override
                public void album() {
                    // Each callback dismisses the source dialog before launching the picker or the
                    // camera.
                    mDialog.dismiss();
                    // Picks a single image without crop or camera button, compressing files of 800
                    // KB and larger, and returns under CHOOSE_NATIVE_IMAGE.
                    PictureSelector.create(UserProfileActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量 int
                            .imageSpanCount(3)
                            .enableCrop(false)// 是否裁剪 true or false
                            .isCamera(false)// 是否显示拍照按钮 true or false
                            .cropCompressQuality(70)// 裁剪压缩质量 int
                            .compress(true)// 是否压缩 true or false
                            .minimumCompressSize(800)// 小于800kb的图片不压缩
                            .isGif(true)//是否显示gif
                            .previewImage(false)// 是否可预览图片 true or false
                            .forResult(CHOOSE_NATIVE_IMAGE);//结果回调onActivityResult code

                }

                @Override
                public void shot() {
                    mDialog.dismiss();
                    String[] cameraPerms = {Manifest.permission.CAMERA};
                    // With CAMERA granted, capture starts under request code 2000, which the
                    // camera branch of onActivityResult handles; otherwise only the permission
                    // request is made.
                    if (EasyPermissions.hasPermissions(UserProfileActivity.this, cameraPerms)) {
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(captureIntent, 2000);
                    } else {
                        EasyPermissions.requestPermissions(UserProfileActivity.this, "请授予权限，否则影响部分使用功能", 10001, cameraPerms);
                    }
                }
            });
            mDialog.show();
        } else if (rvSocialAccountBinding == v) {
            modifyIntent.setClass(UserProfileActivity.this, SocialAccountBindingActivity.class);
            startActivity(modifyIntent);
        } else if (v.getId() == R.id.biometrics) {
            modifyIntent.setClass(UserProfileActivity.this, BiometricsActivity.class);
            startActivity(modifyIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选取图片
        if (requestCode == CHOOSE_NATIVE_IMAGE) {
            // At most one image can be chosen, so only the first entry is uploaded; an empty or
            // null list uploads nothing.
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList != null && localMediaList.size() > 0) {
                uploadImg(localMediaList.get(0).getPath());
            }
        }
        //拍照
        if (requestCode == 2000) {
            // Cancelled captures and results without an Intent are ignored.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // When the camera returns a content URI, the file path is read from the
                        // first row's DATA column; a missing column or an empty cursor uploads
                        // nothing.
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                if (columnIndex >= 0) {
                                    String img_path = cursor.getString(columnIndex);//获取图片的绝对路径
                                    uploadImg(img_path);
                                }
                            }
                            // Closed whether or not a row was found.
                            cursor.close();
                        }
                    } else {
                        // Without a URI, the small thumbnail bitmap in the "data" extra is written
                        // to a file by FileUtil and that file is uploaded.
                        Bitmap photo = (Bitmap) data.getExtras().get("data"); //获取缩略图
                        File file = FileUtil.getFile(photo);
                        if (file != null) {
                            uploadImg(file.getPath());
                        }
                    }
                }
            }
        }
        // A gallery result whose Intent also carries a URI additionally opens the crop screen with
        // it, after the upload above has already started.
        if (requestCode == CHOOSE_NATIVE_IMAGE && data != null && data.getData() != null) {
            Uri cropImageB = data.getData();
            gotoCrop(cropImageB);
        } else if (requestCode == ModifyMobile) {
            if (resultCode == RESULT_OK) {
                /*绑定新手机号后退出登录
                 */
                UserInfo.loginOut(this);
                WebBrowserCookie.clearCookie(this);

                // The live SDK sign-out runs only for that tenant.
                if (JiNanTenant.isJiNanQunCheng(this)) {
                    JiNanLiveSDKRefelect.signOut();
                }

                in2login();
                // The login screen is launched first, then this page closes.
                UserProfileActivity.this.finish();
            }
        }
    }

    private void uploadImg(String imgPath) {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Sends user id, token, the server config version and device info with the image path; the
        // reply arrives in one of the callbacks below.
        DataInvokeUtil.uploadUserHead(userInfo.getUserid(), userInfo
                .getToken(), imgPath, AppFactoryGlobalConfig.getAppServerConfigInfo(this).getVersion(), DeviceInfo.getDeviceInfo(this).getDeviceInfo4Server(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body is treated as a failed upload.
                if (responseInfo.result == null) {
                    ToastUtil.show(UserProfileActivity.this, "上传头像失败");
                } else {
                    try {
                        BaseMessageReciver messageReciver = new BaseMessageReciver();
                        JSONObject objTemp = new JSONObject(responseInfo.result);
                        messageReciver.readFromJson(objTemp);
                        // BaseMessageReciver parses the body; its state flag decides between the
                        // success path and the error object.
                        if (messageReciver.state) {
                            // The new URL is read from data.meta.avatarURL; when data or meta is
                            // missing, nothing is saved or shown.
                            JSONObject dataObj = messageReciver.orginData.optJSONObject("data");
                            if (dataObj != null) {
                                JSONObject metaObj = dataObj.optJSONObject("meta");
                                if (metaObj != null) {
                                    String photoUrlStr = metaObj.optString("avatarURL");
                                    // The whole stored user JSON is reloaded and only its avatar
                                    // key replaced, so the other stored fields survive the save
                                    // below.
                                    String userInfoStr = UserInfo.getUserInfo(UserProfileActivity.this, "");
                                    JSONObject userInfoJson = new JSONObject(userInfoStr);
                                    userInfoJson.put("avatar",photoUrlStr);

                                    //修改头像后刷新融云Token
                                    UserInfo.putRongYunToken(dataObj,metaObj);

                                    //修改头像后刷新有赞Token
                                    UserInfo.putYouZanToken(dataObj,metaObj);

                                    //更新本地json
                                    UserInfo.saveUserInfo(userInfoJson, UserProfileActivity.this);

                                    UserEdit userEdit = new UserEdit();
                                    userEdit.setAvatarURL(photoUrlStr);
                                    // Lets other EventBus subscribers show the new avatar without
                                    // reloading user info.
                                    EventBus.getDefault().post(userEdit);
                                    // Updates this page at once instead of waiting for the next
                                    // onResume.
                                    GlideUtils.loadUrl(photoUrlStr, userIcon, null,
                                            ContextCompat.getDrawable(UserProfileActivity.this, R.drawable.new_user_logo_login), false, true, null, true);
                                }

                            }

                        } else {
                            // Shows the server's description, or the default failure text when it
                            // has none; with no error object, no message appears.
                            JSONObject error = messageReciver.orginData.optJSONObject("error");
                            if (error != null) {
                                String errorStr = error.optString("description", "上传头像失败");
                                Log.e("upload headImage", errorStr);
                                ToastUtil.show(UserProfileActivity.this, errorStr);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(UserProfileActivity.this, "上传头像失败");
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                ToastUtil.show(UserProfileActivity.this, "上传头像失败");
            }
        });
    }

    /**
     * Any OnClosePersonalPage event posted elsewhere closes this page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSelf(OnClosePersonalPage onClosePersonalPage) {

        finish();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null)
            mDialog.dismiss();
        refreshUserIntroduce();
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void refreshUserIntroduce() {
        String introduce = edUserIntroduce.getText().toString();
    }

    @Override
    public void finish() {
        // Runs on every finish, including the back button, the close event and the phone-change
        // path.
        super.finish();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Third-party sessions are logged out only when the stored user is no longer logged in, as
        // after a phone change.
        if (!userInfo.isLogin()) {
            YouzanSDK.userLogout(this);
            SDKUserTransfer.mofunLoginOut();
        }

        //发送广播通知获取新的userInfo
        LoginBroadcast.sendLoginStatusBorad(userInfo, this, true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * 重新登录页
     */
    protected void in2login() {
        // Tells the user to log in again, then opens login through LoginUtils.
        ToastUtil.show(this, R.string.update_userinfo_relogin);
        LoginUtils.invokeLogin(this);
    }

    protected void gotoCrop(Uri mImageCaptureUri) {
        Intent intent = new Intent();
        // The URI goes to CropUserHeadActivity as the "data" extra; started without a result, so
        // nothing here waits for the crop.
        intent.putExtra("data", mImageCaptureUri);
        intent.setClass(UserProfileActivity.this, CropUserHeadActivity.class);
        startActivity(intent);
    }



    protected void iniDialog() {
        View contentView = View.inflate(this, R.layout.dialog_layout, null);
        TextView sureButton = contentView.findViewById(R.id.sureButton);
        TextView dialog_notice = contentView.findViewById(R.id.dialog_notice);
        Resources resources = getResources();
        // The notice joins two string resources around the app name with single spaces.
        dialog_notice.setText(resources.getString(R.string.dialog_notice_1) + " " + resources.getString(R.string.app_name) + " " + resources.getString(R.string.dialog_notice_2));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // Focusable, so the popup takes input until dismissed; it is centred on the root view with
        // no offset.
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.anim.anim_pop_dialog);
        // A fully transparent background drawable, so only the inflated layout is visible.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);

    }


    //显示同城
    protected void setAreaSwitch() {
        // The saved flag is shown only when both global coordinates are non-empty; otherwise both
        // switches show off while the saved flag stays as it was.
        Boolean isOpen = appConfig.isShowArea();
        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) && !TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
            showAreaSwitch.toggleSwitch(isOpen);
            viewSwitch.setChecked(isOpen);
        } else {
            showAreaSwitch.toggleSwitch(false);
            viewSwitch.setChecked(false);
        }

        viewSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Switch has already toggled when its click arrives, so isChecked gives the new
                // state the user asked for.
                if (viewSwitch.isChecked()) {//开启
                    if (!TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) && !TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
                        // The flag is saved as on only when coordinates are known; otherwise
                        // permission and location are checked first.
                        appConfig.saveShowAreaStatus(true);
                        showAreaSwitch.toggleSwitch(true);
                    } else {//开启同城未获取定位
                        showAreaSwitch.toggleSwitch(false);
                        checkLocationPermission();
                    }
                } else {
                    // Turning off always saves false, with no location check.
                    appConfig.saveShowAreaStatus(false);
                    showAreaSwitch.toggleSwitch(false);
                }
            }
        });

        showAreaSwitch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview view) {

                // Same rule as the Switch: the flag is saved on only when both coordinates exist.
                if (!TextUtils.isEmpty(AppFactoryGlobalConfig.longitude) && !TextUtils.isEmpty(AppFactoryGlobalConfig.latitude)) {
                    appConfig.saveShowAreaStatus(true);
                    showAreaSwitch.toggleSwitch(true);
                } else {//开启同城未获取定位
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

    /**
     * 获取定位
     */
    protected void getLocation() {
        AppLocationUtils locationUtils = new AppLocationUtils(UserProfileActivity.this);
        // Both callbacks dispose the location helper, so each call to getLocation runs a single
        // lookup.
        locationUtils.start(UserProfileActivity.this, new AppLocationUtils.AppLocationListener() {
            @Override
            public void getLocationSuccess(AppLocationUtils.LocationModel location) {
                locationUtils.dispose();
                // Stored in the shared global config, so later same-city checks on any screen see
                // these coordinates.
                AppFactoryGlobalConfig.locationAddress = location.address;
                AppFactoryGlobalConfig.latitude = location.latitude;
                AppFactoryGlobalConfig.longitude = location.longitude;
                showAreaSwitch.toggleSwitch(true);
                viewSwitch.setChecked(true);
                // A new AppConfig is built here rather than using the field; both write the same
                // saved flag.
                new AppConfig(UserProfileActivity.this).saveShowAreaStatus(true);
            }

            @Override
            public void getLocationFailed() {
                locationUtils.dispose();

                // On failure both switches go off, but the saved flag is left untouched.
                showAreaSwitch.toggleSwitch(false);
                viewSwitch.setChecked(false);

                // From Android 6 a toast is shown; below that the permission notice popup appears
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ToastUtil.show(UserProfileActivity.this, "定位失败");
                } else {
                    iniDialog();
                }
            }
        });
    }

    /**
     * 申请定位权限
     */
    protected void checkLocationPermission() {
        // From Android 6 permissions are checked at runtime; below that they are granted at
        // install, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] useLocation = AppfactoryPermissionUtils.getSplashNormalPermissions(this);
            // When the splash permission list is empty, nothing happens at all: no location lookup
            // and no popup.
            if (useLocation.length > 0) {
                // Granted permissions start the lookup; otherwise only the notice popup is shown
                // and no permission request is made.
                if (PermissionUtils.hasSelfPermissions(this, getNormalPermissons())) {//已经授权
                    getLocation();
                } else {
                    iniDialog();
                }
            }
        } else
            getLocation();
    }


}
