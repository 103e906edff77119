package com.fenralia.app.appfactory.view;

import android.view.View;
import android.widget.Checkable;

/** A bottom-bar tab that can be checked like a RadioButton inside the tab group. */
public interface ICustomRadioButton extends Checkable {

    interface OnCheckedChangeListener {
        void onCheckedChanged(View buttonView, boolean isChecked);
    }

    void setOnCheckedChangeListener(OnCheckedChangeListener listener);
}
