package com.dordavia.ui;

import android.content.Context;

/**
 * The editor's progress dialog (download and scan progress).
 */
public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }
}
