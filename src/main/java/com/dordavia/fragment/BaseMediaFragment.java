/*
 * Base for media tool screens: once the view exists it wires a shared title and two buttons to
 * abstract left and right handlers, and it lets subclasses swap nested fragments through the child
 * fragment manager. The hosting context is kept as a PanelStateListener when it implements that
 * interface. Otherwise stateListener stays null, so subclasses must check it before use.
 */
package com.dordavia.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dordavia.R;

abstract class BaseMediaFragment extends BaseFragment2 {
    /** A host told when a tool switches between its item list and its edit panel. */
    public interface PanelStateListener {
        void notifyPanelChanged(boolean listShown);
    }

    protected TextView titleView;
    /** The bar with the title and the left/right buttons (R.id.rlBottomMenu), where the layout has one. */
    protected View bottomMenu;
    protected PanelStateListener stateListener;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted without error, leaving
        // stateListener null.
        if (context instanceof PanelStateListener) {
            stateListener = (PanelStateListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomMenu = findView(R.id.rlBottomMenu);
        titleView = (TextView) findView(R.id.tvTitle);
        // title is inherited. The lookups here expect the layout to have tvTitle, btnLeft and
        // btnRight, since their results are used without null checks.
        titleView.setText(title);
        findView(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        findView(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
    }

    /**
     * Does nothing for a zero container id or a null fragment. The commit is scheduled rather than
     * run at once, so the new child is not yet attached when this returns.
     */
    void replaceFragment(int viewId, Fragment fragment) {
        if (viewId != 0 && fragment != null) {
            final FragmentManager fragmentManager = getChildFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(viewId, fragment);
            transaction.commit();
        }
    }

    void removeFragment(Fragment fragment) {
        if (fragment != null) {
            final FragmentManager fragmentManager = getChildFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    abstract void onRightClick();

    abstract void onLeftClick();
}
