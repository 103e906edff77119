/*
 * Builds the sheet in code as a vertical list of three rows made by WriteBottomSheetDialog.row: a
 * title, an apply row and a cancel row. Only cancel closes the sheet itself; the apply row just
 * forwards the click.
 */
package com.fenralia.app.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenralia.app.reslib.R;

/**
 * Asks an uncertified creator to apply for certification: "apply" calls the sure listener,
 * "cancel" closes the sheet.
 */
public class CertificationBottomSheetDialog extends BottomSheetDialog {

    /**
     * Read when the apply row is tapped, so it can be set any time before that; if it is null, the
     * tap does nothing and the sheet stays open.
     */
    private View.OnClickListener sureClickListener;

    public CertificationBottomSheetDialog(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = WriteBottomSheetDialog.row(context, R.string.views_certification_title, null);
        // Setting a click listener, even a null one, makes an Android view clickable, so this
        // turns that back off and the title row gives no press feedback.
        title.setClickable(false);
        list.addView(title);
        list.addView(WriteBottomSheetDialog.row(context, R.string.views_certification_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the rows of WriteBottomSheetDialog, this does not dismiss; the listener
                // must close the sheet if it should close.
                if (sureClickListener != null) sureClickListener.onClick(v);
            }
        }));
        list.addView(WriteBottomSheetDialog.row(context, R.string.views_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(list);
    }

    public void setSureClickListener(View.OnClickListener listener) {
        this.sureClickListener = listener;
    }
}
