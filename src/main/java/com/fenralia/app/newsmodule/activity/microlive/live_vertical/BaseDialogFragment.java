package com.fenralia.app.newsmodule.activity.microlive.live_vertical;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenralia.app.newsmodule.R;

/**
 * A bottom sheet with the page steps of BaseFragment (initArgs, initView, initOther) and its
 * state view (loading, no content, no network) in loadingView. peekHeight, when set, is the
 * sheet's height as a share of the screen, opened fully.
 */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment {
    public final String TAG = getClass().getName();
    protected final String TYPE_NET_NOT_GIVE_FORCE = "network";
    protected final String TYPE_NO_CONTENT = "noContent";
    protected final String TYPE_LOADING = "loading";

    protected String currentState = TYPE_LOADING;
    protected View mRootView;
    protected View loadingView;
    protected ImageView loadingImage;
    protected ProgressBar loadingProgress;
    private float peekHeight;

    public abstract int getLayoutResID();

    public abstract void initView();

    public float getPeekHeight() {
        return peekHeight;
    }

    public void setPeekHeight(float peekHeight) {
        this.peekHeight = peekHeight;
    }

    public Bundle getFragmentArguments() {
        return getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArgs();
        initView();
        initOther();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (peekHeight <= 0 || getDialog() == null) {
            return;
        }
        FrameLayout sheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            int height = (int) (getResources().getDisplayMetrics().heightPixels * peekHeight);
            ViewGroup.LayoutParams lp = sheet.getLayoutParams();
            lp.height = height;
            sheet.setLayoutParams(lp);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
            behavior.setPeekHeight(height);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    protected void initArgs() {
    }

    protected void initOther() {
    }

    protected void initListener() {
    }

    protected void initStateView() {
        if (loadingView != null) {
            loadingImage = loadingView.findViewById(R.id.image_loading);
            loadingProgress = loadingView.findViewById(R.id.progressBar);
        }
    }

    protected void showStateView(String state, boolean useDrawable) {
        if (loadingView == null || getContext() == null) {
            Log.w(TAG, "showStateView loadingView is null");
            return;
        }
        currentState = state;
        loadingView.setVisibility(View.VISIBLE);
        initStateView();
        boolean loading = TYPE_LOADING.equals(state);
        if (loadingProgress != null) {
            loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (loadingImage != null) {
            loadingImage.setVisibility(loading ? View.GONE : View.VISIBLE);
            loadingImage.setImageResource(TYPE_NET_NOT_GIVE_FORCE.equals(state) ? R.drawable.net_not_give_force : R.drawable.no_content);
        }
        if (TYPE_NET_NOT_GIVE_FORCE.equals(state)) {
            Toast.makeText(getContext(), R.string.net_not_give_force, Toast.LENGTH_SHORT).show();
        }
    }

    protected void closeStateView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
