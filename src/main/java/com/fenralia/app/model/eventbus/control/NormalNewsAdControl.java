package com.fenralia.app.model.eventbus.control;

import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.model.eventbus.event.AdEvent;
import com.fenralia.app.reslib.util.AdApiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the ads of an article detail page: for an INVOKE_DETAIL event it fetches the position's
 * ads and posts them as a sticky RESULT_DETAIL event.
 */
public class NormalNewsAdControl extends BaseControl {

    protected void handleNormalDetailAdEvent(AdEvent event) {
        if (event.type != AdEvent.AdEventType.INVOKE_DETAIL) {
            return;
        }
        SSPAdModel model = null;
        try {
            model = AdApiUtils.parseResponse(AdApiUtils.getAdApi()
                    .getImgAdData(AdApiUtils.parseSSPParam(String.valueOf(event.data), AdApiUtils.SSP_ID)).execute(), SSPAdModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEvent result = new AdEvent(AdEvent.AdEventType.RESULT_DETAIL, model);
        result.otherData = event.otherData;
        EventBus.getDefault().postSticky(result);
    }
}
