/*
 * Builds in code a dimmed full-size overlay holding a white box with a title, message and two
 * buttons, for a dialog inside a page's own view tree. attachView removes the view from any
 * earlier parent and adds it over a new one; dismiss only removes it. Labels and message come from
 * string resource ids. Cancel closes the dialog and then tells dialogListener; okay only tells it.
 */
package com.fenralia.app.assembly.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog drawn inside a page: attachView lays it over a ViewGroup (title, message, okay and
 * cancel buttons); the buttons call dialogListener, dismiss takes it off again.
 */
public class InnerDialogView extends FrameLayout {

    public interface InnerDialogListener {
        void innerDialogOkAction();

        void innerDialogCancelAction();
    }

    public InnerDialogListener dialogListener;

    private final TextView titleView;
    private final TextView contentView;
    private final Button okayButton;
    private final Button cancelButton;

    public InnerDialogView(Activity activity) {
        super(activity);
        // Black at alpha 0x66, about 40 % opaque, dims the page behind.
        setBackgroundColor(0x66000000);
        // Being clickable, the overlay takes taps on the dim area so views underneath don't get
        // them.
        setClickable(true);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(pad, pad, pad, pad);
        titleView = new TextView(activity);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        contentView = new TextView(activity);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(activity);
        okayButton = new Button(activity);
        buttons.addView(cancelButton);
        // Cancel is added before okay, so okay sits at the end of the row.
        buttons.addView(okayButton);
        box.addView(titleView);
        box.addView(contentView);
        box.addView(buttons);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The box fills the width less 32 dp on each side, centred vertically.
        lp.leftMargin = lp.rightMargin = pad * 2;
        addView(box, lp);

        okayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays attached after okay; the listener decides whether to call
                // dismiss.
                if (dialogListener != null) dialogListener.innerDialogOkAction();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogListener != null) dialogListener.innerDialogCancelAction();
            }
        });
    }

    /** Lays the dialog over the whole of parent. */
    public void attachView(ViewGroup parent) {
        // Detaching first avoids adding a view that still has a parent, which ViewGroup.addView
        // rejects.
        dismiss();
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOkayLabel(int resId) {
        okayButton.setText(resId);
    }

    public void setCancelLabel(int resId) {
        cancelButton.setText(resId);
    }

    public void setDialogContent(int resId) {
        contentView.setText(resId);
    }

    public void dismiss() {
        // Does nothing when not attached.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
