/*
 * Builds the editor's built-in transitions as one category whose items carry only a localized
 * name, with no icon and no file URL.
 */
package com.dordavia.mvp.model;

import android.content.Context;

import com.dordavia.R;
import com.dordavia.model.ResourceGroup;
import com.dordavia.model.ResourceItem;
import com.dordavia.model.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in transitions, as the first category ("local", id LOCAL_TYPE_ID): none, overlap,
 * slide up/down/left/right, flash white/black. The transition screen recognises them by name.
 */
public class TransitionModel {
    public static final int LOCAL_TYPE_ID = 1;
    /**
     * Item order follows this array, none first, and localGroup keeps that order.
     */
    private static final int[] NAMES = {R.string.none, R.string.show_style_item_recovery,
            R.string.show_style_item_to_up, R.string.show_style_item_to_down, R.string.show_style_item_to_left,
            R.string.show_style_item_to_right, R.string.show_style_item_flash_white,
            R.string.show_style_item_flash_black};

    public static ResourceGroup<ResourceItem> localGroup(Context context) {
        List<ResourceItem> items = new ArrayList<>();
        for (int name : NAMES) {
            String text = context.getString(name);
            // The localized text is both key and name, so switching the app language changes the
            // key too; cover and file stay null.
            items.add(new ResourceItem(text, text, null, null));
        }
        return new ResourceGroup<>(new TypeBean(Integer.toString(LOCAL_TYPE_ID),
                context.getString(R.string.editor_transition_local)), items);
    }
}
