/*
 * Provides the base fragment that subclasses build screens on. onCreateView inflates
 * getLayoutResID() into a white root view. onViewCreated picks the argument bundle, preferring
 * saved state over arguments, then calls initArgs, initView and initOther in that order. The class
 * also tracks whether the user was logged out when attached, a disposed flag, and key forwarding
 * to a listener. A state overlay for loading, no-content and network errors is shown by
 * showStateView and hidden by closeStateView. showStateView looks up the overlay views lazily and
 * loads images from server-configured paths or placeholder paths via Glide, falling back to
 * bundled drawables. onDestroyView drops every view reference.
 */
package com.fenralia.app.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.factory2.view.layoutInflate.InflateFactory2;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.utils.PlaceHolderImageUtilsKt;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.FragmentTag;
import com.fenralia.app.user.model.UserInfo;

import java.util.Calendar;

public abstract class BaseFragment extends Fragment {
    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getName();
    /**
     * showStateView's switch compares against the same literal strings these constants hold.
     */
    protected final String TYPE_NET_NOT_GIVE_FORCE = "network";
    protected final String TYPE_NO_CONTENT = "noContent";
    protected final String TYPE_LOADING = "loading";

    /**
     * Set by showStateView and read later by the Glide failure callback to pick a fallback.
     */
    protected String currentState = TYPE_LOADING; // 当前的状态默认都是在加载状态

    /*** 页面状态Image */
    protected ImageView loadingImage;
    protected ProgressBar loadingProgress;
    protected View loadingView;
    protected RelativeLayout contentLayout;
    protected Bundle createBundle;
    /**
     * False from onCreate until onDestroy has finished.
     */
    boolean isDispose = false;
    private OnKeyClikListener mKeyListener;

