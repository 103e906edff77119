package com.fenralia.app.appfactory.activity.sign;

import com.fenralia.app.model.activity.BaseBackActivity;

/**
 * Base of the sign-in flow pages (image check, forgotten password, phone binding, invitation
 * code): the page's layout under the title bar, a plain white bar.
 */
public abstract class BaseSignActivity extends BaseBackActivity {

    @Override
    public int getStatusBarColor() {
        return 0xFFFFFFFF;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return true;
    }
}
