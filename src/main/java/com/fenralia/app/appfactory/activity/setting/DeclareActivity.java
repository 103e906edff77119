/*
 * Puts DeclareFragment into the shared container layout under the declaration title.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.os.Bundle;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.setting.DeclareFragment;
import com.fenralia.app.model.activity.BaseBackActivity;

/**
 * Hosts DeclareFragment, the app's declaration (api/about/statement).
 */
public class DeclareActivity extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_declaration);
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.account_fragment_container, new DeclareFragment()).commit();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_fragment_container;
    }
}
