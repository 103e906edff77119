/*
 * Dialog that shows a message, a horizontal progress bar, a percentage label and a cancel icon.
 * The setters store their values in fields, so they can be called before the dialog is shown, and
 * onCreate applies them to the views once they are inflated. The cancel icon and the back key both
 * go to the CancelListener, and the back key only falls back to the normal dismiss when no
 * listener is set.
 */
package com.dordavia.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordavia.R;

import java.math.BigDecimal;

/**
 * 横向进度条dialog
 */
public class HorizontalProgressDialog extends Dialog {
    private TextView messageView;
    /**
     * These values outlive the views: setters called before onCreate only fill the fields, and
     * onCreate pushes them to the views.
     */
    private String message;
    private ProgressBar progressBar;
    private boolean indeterminate;
    private int max;
    private int progress;
    private CancelListener cancelListener = null;
    private TextView progressText;
    private ImageView cancelButton;

    public HorizontalProgressDialog(Context context) {
        super(context, R.style.dialog);
        // With the default max of 100, progress reads directly as a percentage until setMax
        // changes it.
        this.max = 100;
        this.progress = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.rdveuisdk_horizontal_progress_dialog, null);
        messageView = view.findViewById(R.id.tvMessage);
        progressBar = view.findViewById(R.id.horiProgress);
        progressText = view.findViewById(R.id.tvExportProgress);
        cancelButton = view.findViewById(R.id.ivCancelExport);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener the icon does nothing; it never dismisses the dialog by itself.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        // The views exist from the findViewById calls above, so stored values can be applied
        // before setContentView.
        setMessage(message);
        setContentView(view);

        setIndeterminate(indeterminate);
        if (!indeterminate) {

            setProgress(progress);
        }

        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onBackPressed() {
        // When a listener is set, back only calls onCancel, and closing the dialog is left to that
        // listener.
        if (cancelListener != null) {
            cancelListener.onCancel();
        } else {
            super.onBackPressed();
        }
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the text view so it takes no space.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    public void setMax(int max) {
        this.max = max;
        // Re-clamps the current progress to the new max, e.g. progress 80 with setMax(50) becomes
        // 50.
        setProgress(progress);
    }

    public void setProgress(int progress) {
        // Clamped to [0, max], e.g. max 100 and progress 150 gives 100, and -5 gives 0.
        this.progress = Math.max(0, Math.min(this.max, progress));
        if (progressBar != null) {
            progressBar.setMax(max);
            progressBar.setProgress(this.progress);

            double temp = this.progress;
            // A max of 0 would divide by zero, so the label shows 0.0% instead.
            temp = max == 0 ? 0 : temp / (double) max;
            BigDecimal bigDecimal = new BigDecimal(temp * 100);
            // Example: progress 1 of max 3 gives 33.333…, rounded half up to one decimal, so the
            // label reads 33.3%.
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);

            progressText.setText(bigDecimal.doubleValue() + "%");
        }
    }

    /**
     * 取消回调接口
     */
    public interface CancelListener {
        void onCancel();
    }
}
