/*
 * Base fragment that keeps the host activity and an optional HostCallback, reads a
 * hide-bottom-menu flag from its arguments, and tracks an active flag across lifecycle callbacks.
 * It gives subclasses lookups against rootView, visibility changes with optional animation,
 * message dialogs and a back hook. Subclasses must assign rootView before any find or visibility
 * helper runs.
 */
package com.dordavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dordavia.listener.HostCallback;
import com.dordavia.ui.ViewReleaser;
import com.dordavia.utils.DialogUtils2;

public class BaseFragment2 extends Fragment {
    protected String baseTag = "baseFragment";
    /**
     * Computed once at construction from the default toString.
     */
    protected String debugName = toString();
    /** 全局Activity环境 */
    protected Context activity;
    protected View rootView;
    protected boolean hideBottomMenu;
    protected String title;
    /**
     * True from onCreate through onResume, false from onPause onward.
     */
    protected boolean active = false;
    /**
     * Stays null when the attaching context does not implement HostCallback.
     */
    protected HostCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof HostCallback){
            listener = (HostCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity= getActivity();
        active=true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments or key both give false.
            hideBottomMenu = bundle.getBoolean("param_gone_bottom_menu", false);
        } else {
            hideBottomMenu = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        active=true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        active=true;
    }

    @Override
    public void onResume() {
        active=true;
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        active=false;
    }


    @Override
    public void onDestroyView() {
        active=false;
        // Calls the static release on ViewReleaser before the view hierarchy is torn down.
        ViewReleaser.release();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        active=false;
        super.onStop();
    }


    @Override
    public void onDestroy() {
        active=false;
        super.onDestroy();
    }



    @Nullable
    @Deprecated
    public View findViewDeprecated(@IdRes int id){
        return findView(id);
    }

    @Nullable
    public <T extends View> T findView(@IdRes int id){
        // Throws if rootView is still null and returns null for an id not in the layout. The
        // result is cast to whatever type the caller expects.
        return rootView.findViewById(id);
    }
    public void setViewVisible(@IdRes int viewId, boolean visible){
        setViewVisibility(viewId,visible?View.VISIBLE:View.GONE,0);
    }

    protected void setViewVisibility(@IdRes int viewId, int visibility, int animResId) {
        View view = findView(viewId);
        if(view!=null) {
            view.clearAnimation();
            // Any running animation is cleared first. A new one is loaded only for a positive
            // resource id when the visibility actually changes, so setViewVisible, which passes 0,
            // never animates.
            if (animResId>0 && view.getVisibility() != visibility) {
                view.setAnimation(AnimationUtils.loadAnimation(getContext(),animResId));
            }
            view.setVisibility(visibility);
        }
    }

    protected void showMessage( int messageId){
        DialogUtils2.show(getContext(), 0, messageId, 0);
    }

    protected void showMessage(String message){
        DialogUtils2.show(getContext(), "", message, 0);
    }

    /**
     * Default result 0. Subclasses override it to run their own back handling.
     */
    public int onBackPressed() {
        return 0;
    }

    public void onRelease(){

    }

}
