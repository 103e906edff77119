package com.fenralia.app.appfactory.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.FindPasswordActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * "Problems signing in?" sheet of the password login: a forgotten password leads to the
 * password reset flow; cancel closes the sheet.
 */
public class EncounterProblemsBottomSheetDialog extends BottomSheetDialog {

    public EncounterProblemsBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The buttons are wired here, not in the constructor, because they exist only once a layout is
     * set. If a layout lacks either id, that button is simply left without a listener.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        View findPassword = findViewById(R.id.tv_find_password);
        if (findPassword != null) {
            findPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the reset page starts, so it is not left open under
                    // that page. The page is started from the dialog's own context.
                    dismiss();
                    getContext().startActivity(new Intent(getContext(), FindPasswordActivity.class));
                }
            });
        }
        View cancel = findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
