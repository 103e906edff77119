package com.fenralia.app.appfactory.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.UserAgreementUtils;

/**
 * First-run consent to the user agreement and privacy policy. Agreeing is remembered
 * (UserAgreementUtils.saveFirst), so the dialog does not show again; disagreeing is not.
 */
public class UserPrivacyDialog extends Dialog {

    public interface ClickListener {
        void onClick();

        void onDisagreeClick();
    }

    private final Activity activity;
    private final ClickListener listener;

    public UserPrivacyDialog(Activity activity, ClickListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        // Neither the back key nor a touch outside closes it, so the user must press agree or
        // disagree, and one of the two listener methods runs.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_privacy);
        // The buttons are looked up after setContentView, inside onCreate, which runs the first
        // time the dialog is shown.
        findViewById(R.id.privacy_agree).setOnClickListener(this::agree);
        findViewById(R.id.privacy_disagree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onDisagreeClick();
        });
    }

    /**
     * Consent is saved before the dialog closes and before the listener runs, so whatever the
     * listener starts already sees the agreement stored.
     */
    private void agree(View v) {
        UserAgreementUtils.saveFirst(activity);
        dismiss();
        if (listener != null) listener.onClick();
    }
}
