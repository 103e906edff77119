// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, com.contrarywind), which no
// reachable registry serves: written from this project's callers only.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One to three linked wheels of options: the second wheel shows the options under the first
 * wheel's choice, the third those under the second's. Confirm reports the three indexes.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final boolean cyclic;
    private List<? extends T> options1Items;
    private List<? extends List<? extends T>> options2Items;
    private List<? extends List<? extends List<? extends T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, boolean cyclic,
                             boolean cancelable) {
        super(context, title, cancelable, false);
        this.listener = listener;
        this.cyclic = cyclic;
    }

    public void setPicker(List<? extends T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels.removeAllViews();
        // The wheels here are platform NumberPicker widgets, not the library's own WheelView.
        // Styling such as text size and divider color has nothing to act on.
        wheel1 = addWheel(cyclic);
        wheel2 = options2Items != null ? addWheel(cyclic) : null;
        wheel3 = options3Items != null ? addWheel(cyclic) : null;
        fill(wheel1, options1Items);
        wheel1.setOnValueChangedListener((p, o, n) -> refreshLinked());
        if (wheel2 != null) wheel2.setOnValueChangedListener((p, o, n) -> refreshLinked());
        refreshLinked();
    }

    private void refreshLinked() {
        int o1 = wheel1.getValue();
        if (wheel2 != null) {
            fill(wheel2, o1 < options2Items.size() ? options2Items.get(o1) : null);
        }
        if (wheel3 != null) {
            int o2 = wheel2 != null ? wheel2.getValue() : 0;
            List<? extends List<? extends T>> level = o1 < options3Items.size() ? options3Items.get(o1) : null;
            fill(wheel3, level != null && o2 < level.size() ? level.get(o2) : null);
        }
    }

    private void fill(NumberPicker wheel, List<? extends T> items) {
        int size = items == null ? 0 : items.size();
        String[] names = new String[Math.max(size, 1)];
        names[0] = "";
        for (int i = 0; i < size; i++) names[i] = textOf(items.get(i));
        int keep = Math.min(wheel.getValue(), names.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(keep, 0));
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        return String.valueOf(item);
    }

    @Override
    public void returnData() {
        if (listener == null || wheel1 == null) return;
        listener.onOptionsSelect(wheel1.getValue(), wheel2 != null ? wheel2.getValue() : 0,
                wheel3 != null ? wheel3.getValue() : 0, btnSubmit);
    }
}
