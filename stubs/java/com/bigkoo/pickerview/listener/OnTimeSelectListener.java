// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, com.contrarywind), which no
// reachable registry serves: written from this project's callers only.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