    public boolean isDispose() {
        return isDispose;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is reset before super, so a fragment that is created again reports itself as
        // not disposed.
        isDispose = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * Until onViewCreated sets createBundle, this returns getArguments().
     */
    public Bundle getFragmentArguments() {
        Bundle bundle = getArguments();
        if(createBundle != null){
            return createBundle;
        }
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken again on every attach from the current login state; the value stays true until the
        // first attach.
        isUnLoginBeforeJump = !UserInfo.isLogin(context);
    }

    /**
     * 区分跳转前是否处于未登录状态
     */
    public final boolean isUnLoginBeforeJump() {
        return isUnLoginBeforeJump;
    }

    public final void setIsUnLoginBeforeJump(boolean isUnLoginBeforeJump) {
        this.isUnLoginBeforeJump = isUnLoginBeforeJump;
    }

    /**
     * Loaded lazily by showStateView and then cached for this fragment.
     */
    AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;
    public final FragmentTag FGTag = new FragmentTag();

    /**
     * While true, showStateView does not fetch the server config.
     */
    private boolean privicyStatus = false;

    public ViewGroup mRootView = null;

    boolean isUnLoginBeforeJump = true;

    public BaseFragment() {
        Log.d(TAG, this + "newInstance");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's XML layout_ attributes are not
        // applied against the container.
        mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), null);
        mRootView.setBackgroundColor(Color.WHITE);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation, createBundle holds the saved-state bundle rather than the original
        // arguments.
        if (savedInstanceState != null) {
            this.createBundle = savedInstanceState;
        } else if (getArguments() != null) {
            this.createBundle = getArguments();
        }
        mRootView.setContentDescription(getClass().getSimpleName() + Calendar.getInstance().getTime());
        // Subclass hooks run in a fixed order: arguments first, then views, then everything else.
        initArgs();
        initView();
        initOther();
    }

    /**
     * 在 initView 调用之前初始化需要用到的参数
     */
    protected void initArgs() {

    }

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    protected <T extends View> T findViewById(int id) {
        if (mRootView == null) {
            return null;
        }
        return Utility.findViewById(mRootView, id);
    }

    protected void initOther() {
    }


    protected int getThemeColor() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
    }

    public abstract int getLayoutResID();

    public abstract void initView();


    /**
     * Walks up to the topmost ancestor fragment, and returns this when there is no parent.
     */
    public Fragment getRootFragment() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return this;
        }
        while (parent != null && parent.getParentFragment() != null) {
            parent = parent.getParentFragment();
        }
        return parent;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request goes through the activity, so the result arrives in the activity's
        // onActivityResult.
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        // The children and the root are detached and all overlay references are cleared, so
        // initStateView looks the views up again on the next view.
        if (mRootView != null) {
            mRootView.removeAllViews();
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            mRootView = null;
        }
        loadingView = null;
        loadingImage = null;
        loadingProgress = null;
        contentLayout = null;
        super.onDestroyView();
    }

    //简单方式防止刷新Tag丢失
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // FGTag is saved under "FGTag" before the super call.
        outState.putParcelable("FGTag", FGTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // If the activity's inflater uses InflateFactory2, that factory is told to
        // removeDestoryView before the fragment goes away.
        if (getActivity() != null && getActivity().getLayoutInflater() != null && getActivity().getLayoutInflater().getFactory2() instanceof InflateFactory2) {
            InflateFactory2 factory = (InflateFactory2) getActivity().getLayoutInflater().getFactory2();
            factory.removeDestoryView();
        }
        super.onDestroy();
        isDispose = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.w("APPTAG", "" + TAG + " onResume");
    }

    // 使用 activity 的 LayoutInflater 进行 inflate
    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Uses the activity's inflater so any Factory2 the activity installed also applies to this
        // fragment's views.
        return getActivity().getLayoutInflater();
    }

    /**
     * This is not a Fragment callback, so the host must forward key events. It returns false when
     * no listener is set.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyListener != null) {
            return mKeyListener.onKey(keyCode, event);
        }
        return false;
    }

    public void setOnKeyCodeListener(OnKeyClikListener listener) {
        mKeyListener = listener;
    }

    public interface OnKeyClikListener {
        boolean onKey(int keyCode, KeyEvent event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setPrivcyStatus(boolean status) {
        privicyStatus = status;
    }

    /**
     * Returns with a warning when loadingView or the context is null. loadingView must already be
     * assigned, because initStateView runs only after this check.
     */
    protected void showStateView(String state, final boolean useDrawable) {

        int id = R.drawable.no_content;

        Context context = getContext();
        if (loadingView == null || context == null) {
            Log.w(TAG, "showStateView mLoadingView is null please check");
            return;
        }

        currentState = state;
        loadingView.setVisibility(View.VISIBLE);
        initStateView();
        String path = "";

        // The config is fetched once and skipped while the privacy status is set.
        if (serverAppConfigInfo == null && !privicyStatus) {
            serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        }
        // "noContent" and any unknown state share the no-content branch. For example, "error"
        // shows the no-content image.
        switch (state) {
            case "network":
                id = R.drawable.net_not_give_force;
                if (serverAppConfigInfo != null) {
                    path = serverAppConfigInfo.getNetwork();
                }
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                Toast.makeText(context, R.string.net_not_give_force, Toast.LENGTH_SHORT).show();
                break;
            case "noContent":
            default:
                id = R.drawable.no_content;
                if (serverAppConfigInfo != null) {
                    path = serverAppConfigInfo.getNoContent();
                }
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case "loading":
                id = R.drawable.lib_custom_progress_dialog;
                loadingImage.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                if (serverAppConfigInfo != null) {
                    path = serverAppConfigInfo.getLoading();
                }
                break;
        }
        final Drawable drawable = ContextCompat.getDrawable(context, id);
        // With useDrawable, only the bundled drawable is used and any configured path is ignored.
        if (useDrawable) {
            loadingImage.setImageDrawable(drawable);
        } else {
            // An empty configured path falls back to the placeholder path for this state.
            if (TextUtils.isEmpty(path)) {
                path = PlaceHolderImageUtilsKt.getPlaceholderPath(context, state);
            }
            // Whenever a path exists, the image is shown and the progress bar hidden, even for
            // "loading". On failure, the callback uses currentState as it is at that moment to
            // pick between the progress bar and the bundled drawable.
            if (!TextUtils.isEmpty(path)) {//有图片地址时从地址加载
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);

                GlideUtils.loadUrl(path, context, new GlideUtils.GlideLoadListener() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void success(Drawable d) {
                        loadingImage.setImageDrawable(d);
                    }

                    @Override
                    public void failed() {
                        if ("loading".equals(currentState)) {
                            loadingProgress.setVisibility(View.VISIBLE);
                            loadingImage.setVisibility(View.GONE);
                        } else {
                            loadingProgress.setVisibility(View.GONE);
                            loadingImage.setVisibility(View.VISIBLE);
                            loadingImage.setImageDrawable(drawable);
                        }
                    }
                });
            } else {
                loadingProgress.setVisibility(View.GONE);
                loadingImage.setVisibility(View.VISIBLE);
                loadingImage.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Each reference is looked up only while it is null, so views a subclass has already assigned
     * are kept.
     */
    protected void initStateView() {
        if (mRootView != null && loadingView == null)
            loadingView = mRootView.findViewById(R.id.loadingLayout);
        // 重新初始化
        if (loadingImage == null || loadingProgress == null) {
            if (loadingView != null) {
                loadingImage = loadingView.findViewById(R.id.image_loading);
                loadingProgress = loadingView.findViewById(R.id.progressBar);
            }
        }

        if (contentLayout == null) {
            if (loadingView != null) {
                contentLayout = loadingView.findViewById(R.id.loadingLayout);
            }
        }
    }

    /**
     * Hides the overlay without changing currentState.
     */
    protected void closeStateView() {
        if (loadingView == null) {
            Log.w(TAG, "closeStateView mLoadingView is null please check");
        } else {
            initStateView();
            loadingView.setVisibility(View.GONE);
        }
    }
}
