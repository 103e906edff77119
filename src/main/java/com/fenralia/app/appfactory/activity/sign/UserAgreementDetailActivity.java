/*
 * Shows one of three agreement texts in a fragment. The title is chosen from the int extra, and
 * the same value is passed to UserAgreementFragment as its argument.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.user.agreement.UserAgreementFragment;
import com.fenralia.app.model.activity.BaseBackActivity;

/**
 * Hosts UserAgreementFragment: type 0 the declaration, 1 the privacy policy, 2 the account
 * deletion terms (with the button that starts the deletion).
 */
public class UserAgreementDetailActivity extends BaseBackActivity {
    public static final String TYPE = "type";

    /**
     * cls chooses which activity to start; only the type extra is added to the intent.
     */
    public static void startActivity(Context context, int type, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, the declaration title. Any value other than 1 or 2 also gets
        // the declaration title.
        int type = getIntent().getIntExtra(TYPE, 0);
        setTitle(type == 1 ? R.string.account_privacy_policy : type == 2 ? R.string.account_logoff_title : R.string.account_declaration);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment itself.
        if (savedInstanceState == null) {
            UserAgreementFragment fragment = new UserAgreementFragment();
            Bundle args = new Bundle();
            args.putInt(TYPE, type);
            fragment.setArguments(args);
            // Puts the fragment into the container view of this page's layout.
            getSupportFragmentManager().beginTransaction().replace(R.id.account_fragment_container, fragment).commit();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_fragment_container;
    }
}
