package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.widget.ViewFlipper;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;

/**
 * 滚动播报 样式风格 (99999): the component's headlines, one line at a time, turning every few seconds.
 */
public class ScrollbroadcasStyletHolder extends ComponentElementsHolder {

    public static final int FLIP_INTERVAL = 3000;

    public ScrollbroadcasStyletHolder(View itemView) {
        super(itemView);
        if (contentContainer instanceof ViewFlipper) {
            ((ViewFlipper) contentContainer).setFlipInterval(FLIP_INTERVAL);
        }
    }

    @Override
    protected int getElementLayout() {
        return R.layout.news_component_ticker_item;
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
