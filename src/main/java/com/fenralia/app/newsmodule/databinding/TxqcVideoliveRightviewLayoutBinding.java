package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the txqc_videolive_rightview_layout layout: the video-on-demand panel of the live
 * column (catalog list beside the content list).
 */
public abstract class TxqcVideoliveRightviewLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView channelList;

    protected TxqcVideoliveRightviewLayoutBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView channelList) {
        super(bindingComponent, root, localFieldCount);
        this.channelList = channelList;
    }
}
