// Stand-in for the closed VECore SDK (com.vecore.base): the SDK's text view.
package com.vecore.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ExtTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ExtTextView(Context context) {
        super(context);
    }

    public ExtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
