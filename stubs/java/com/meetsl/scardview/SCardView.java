// Stand-in for SCardView (com.meetsl:SCardView, a card with adjustable shadows; served by no
// registry this build reaches), written from the app's use: a card in layouts whose visibility
// the app switches. It is the AndroidX CardView.
package com.meetsl.scardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SCardView extends CardView {
    public SCardView(Context context) {
        super(context);
    }

    public SCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
