/*
 * Hosts a shop page in a YouzanBrowser and ties it to the app's login, progress display and share
 * sheet. initArgs reads the URL; initView finds the views, sets zoom, subscribes the auth and
 * share events and loads the URL; initOther adds the chrome client and share sheet and uses the
 * browser that initView found. Page progress travels as messages: the chrome client posts them to
 * getHandler() and handleMessage turns them into progress bar and loading image changes. Sharing
 * takes two steps: a grid click stores its position and asks the browser to share, and the share
 * event builds an ArticleItem for that position.
 */
package com.fenralia.app.newsmodule.fragment.youzan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.YzLoginCallback;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouzanBrowser;

public class YouZanWebFragment extends HqyNavFragment {
    /**
     * Created in initOther; it sends page titles to setTitle and progress to the fragment handler.
     */
    protected WebChromeClient webChromeClient;

    public YouzanBrowser youZanBrowser;
    GlideUtils.GlideLoadListener loadListener;
    //view 控件定义
    ImageView share_button;
    //是否跳转到登录
    boolean isJump2Login = false;
    protected String url;

    ProgressBar webPageLoadProgress;
    /**
     * Cleared when progress restarts at 0; while true, every progress update only sends the hide
     * message.
     */
    protected boolean isComplete = false;
    /**
     * True until the first hide message, so the progress bar stays hidden during the first load
     * while the loading image shows.
     */
    boolean isFirst = true;
    /**
     * Last progress value shown; handleMessage uses it to drop updates past 25 and to detect a new
     * load.
     */
    protected int lastProgress = 0;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.youzan_webfragment;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Saved again under the same key in onSaveInstanceState.
        url = getFragmentArguments().getString("url");
    }

    @Override
    public void initView() {

        youZanBrowser = findViewById(R.id.youZanBrowser);
        share_button = findViewById(R.id.share_button);
        webPageLoadProgress = findViewById(R.id.webPageLoadProgress);
        // The loading image covers the first load and is hidden by the first what 0 message.
        setLoadImageVisible(View.VISIBLE);
        UserInfo.getUserInfo(getActivity()).isLogin();
        youZanBrowser.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key-up steps back in page history; when there is none, returning false
                // lets the host handle back.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (youZanBrowser.pageCanGoBack()) {
                        youZanBrowser.pageGoBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // Starts at 25 percent scale together with the wide viewport set below.
        youZanBrowser.setInitialScale(25);
        youZanBrowser.getSettings().setSupportZoom(true);          //支持缩放
        youZanBrowser.getSettings().setBuiltInZoomControls(true);  //启用内置缩放装置
        youZanBrowser.getSettings().setDisplayZoomControls(false); //去掉缩放按钮
        youZanBrowser.getSettings().setUseWideViewPort(true);
        //进行登录事件的订阅
        youZanBrowser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean shouldReAuth) {
                // A logged-in user gets the shop login right away; otherwise the login screen
                // opens and isJump2Login lets onResume finish or back out when the user returns.
                if (UserInfo.getUserInfo(context).isLogin()) {
                    yzlogin();
                } else {
                    LoginUtils.invokeLogin(getActivity());
                    isJump2Login = true;
                }
            }
        });

        // With no URL nothing loads here; YouZanNavigateWebFragment loads the URL from its article
        // reply instead.
        if (!TextUtils.isEmpty(url))
            youZanBrowser.loadUrl(url);
        addShareEvent();
    }

    @Override
    protected void initOther() {
        super.initOther();
        webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 0 marks a new load, so isComplete is cleared before it is checked.
                if (newProgress == 0) {
                    isComplete = false;
                }
                if (isComplete) {
                    getHandler().sendEmptyMessage(0);
                    return;
                }
                // Below 100 the value travels as what 1 with arg1, so 40 gives what 1 and arg1 40;
                // 100 sends what 0.
                if (newProgress < 100) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = newProgress;
                    getHandler().sendMessage(message);
                } else {
                    getHandler().sendEmptyMessage(0);
                }
            }
        };
        youZanBrowser.setWebChromeClient(webChromeClient);
        initShare();
    }

    @Override
    public boolean handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            int progress = msg.arg1;
            // Once 25 was reached, higher values are dropped and a lower value means a new load,
            // which clears lastProgress. Trace 10, 30, 60: 10 sets the bar, 30 sets it and sends
            // what 0, 60 is dropped; a later 5 starts over.
            if (lastProgress >= 25) {
                if (progress > lastProgress) {
                    return false;
                } else if (progress < lastProgress) {
                    lastProgress = 0;
                }
            }
            webPageLoadProgress.setProgress(progress);
            // The bar shows only after the first load; during it the loading image is the
            // indicator.
            if (!isFirst) {
                webPageLoadProgress.setVisibility(View.VISIBLE);
            } else {
                webPageLoadProgress.setVisibility(View.GONE);
            }
            // Reaching 25 already hides the bar and loading image, so the page shows before it has
            // fully loaded.
            if (msg.arg1 >= 25) {
                getHandler().sendEmptyMessage(0);
            }
            lastProgress = progress;
        } else if (msg.what == 0) {
            isFirst = false;
            webPageLoadProgress.setVisibility(View.GONE);
            setLoadImageVisible(View.GONE);
        }
        return true;
    }

    protected void addShareEvent() {
        //分享功能订阅
        youZanBrowser.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodsInfo) {
                ArticleItem item = new ArticleItem();
                item.setTitle(goodsInfo.getTitle());
                item.setSummary(goodsInfo.getDesc());
                item.setLogo(goodsInfo.getImgUrl());
                item.setUrl(goodsInfo.getLink());
                // Type 4 and a non-link flag are set before the item reaches the share listener,
                // which uses the grid position of the last click.
                item.setType(4);
                item.setLinkNews(false);
                shareGirdItemListener.share(item);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (youZanBrowser != null) {
            youZanBrowser.onResume();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // Returning from the login screen: a user now logged in gets the shop login, and a user
        // still logged out is taken back from the page that asked for login; both branches clear
        // isJump2Login.
        if (userInfo.isLogin() && isJump2Login) {
            if (youZanBrowser != null) {
                isJump2Login = false;
                yzlogin();
            }
        }
        if ((userInfo == null || !userInfo.isLogin()) && isJump2Login) {
            isJump2Login = false;
            if (youZanBrowser != null && youZanBrowser.pageCanGoBack()) {
                youZanBrowser.pageGoBack();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (youZanBrowser != null) {
            youZanBrowser.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Pending progress messages are removed so handleMessage does not reach the views after
        // destroy.
        if (getHandler() != null) {
            getHandler().removeMessages(0);
            getHandler().removeMessages(1);
        }
        if (youZanBrowser != null) {
            // The browser is destroyed before the parent's own teardown.
            youZanBrowser.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a YouzanToken from the stored user's access token and cookie key and value, and syncs
     * it to both the SDK and this browser.
     */
    protected final void sysYouZanToken() {
        YouzanToken token = new YouzanToken();
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        token.setAccessToken(userInfo.getAccess_token());
        token.setCookieKey(userInfo.getCookie_key());
        token.setCookieValue(userInfo.getCookie_value());
        YouzanSDK.sync(getActivity(), token);
        youZanBrowser.sync(token);
    }

    protected void setLoadImageVisible(int visiable) {
        ImageView loadImage = findViewById(R.id.mLoadingImage);
        loadImage.setVisibility(visiable);
        // Hiding needs no image load, so it returns early.
        if (visiable == View.GONE) {
            return;
        }
        // Uses the server-configured H5 loading image when Glide has it cached, else the bundled
        // default_load drawable.
        if (GlideUtils.hasCached(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getH5LoadImg(), getActivity())) {
            GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getH5LoadImg(), loadImage, null, ContextCompat.getDrawable(getActivity(), R.drawable.default_load));
        } else {
            if (getActivity() != null)
                Glide.with(getActivity()).load(R.drawable.default_load).into(loadImage);
        }
    }

    protected void getYouZanToken(String token) {

    }

    /**
     * Receives each page title from onReceivedTitle; it does nothing here.
     */
    protected void setTitle(String title) {
    }


    /************************************* 分享相关的操作 *******************************/

    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    ShareGirdItemListener shareGirdItemListener;


    /**
     * Builds the share sheet, wires the grid listener to it and loads the base share data.
     */
    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(getActivity());
        shareGirdItemListener = new ShareGirdItemListener();
        sharePopWindow.setShareGirdListener(shareGirdItemListener);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(getActivity());
        //去掉不要的几个分享图标
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
    }

    class ShareGirdItemListener implements AdapterView.OnItemClickListener {

        /**
         * Grid position of the last click, starting at 0; a value of -1 makes share() do nothing.
         */
        int position = 0;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            this.position = position;
            // The position is stored first because share() reads it when the subscribed share
            // event fires.
            youZanBrowser.sharePage();
        }

        public void share(ArticleItem item) {
            if (position == -1) {
                return;
            }
            // An empty CatalogItem is passed along with the stored position.
            ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, item, new CatalogItem(), getActivity(), null);
        }
    }


    public void showShare() {
        if (sharePopWindow != null) {
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
            sharePopWindow.show(getActivity());
        }
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    /**
     * Logs the app user into the shop SDK with id, avatar (empty when unset), an empty string,
     * nickname and sex as text; onFail does nothing.
     */
    private void yzlogin() {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        if (!userInfo.isLogin()){
            return ;
        }
        String avatar = !TextUtils.isEmpty(userInfo.getAvatar()) ? userInfo.getAvatar() : "";
        YouzanSDK.yzlogin(userInfo.getUserid(), avatar, "", userInfo.getNickname(), String.valueOf(userInfo.getSex()), new YzLoginCallback() {
            @Override
            public void onSuccess(final YouzanToken data) {
                // The token sync is posted to the browser view so it runs on the UI thread.
                youZanBrowser.post(new Runnable() {
                    @Override
                    public void run() {
                        youZanBrowser.sync(data);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}
