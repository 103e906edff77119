package com.dordavia;

import com.dordavia.adapter.QuickAdapter;

/**
 * Host of the quick-edit ("快编") screen: the edit the styles apply to, and the style chosen.
 */
public interface QuickEditListener {

    /** The edit being made. */
    interface EditData {
        int getMediaCount();
    }

    EditData getEditData();

    void onSelectQuick(QuickAdapter.QuickItem item);
}
