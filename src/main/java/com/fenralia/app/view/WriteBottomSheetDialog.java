/*
 * Builds the sheet in code as one centred text row per entry of LABELS, followed by a cancel row.
 * A tap on an entry closes the sheet and passes the entry's index to the FunCallBack set through
 * setCall. The row helper is package-visible and shared with CertificationBottomSheetDialog.
 */
package com.fenralia.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenralia.app.reslib.R;

/**
 * The creator's "write" sheet: article, photo group, video, drafts, article drafts (positions 0
 * to 4 in that order, handed to FunCallBack), and cancel.
 */
public class WriteBottomSheetDialog extends BottomSheetDialog {

    /**
     * Receives the index of the tapped entry in LABELS.
     */
    public interface FunCallBack {
        void onFun(int position);
    }

    /**
     * This order fixes the positions callers receive, so reordering or inserting entries changes
     * what each position means.
     */
    private static final int[] LABELS = {R.string.views_write_article, R.string.views_write_photos,
            R.string.views_write_video, R.string.views_write_drafts, R.string.views_write_article_drafts};

    private FunCallBack call;

    public WriteBottomSheetDialog(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < LABELS.length; i++) {
            // A final copy per iteration, so each listener keeps its own index rather than the
            // loop's last value.
            final int position = i;
            list.addView(row(context, LABELS[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the callback runs, so a callback that opens
                    // another screen or dialog does so with this sheet already closing.
                    dismiss();
                    if (call != null) call.onFun(position);
                }
            }));
        }
        list.addView(row(context, R.string.views_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(list);
    }

    /**
     * Padding is 14 dp converted to pixels and truncated by the cast: density 2.0 gives 28 px,
     * density 1.5 gives 21 px. setTextSize(16) is in sp. label is a string resource id.
     */
    static TextView row(Context context, int label, View.OnClickListener listener) {
        TextView row = new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setText(label);
        row.setOnClickListener(listener);
        return row;
    }

    /**
     * Read at tap time; when it is null, an entry tap only closes the sheet.
     */
    public void setCall(FunCallBack call) {
        this.call = call;
    }
}
