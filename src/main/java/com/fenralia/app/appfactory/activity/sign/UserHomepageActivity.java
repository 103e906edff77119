/*
 * Shows the logged-in user's profile page: nickname, avatar, level icon, comment count, count of
 * followed public accounts, a title background image and an embedded comment list. Views are built
 * once in onCreate. initData runs on every onResume, so the name, avatar and both counts are
 * re-read after returning from editing. The share icon captures a screenshot of the page into a
 * field. The share grid callback later sends that bitmap to the chosen target. An
 * OnClosePersonalPage event posted on EventBus closes the page. The subscription is registered in
 * onCreate and removed in onDestroy.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.project.shanshipin.bean.OnClosePersonalPage;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.collection.UserCommentListFragment;
import com.fenralia.app.appfactory.utils.UserCommentListDataInvoker;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.views.CircularImageView;
import com.fenralia.app.model.H5LinkReceiver;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.newsmodule.model.UserCommentDataReceiver;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.view.UserLevelIconExtKt;
import com.fenralia.app.pk.activity.EditActivity;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.model.attentionlist.PublicNumberList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserHomepageActivity extends BaseEditUserInfoActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView imageEditUserInfo;
    private ImageView imageBack;
    private ImageView imageUserIcon;
    private TextView tvNickName;
    private LinearLayout linearComments;
    private TextView tvCommentNumber;
    private LinearLayout linearAttentions;
    private TextView tvAttentionNumber;
    private UserCommentListDataInvoker commentListDataInvoker;
    private UserCommentListFragment userCommentListFragment;
    private ShareGridDataUtil shareGridDataUtil;
    private SharePopGridWindow sharePopGridWindow;
    /**
     * Set only when the share icon is tapped, and read by onItemClick; it is null before the first
     * tap.
     */
    private Bitmap shareBitmap;
    private TextView tvMyCommentOrAttention;
    /**
     * Intent extra key for the title image URL. That URL is used directly, or as the fallback when
     * the link lookup does not supply an image.
     */
    public static final String	TITLE_IMAGE_URL = "title_image_url";
    private ImageView imageTitleBg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onFinishSelf receives events for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume rather than once, so edits made in EditActivity show up when the
        // user comes back.
        initData();
    }

    private void initData() {

        UserInfo userInfo = UserInfo.getUserInfo(this);
        // With no logged-in user, the method returns before any request, and the views keep
        // whatever they showed before.
        if (!userInfo.isLogin()){
            Log.e(TAG, "userInfo.isLogin() is false why go to here");
            return;
        }
        tvNickName.setText(userInfo.getNickname());
        GlideUtils.loadUrl(userInfo.getAvatar(),imageUserIcon,null,
                ContextCompat.getDrawable(UserHomepageActivity.this,
                        R.drawable.new_user_logo_login),false,true,null,true);
        // The previous invoker is destroyed before a new one replaces it, so repeated resumes do
        // not keep earlier invokers alive.
        if (commentListDataInvoker != null) {
            commentListDataInvoker.destory();
        }
        commentListDataInvoker = new UserCommentListDataInvoker(new DataInvokeCallBack<UserCommentDataReceiver>() {
            @Override
            public void success(UserCommentDataReceiver receiver) {
                if (receiver.state) {
                    // Shows the server's total. Both a false state and a fault show 0, so the
                    // label never keeps a stale count after a failed reload.
                    tvCommentNumber.setText(receiver.getTotal() + "");
                } else {
                    tvCommentNumber.setText(0 + "");
                }
            }

            @Override
            public void fault(Object errormsg) {
                tvCommentNumber.setText(0 + "");
            }
        });
        // Only page 1 is requested; this invoker is used only to read the total.
        commentListDataInvoker.getCommentList(userInfo.getUserid(), 1);
        LanmeLorDetailController controller = new LanmeLorDetailController();
        // A page size of 1 is enough because only the paging total is read. The load-more
        // callbacks below stay empty because no further page is ever requested.
        int page = 1, pageSize = 1;
        controller.getMyAttentionPublicNumberList(userInfo.getCmsAccessToken(), page,
                pageSize, new IGetSpecialNumberTypeCallback<PublicNumberList>() {

                    @Override
                    public void onRefreshSuccess(PublicNumberList model, Object arg0) {
                        // Takes the count from the paging block of the first page; on failure the
                        // label shows 0.
                        int totalNumber = model.getData().getPaging().getTotal();
                        tvAttentionNumber.setText(totalNumber + "");
                    }

                    @Override
                    public void onRefreshFailed(Object arg0) {
                        tvAttentionNumber.setText(0 + "");
                    }

                    @Override
                    public void onLoadMoreSuccess(PublicNumberList model, Object arg0) {
                    }

                    @Override
                    public void onLoadMoreFailed(Object arg0) {
                    }
                });
    }

    private void initView() {
        imageTitleBg = (ImageView) findViewById(R.id.image_title_bg);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_comment_and_attention);
        // Recolors the divider drawable already set on the layout. The cast requires the layout's
        // divider to be a GradientDrawable.
        GradientDrawable gradientDrawable1 = (GradientDrawable) linearLayout.getDividerDrawable();
        gradientDrawable1.setColor(0xff999999);
        linearLayout.setDividerDrawable(gradientDrawable1);
        // A top-left to bottom-right gradient between two fixed colors, passed as the drawable
        // argument of every title image load below.
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setColors(new int[]{0xFFEB5149,0xFFE9AB7C});
        Intent intent = getIntent();
        String url = "";
        // If reading the extra throws, url stays an empty string and the else branch below is
        // taken.
        try {
            url = intent.getStringExtra(TITLE_IMAGE_URL);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // With a URL extra, the H5 link list is fetched first. On success its member image is
        // loaded, and on failure or other data the intent URL is loaded instead. Without one, the
        // empty or null url still goes through GlideUtils with the gradient drawable.
        if (!TextUtils.isEmpty(url)){
            // Final copy so the anonymous callbacks can fall back to the intent URL.
            final String finalUrl = url;
            DataInvokeUtil.getH5LinkList(new LoadNetworkBack<H5LinkReceiver>() {
                @Override
                public void Suceess(H5LinkReceiver receiver) {
                    GlideUtils.loadUrl(receiver.getMember_img(),imageTitleBg,
                            null,gradientDrawable,false,false,
                            null,true);
                }

                @Override
                public void Failure(Object errormsg) {
                    GlideUtils.loadUrl(finalUrl,imageTitleBg,
                            null,gradientDrawable,false,false,
                            null,true);
                }

                @Override
                public void otherData(String data) {
                    GlideUtils.loadUrl(finalUrl,imageTitleBg,
                            null,gradientDrawable,false,false,
                            null,true);
                }
            },new H5LinkReceiver());
      } else {
            GlideUtils.loadUrl(url,imageTitleBg,
                    null,gradientDrawable,false,false,
                    null,true);
        }
        linearComments = (LinearLayout) findViewById(R.id.linear_comments);
        linearComments.setOnClickListener(this);
        tvCommentNumber = (TextView) findViewById(R.id.tv_comment_number);

        linearAttentions = (LinearLayout) findViewById(R.id.linear_attentions);
        linearAttentions.setOnClickListener(this);
        OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
        // Defaults to -1 when no other-function config exists. Any value except 1 hides the
        // follows block.
        int attention_number = -1;
        if(otherFunction !=null){
            attention_number = otherFunction.getAttention_number();
        }

        if(attention_number!=1){
            linearAttentions.setVisibility(View.GONE);
        }

        tvAttentionNumber = (TextView) findViewById(R.id.tv_attention_number);

        tvNickName = (TextView) findViewById(com.torvarex.hkkp.cw.android.R.id.tv_user_nick_name);
        tvMyCommentOrAttention = (TextView) findViewById(R.id.tv_my_attention_or_comment);

        imageEditUserInfo = (ImageView) findViewById(R.id.image_edit_user_info);
        imageEditUserInfo.setOnClickListener(this);
        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setOnClickListener(this);
        // The share icon is wired for clicks but starts hidden.
        imageShare.setOnClickListener(this);
        imageShare.setVisibility(View.GONE);
        imageUserIcon = (ImageView) findViewById(com.google.android.answer.R.id.image_user_icon);
        imageUserIcon.setOnClickListener(this);
        // Drawn above overlapping siblings so the avatar stays visible and clickable.
        imageUserIcon.bringToFront();
        initCommentFragment();

        // The level comes from the default MMKV store under "UserLevel", and is 0 when nothing has
        // been stored.
        int userLevel = MMKV.defaultMMKV().decodeInt("UserLevel", 0);
        UserLevelIconExtKt.showLevel((ImageView) findViewById(R.id.userLevel), userLevel);

        initShare();
    }


    /**
     * Delivered on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishSelf(OnClosePersonalPage onClosePersonalPage) {
        finish();
    }

    protected void initShare() {
        sharePopGridWindow = new SharePopGridWindow(UserHomepageActivity.this);
        sharePopGridWindow.setShareGirdListener(this);

        // The grid keeps the base share items minus likes, comment and collection. onItemClick
        // maps only some labels, so others do nothing.
        shareGridDataUtil = new SBShareUtils();

        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
    }

    private void initCommentFragment() {
        Bundle bundle = new Bundle();
        // Forwards this activity's "data" extra to the fragment and sets "tag" to true.
        bundle.putParcelable("data", getIntent().getParcelableExtra("data"));
        bundle.putBoolean("tag", true);
        userCommentListFragment = new UserCommentListFragment();
        userCommentListFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_comments, userCommentListFragment);
        fragmentTransaction.show(userCommentListFragment);
        // Commits synchronously, so the fragment is attached before initView continues. State loss
        // is allowed because of the commit type.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // the invoker is only created once a logged-in user has been shown
        if (commentListDataInvoker != null) {
            commentListDataInvoker.destory();
        }
    }

    private void loadUserHeadImg(final UserInfo userInfo, final CircularImageView imageUserIcon) {
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(), imageUserIcon, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadUserHeadImg(userInfo, imageUserIcon);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    imageUserIcon.setImageResource(R.drawable.new_user_logo_login);
                } else {
                    imageUserIcon.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loadUserHeadImg(userInfo, imageUserIcon);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the edit icon and the avatar open the edit screen.
        if (id == R.id.image_edit_user_info || id == com.google.android.answer.R.id.image_user_icon) {
            startActivity(new Intent(this, EditActivity.class));
        } else if (id == R.id.image_back) {
            finish();
        } else if (id == R.id.image_share) {
            // The bitmap is captured at tap time, before the popup appears, so the popup itself is
            // not in the image.
            shareBitmap = shotScreen(this);
            sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
            sharePopGridWindow.show((Activity) mRootView.getContext());
        }
    }

    @Override
    protected int shareViewShow() {
        return View.VISIBLE;
    }

    public Bitmap shotScreen(Activity context) {
        View rootView = findViewById(R.id.frame_root);

        // Drops any old cache before rebuilding it, so the capture shows the current content.
        // createBitmap copies the cache, so the result does not depend on the view's cache
        // afterwards.
        rootView.destroyDrawingCache();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        return Bitmap.createBitmap(rootView.getDrawingCache());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list that was handed to the popup adapter in onClick, so
        // labels line up with the grid cells.
        String label = shareGridDataUtil.BaseShareGridData.get(position).label;
        SHARE_MEDIA share_media = null;
        if (ShareGridDataUtil.WeiXinFriend.equals(label)) {
            share_media = SHARE_MEDIA.WEIXIN;
        } else if (ShareGridDataUtil.WeiXinCircle.equals(label)) {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (ShareGridDataUtil.SinaWeiBo.equals(label)) {
            share_media = SHARE_MEDIA.SINA;
        } else if (ShareGridDataUtil.QQ.equals(label)) {
            share_media = SHARE_MEDIA.QQ;
        } else if (ShareGridDataUtil.QQZone.equals(label)) {
            share_media = SHARE_MEDIA.QZONE;
        }

        // Labels with no mapped target, such as anything left from the base grid, are ignored.
        if (share_media == null) return;

        SocialShareControl.share(this, share_media, shareBitmap);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_homepage;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
