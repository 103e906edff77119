package com.fenralia.app.model.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page with a title bar (back button, title, optional text button on the right) above the
 * subclass's layout, and a state view for loading / no content / no network. mRootView holds both,
 * so findViewById on it finds the bar and the page.
 */
public abstract class BaseBackActivity extends FragmentActivityBase {

    public static final String TYPE_NET_NOT_GIVE_FORCE = "network";
    public static final String TYPE_NO_CONTENT = "noContent";
    public static final String TYPE_LOADING = "loading";

    protected View mRootView;
    protected View mTitileBar;
    protected TextView mTitlebar_name;
    protected View mTop_backContainer;
    protected EffButton mTop_back;
    protected TextView mMoreText;
    /** The title bar's "more" (share) button, hidden until a page shows it; a tap calls moreClicked. */
    protected View mTitlebar_MoreContainer;
    protected ImageView mTitlebar_More;
    protected View loadingView;
    protected String currentState = TYPE_LOADING;
    /** Set once finish() has been called. */
    protected boolean isFinish;

    public abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.core_activity_base_back, null);
        ViewGroup content = root.findViewById(R.id.core_base_content);
        LayoutInflater.from(this).inflate(getLayoutResID(), content, true);
        setContentView(root);
        root.setFitsSystemWindows(getFitSystemWindow());
        mRootView = root;
        mTitileBar = root.findViewById(R.id.core_title_bar);
        mTitlebar_name = root.findViewById(R.id.mTitlebar_name);
        mTop_backContainer = root.findViewById(R.id.core_top_back_container);
        mTop_back = root.findViewById(R.id.core_top_back);
        mMoreText = root.findViewById(R.id.core_more_text);
        if (loadingView == null) {
            loadingView = root.findViewById(R.id.core_state_view);
        }
        mTitileBar.setVisibility(showTitleBar() ? View.VISIBLE : View.GONE);
        mTitileBar.setBackgroundColor(getStatusBarColor());
        mTop_backContainer.setOnClickListener(v -> backHandle());
        mTop_back.setOnClickListener(v -> backHandle());
        mMoreText.setOnClickListener(v -> moreClicked());
        mTitlebar_MoreContainer = root.findViewById(R.id.core_more_container);
        mTitlebar_More = root.findViewById(R.id.core_more_image);
        mTitlebar_MoreContainer.setOnClickListener(v -> moreClicked());
        CharSequence title = getTitle();
        if (title != null) {
            mTitlebar_name.setText(title);
        }
        renderTitleBarIconColor();
        if (needLoadTopSecondBgSkin()) {
            loadSecondSkinBg();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subclasses register themselves too, in their onCreate: only the first registration may happen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitlebar_name != null) {
            mTitlebar_name.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    public boolean showTitleBar() {
        return true;
    }

    public void setMoreText(int resId) {
        setMoreText(getText(resId));
    }

    public void setMoreText(CharSequence text) {
        mMoreText.setText(text);
        mMoreText.setVisibility(View.VISIBLE);
    }

    /** Fades the page in. */
    public void showPageTransition() {
        if (mRootView != null) {
            mRootView.setAlpha(0f);
            mRootView.animate().alpha(1f).setDuration(200).start();
        }
    }

    /** The right-hand text button was tapped; pages with one override this. */
    /** The title bar's back button. */
    protected void backHandle() {
        onBackPressed();
    }

    protected void moreClicked() {
    }

    /** Pages that only make sense signed in return true: they close when the user signs out. */
    protected boolean whenOfflineFinishPage() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginEvent event) {
        if (whenOfflineFinishPage() && !UserInfo.isLogin(this) && !isFinish) {
            finish();
        }
    }

    /** The configured colour of title bar text and icons ("" when not configured). */
    public String getContent_show_top_color() {
        String color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).content_show_top_color;
        return color == null ? "" : color;
    }

    /** Colours the title, the back icon and the right-hand text with getContent_show_top_color(). */
    protected void renderTitleBarIconColor() {
        String color = getContent_show_top_color();
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            int c = Color.parseColor(color);
            mTitlebar_name.setTextColor(c);
            mMoreText.setTextColor(c);
            mTop_back.setTint(c, c);
            mTop_back.updateEffDrawable();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** The style of this kind of detail page's bar; null for the plain bar. */
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return null;
    }

    /** True when the bar style names a background picture. */
    protected boolean subClassgetNeedTopSecondBgSkin() {
        AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle style = getNewsDetailNavigateBarStyle();
        return style != null && !TextUtils.isEmpty(style.getBase());
    }

    protected boolean needLoadTopSecondBgSkin() {
        return subClassgetNeedTopSecondBgSkin();
    }

    /** Puts the bar style's background picture behind the title bar. */
    protected void loadSecondSkinBg() {
        AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle style = getNewsDetailNavigateBarStyle();
        if (style == null || TextUtils.isEmpty(style.getBase()) || mTitileBar == null) {
            return;
        }
        Glide.with(this).load(style.getBase()).into(new CustomViewTarget<View, Drawable>(mTitileBar) {
            @Override
            protected void onResourceCleared(Drawable placeholder) {
                view.setBackgroundColor(getStatusBarColor());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setBackgroundColor(getStatusBarColor());
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    /** A title the opener passed in (extra "title"), if any. */
    protected String getServerConfigTitle() {
        return getIntent() == null ? null : getIntent().getStringExtra("title");
    }

    /** The title the opener gave (extra "title"), or none. */
    public void setFrameTypeTitle() {
        String title = getServerConfigTitle();
        setTitle(TextUtils.isEmpty(title) ? "" : title);
    }

    /** Whether the title comes from the column being shown. */
    protected boolean isNavigateTitle() {
        return true;
    }

    public void hideKeyBroad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Finds the state view's picture and progress (in loadingView). */
    protected void initStateView() {
        if (loadingView != null) {
            loadingView.setOnClickListener(v -> {
            });
        }
    }

    /** Shows the state view: "loading" a progress, "network" no network, anything else no content. */
    protected void showStateView(String state, boolean useDrawable) {
        if (loadingView == null) {
            return;
        }
        currentState = state;
        initStateView();
        loadingView.setVisibility(View.VISIBLE);
        ProgressBar progress = loadingView.findViewById(R.id.core_state_progress);
        ImageView image = loadingView.findViewById(R.id.core_state_image);
        TextView text = loadingView.findViewById(R.id.core_state_text);
        boolean loading = TYPE_LOADING.equals(state);
        if (progress != null) progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (image != null) {
            image.setVisibility(loading ? View.GONE : View.VISIBLE);
            image.setColorFilter(getStatusBarColor(), PorterDuff.Mode.SRC_IN);
        }
        if (text != null) {
            text.setText(loading ? R.string.core_state_loading
                    : TYPE_NET_NOT_GIVE_FORCE.equals(state) ? R.string.core_state_network : R.string.core_state_no_content);
        }
    }

    protected void closeStateView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        isFinish = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
