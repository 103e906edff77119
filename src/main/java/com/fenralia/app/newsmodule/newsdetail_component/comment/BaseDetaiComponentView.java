package com.fenralia.app.newsmodule.newsdetail_component.comment;

import android.content.Context;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;

/**
 * A block under an article (comments, related items): a vertical list of views that may host
 * fragments through fragmentManager.
 */
public abstract class BaseDetaiComponentView extends LinearLayoutCompat {
    protected Context mContext;
    protected FragmentManager fragmentManager;

    public BaseDetaiComponentView(Context context, FragmentManager manager) {
        super(context);
        mContext = context;
        fragmentManager = manager;
        setOrientation(VERTICAL);
    }
}
