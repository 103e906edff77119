// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, com.contrarywind), which no
// reachable registry serves: written from this project's callers only.
package com.contrarywind.interfaces;

/** An option that tells the picker the text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
