/*
 * Wraps an AlertDialog that asks the user to confirm deleting the chosen works and passes each of
 * its two button taps to one ClickListener.
 */
package com.fenralia.app.pk.view;

import android.app.Activity;
import android.app.AlertDialog;

/** Asks whether the picked works should be deleted: 取消 (action1) or 删除 (action2). */
public class DeleteDialog {

    public interface ClickListener {
        void action1Click();

        void action2Click();
    }

    private final AlertDialog dialog;
    private ClickListener listener;

    public DeleteDialog(Activity activity) {
        // The dialog is built once here, but the button lambdas read listener only when tapped, so
        // setListener may be called after construction as long as it comes before a tap.
        dialog = new AlertDialog.Builder(activity)
                .setMessage("确定删除选中的作品吗？")
                .setNegativeButton("取消", (d, w) -> {
                    // With no listener set, a tap only closes the dialog, since AlertDialog
                    // buttons dismiss it by default.
                    if (listener != null) {
                        listener.action1Click();
                    }
                })
                .setPositiveButton("删除", (d, w) -> {
                    if (listener != null) {
                        listener.action2Click();
                    }
                })
                .create();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
