package com.torvarex.project.shanshipin.listadpter;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.component.ComponentElementsHolder;

/**
 * The ShanShiPin live component (999929, 999933; layout component29): the component's title and
 * its live rooms, each opening through ComponentClickUtils.
 */
public class ShanShiPinLiveComponent extends ComponentElementsHolder {

    public ShanShiPinLiveComponent(View itemView) {
        super(itemView);
    }
}
