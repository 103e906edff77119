package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.view.View;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;

/**
 * Base of the signed-in user's own pages (password change, personal page): they close when the
 * user signs out, and may show a share button (R.id.image_share) as shareViewShow() says.
 */
public abstract class BaseEditUserInfoActivity extends BaseBackActivity {

    protected View imageShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageShare = mRootView.findViewById(R.id.image_share);
        if (imageShare != null) {
            imageShare.setVisibility(shareViewShow());
        }
    }

    /**
     * Visibility of the share button; hidden unless a page offers sharing.
     */
    protected int shareViewShow() {
        return View.GONE;
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
