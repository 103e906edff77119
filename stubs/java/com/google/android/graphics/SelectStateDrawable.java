// Stand-in for the vendor's private graphics module (com.google.android.graphics, not a Google
// library despite its name), written from the app's calls only: a drawable that shows the normal
// image, or in the selected state the selected image tinted with the given colour.
package com.google.android.graphics;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectStateDrawable extends StateListDrawable {
    public SelectStateDrawable(Drawable normal, Drawable selected, int selectedColor) {
        Drawable tinted = selected.mutate();
        tinted.setColorFilter(new PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP));
        addState(new int[]{android.R.attr.state_selected}, tinted);
        addState(new int[]{}, normal);
    }
}
