// Stand-in for SVProgressHUD (com.bigkoo.svprogresshud), which no reachable registry serves:
// written from this project's callers only.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small box in the middle of the screen: a spinner with an optional status while work goes
 * on, or a message (info, success, error) that goes away by itself after a second.
 */
public class SVProgressHUD {
    public enum SVProgressHUDMaskType {
        None, Clear, Black, Gradient, ClearCancel, BlackCancel, GradientCancel
    }

    private static final long DISMISS_DELAY = 1000;
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView statusView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;

    public SVProgressHUD(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        box.setBackground(background);
        progressBar = new ProgressBar(context);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(statusView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void showBox(String status, boolean spinning, SVProgressHUDMaskType maskType, boolean autoDismiss) {
        handler.removeCallbacks(dismissRunnable);
        // Info, success and error calls only hide the spinner here and show the text alone. The
        // library shows an icon for each.
        progressBar.setVisibility(spinning ? View.VISIBLE : View.GONE);
        statusView.setText(status);
        statusView.setVisibility(status == null || status.isEmpty() ? View.GONE : View.VISIBLE);
        boolean cancel = maskType == SVProgressHUDMaskType.ClearCancel || maskType == SVProgressHUDMaskType.BlackCancel
                || maskType == SVProgressHUDMaskType.GradientCancel;
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        Window window = dialog.getWindow();
        if (window != null) {
            // Gradient masks dim the screen evenly here, the same as Black. The library draws a
            // gradient background for them.
            if (maskType == SVProgressHUDMaskType.Black || maskType == SVProgressHUDMaskType.BlackCancel
                    || maskType == SVProgressHUDMaskType.Gradient || maskType == SVProgressHUDMaskType.GradientCancel) {
                window.setDimAmount(0.5f);
            } else {
                window.setDimAmount(0f);
            }
        }
        if (!dialog.isShowing()) dialog.show();
        if (autoDismiss) handler.postDelayed(dismissRunnable, DISMISS_DELAY);
    }

    public void show() {
        showBox(null, true, SVProgressHUDMaskType.Black, false);
    }

    public void showWithStatus(String status) {
        showBox(status, true, SVProgressHUDMaskType.Black, false);
    }

    public void showInfoWithStatus(String status, SVProgressHUDMaskType maskType) {
        showBox(status, false, maskType, true);
    }

    public void showSuccessWithStatus(String status) {
        showBox(status, false, SVProgressHUDMaskType.Black, true);
    }

    public void showErrorWithStatus(String status, SVProgressHUDMaskType maskType) {
        showBox(status, false, maskType, true);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (dialog.isShowing()) dialog.dismiss();
    }
}
