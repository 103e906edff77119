// Stand-in for the vendor's private layout-inflater module (com.google.android.factory2, not a
// Google library despite its name), written from the app's calls only. A LayoutInflater.Factory2
// that passes view creation on to an optional delegate, keeps the views created through it and, on
// removeDestoryView(), lets go of those no longer on screen.
package com.google.android.factory2.view.layoutInflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InflateFactory2 implements LayoutInflater.Factory2 {
    private final LayoutInflater.Factory2 delegate;
    private final List<WeakReference<View>> views = new ArrayList<>();

    public InflateFactory2() {
        this(null);
    }

    public InflateFactory2(LayoutInflater.Factory2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = delegate == null ? null : delegate.onCreateView(parent, name, context, attrs);
        if (view != null) {
            track(view);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    protected synchronized void track(View view) {
        views.add(new WeakReference<>(view));
    }

    /** Drops the views that are gone or no longer attached to a window. */
    public synchronized void removeDestoryView() {
        for (Iterator<WeakReference<View>> it = views.iterator(); it.hasNext(); ) {
            View v = it.next().get();
            if (v == null || !v.isAttachedToWindow()) {
                it.remove();
            }
        }
    }
}
