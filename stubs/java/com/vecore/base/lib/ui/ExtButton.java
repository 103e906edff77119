// Stand-in for the closed VECore SDK (com.vecore.base): the SDK's button.
package com.vecore.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ExtButton extends androidx.appcompat.widget.AppCompatButton {
    public ExtButton(Context context) {
        super(context);
    }

    public ExtButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
