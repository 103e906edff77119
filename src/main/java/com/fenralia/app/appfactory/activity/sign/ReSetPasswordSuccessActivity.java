/*
 * Last screen after a password reset; its single button opens the password login and closes this
 * page.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenralia.app.appfactory.R;

/**
 * Last step of the forgotten-password flow: the password is changed; the button leads to the
 * password login.
 */
public class ReSetPasswordSuccessActivity extends BaseSignActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_reset_success);
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReSetPasswordSuccessActivity.this, LoginByPasswordActivity.class);
                // CLEAR_TOP: if a password login page is already in the back stack, the pages
                // above it are finished, so only one login page is left.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Still needed when no login page was in the stack, because then CLEAR_TOP
                // finishes nothing.
                finish();
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_activity_reset_success;
    }
}
