package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom-bar tab: an icon over a title. Tapping checks it; the title sits on a round
 * background whose colour follows the bar's background.
 */
public class HomeNavigateLinearV2 extends LinearLayout implements ICustomRadioButton {

    private final ImageView iconView;
    private final TextView titleView;
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public HomeNavigateLinearV2(Context context) {
        this(context, null);
    }

    public HomeNavigateLinearV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        int icon = (int) (24 * getResources().getDisplayMetrics().density); // the bar is 52dp high
        addView(iconView, new LayoutParams(icon, icon));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }

    /** A tap checks the tab, as a radio button's does, whatever click listener the page sets. */
    @Override
    public boolean performClick() {
        setChecked(true);
        return super.performClick();
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** transparentSkin: the bar shows a skin picture, so the title background is drawn lighter. */
    public void setCircleTitleBgColor(int color, boolean transparentSkin) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(100);
        bg.setColor(color);
        if (transparentSkin) bg.setAlpha(0x99);
        titleView.setBackground(bg);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        setSelected(checked);
        iconView.setSelected(checked);
        titleView.setSelected(checked);
        if (onCheckedChangeListener != null) onCheckedChangeListener.onCheckedChanged(this, checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
