package com.fenralia.app.pk.dialog;

import android.content.Context;

import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;

/**
 * The "more" sheet of the short-video and news rows (block item, block author, report…): the
 * news module's {@link SimpleBottomSheetDialog} under the PK name. The rows of the lists hand the
 * tapped action back through {@link ItemClickListener}.
 */
public class SimpleBottomSheetDialogPK {

    public interface ItemClickListener extends SimpleBottomSheetDialog.ItemClickListener {
        /** index: the action picked; target: the item (or view) it applies to */
        void itemClicked(int index, Object target);
    }

    private final SimpleBottomSheetDialog dialog;

    public SimpleBottomSheetDialogPK(Context context, ItemClickListener listener) {
        dialog = new SimpleBottomSheetDialog(context, listener);
    }

    public void setTagData(Object tagData) {
        dialog.setTagData(tagData);
    }

    public void show(String[] items) {
        dialog.show(items);
    }

    public void showPK(String[] items) {
        dialog.showPK(items);
    }
}
