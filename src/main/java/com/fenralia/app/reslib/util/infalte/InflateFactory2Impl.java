package com.fenralia.app.reslib.util.infalte;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.factory2.view.layoutInflate.InflateFactory2;

/**
 * The inflater factory installed on every screen: AppCompat still creates the views (through the
 * activity's delegate), and the views are tracked so that a closed page's ones can be dropped.
 */
public class InflateFactory2Impl extends InflateFactory2 {

    public InflateFactory2Impl(Activity activity) {
        super(activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getDelegate() instanceof LayoutInflater.Factory2
                ? (LayoutInflater.Factory2) ((AppCompatActivity) activity).getDelegate() : null);
    }

    /** The screen is gone: drops its views. */
    public void destory() {
        removeDestoryView();
    }
}
