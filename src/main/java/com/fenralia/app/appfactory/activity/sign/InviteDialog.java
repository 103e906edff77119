/*
 * A dialog that displays an invitation code and lets the user copy it to the clipboard as plain
 * text, with a toast to confirm. The constructor inflates the layout and wires the close button.
 * setData must then be called to fill in the code, set the dismiss listener and wire the copy
 * button.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.appfactory.R;

/**
 * Shows the new user's own invitation code, with a button that copies it.
 */
public class InviteDialog extends Dialog {
    /**
     * Found once in the constructor; setData writes the code into it.
     */
    private final TextView codeView;

    public InviteDialog(Context context) {
        super(context);
        setContentView(R.layout.account_dialog_invite);
        codeView = findViewById(R.id.account_invite_code);
        findViewById(R.id.account_invite_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The code to show; onDismiss (may be null) runs when the dialog closes.
     */
    public void setData(final Context context, final String invitationCode, DialogInterface.OnDismissListener onDismiss) {
        codeView.setText(invitationCode);
        // Replaces any earlier dismiss listener; passing null leaves none.
        setOnDismissListener(onDismiss);
        // Wired here rather than in the constructor because the handler needs this call's context
        // and code; calling setData again replaces the handler.
        findViewById(R.id.account_invite_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label only describes the clip; what gets pasted is the code itself.
                cm.setPrimaryClip(ClipData.newPlainText("invitation_code", invitationCode));
                Toast.makeText(context, R.string.account_copied, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
