// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, com.contrarywind), which no
// reachable registry serves: written from this project's callers only.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for the year, month, day, hour, minute and second (those that type asks for), within
 * the range given; confirm reports the chosen date.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar startDate, Calendar endDate, String[] labels, boolean cyclic,
                          boolean cancelable, boolean isDialog) {
        super(context, null, cancelable, isDialog);
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        Calendar selected = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        if (startDate != null && selected.before(startDate)) selected = (Calendar) startDate.clone();
        if (endDate != null && selected.after(endDate)) selected = (Calendar) endDate.clone();
        for (int i = 0; i < 6; i++) {
            if (type != null && i < type.length && !type[i]) continue;
            NumberPicker picker = addWheel(cyclic);
            final String label = labels != null && i < labels.length && labels[i] != null ? labels[i] : "";
            final boolean month = FIELDS[i] == Calendar.MONTH;
            // In this stub every value carries its label. With isCenterLabel on, the library
            // instead draws the label once, beside the center row.
            picker.setFormatter(value -> (month ? value + 1 : value) + label);
            pickers[i] = picker;
        }
        if (pickers[0] != null) {
            pickers[0].setMinValue(startDate != null ? startDate.get(Calendar.YEAR) : 1900);
            pickers[0].setMaxValue(endDate != null ? endDate.get(Calendar.YEAR) : 2100);
        }
        // Months, hours, minutes and seconds always span their full range here. The library
        // narrows the month and day wheels in the start and end years, while this stub only clamps
        // the chosen date in returnData.
        setRange(1, 0, 11);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            if (i == 2) updateDays(selected);
            pickers[i].setValue(selected.get(FIELDS[i]));
            pickers[i].setOnValueChangedListener((p, oldVal, newVal) -> updateDays(currentCalendar()));
        }
    }

    private void setRange(int index, int min, int max) {
        if (pickers[index] == null) return;
        pickers[index].setMinValue(min);
        pickers[index].setMaxValue(max);
    }

    private void updateDays(Calendar calendar) {
        if (pickers[2] == null) return;
        pickers[2].setMinValue(1);
        pickers[2].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar currentCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            if (i == 2) {
                int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                calendar.set(FIELDS[i], Math.min(pickers[i].getValue(), max));
            } else {
                calendar.set(FIELDS[i], pickers[i].getValue());
            }
        }
        return calendar;
    }

    @Override
    public void returnData() {
        Calendar calendar = currentCalendar();
        if (startDate != null && calendar.before(startDate)) calendar = (Calendar) startDate.clone();
        if (endDate != null && calendar.after(endDate)) calendar = (Calendar) endDate.clone();
        Date date = calendar.getTime();
        if (listener != null) listener.onTimeSelect(date, btnSubmit);
    }
}
