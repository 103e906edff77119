// Stand-in for SCardView (com.meetsl.scardview), which no reachable registry serves: written
// from this project's callers only (they use it as a card container).
package com.meetsl.scardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** A card: rounded corners and an elevation shadow around its content. */
public class SCardView extends CardView {
    public SCardView(Context context) {
        super(context);
    }

    public SCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
