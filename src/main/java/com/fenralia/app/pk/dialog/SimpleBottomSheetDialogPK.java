package com.fenralia.app.pk.dialog;

/**
 * The "more" sheet of the short-video and news rows (block item, block author, report…). The rows
 * of the lists hand the tapped action back through {@link ItemClickListener}.
 */
public class SimpleBottomSheetDialogPK {

    public interface ItemClickListener {
        /** index: the action picked; target: the item (or view) it applies to */
        void itemClicked(int index, Object target);
    }
}
