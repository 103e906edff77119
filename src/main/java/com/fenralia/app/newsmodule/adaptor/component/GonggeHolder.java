package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.widget.ViewFlipper;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;

/**
 * 轮播图 (99991): the component's elements as pictures with their titles, one at a time, turning
 * every few seconds when there are more than one.
 */
public class GonggeHolder extends ComponentElementsHolder {

    public static final int FLIP_INTERVAL = 4000;

    public GonggeHolder(View itemView) {
        this(itemView, FLIP_INTERVAL);
    }

    /** Elements that turn every interval ms. */
    protected GonggeHolder(View itemView, int interval) {
        super(itemView);
        if (contentContainer instanceof ViewFlipper) {
            ((ViewFlipper) contentContainer).setFlipInterval(interval);
        }
    }

    @Override
    protected int getElementLayout() {
        return R.layout.news_component_banner_item;
    }

    @Override
    public void bindViewHolder(ComponentItem componentItem) {
        if (contentContainer instanceof ViewFlipper) {
            ((ViewFlipper) contentContainer).stopFlipping();
        }
        super.bindViewHolder(componentItem);
        if (contentContainer instanceof ViewFlipper && contentContainer.getChildCount() > 1) {
            ((ViewFlipper) contentContainer).startFlipping();
        }
    }
}
