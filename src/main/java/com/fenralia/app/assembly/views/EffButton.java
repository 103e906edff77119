/*
 * Builds a pressed and normal background from up to four drawables and two optional tints. The
 * public drawable fields and setTint only store values; nothing changes on screen until
 * updateEffDrawable copies the chosen drawables, tints the copies and sets a StateListDrawable as
 * the background.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button with a pressed look: its background switches between the normal and the pressed
 * drawable (or image), optionally tinted, once updateEffDrawable() applies them.
 */
public class EffButton extends AppCompatButton {
    public Drawable normalDrawable;
    public Drawable pressDrawable;
    public Drawable normalImg;
    public Drawable pressImg;
    private Integer normalTint;
    private Integer pressTint;

    public EffButton(Context context) {
        super(context);
    }

    public EffButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTint(int normalColor, int pressColor) {
        normalTint = normalColor;
        pressTint = pressColor;
    }

    public void updateEffDrawable() {
        // A drawable field wins over the img field of the same state.
        Drawable normal = normalDrawable != null ? normalDrawable : normalImg;
        Drawable press = pressDrawable != null ? pressDrawable : pressImg;
        if (normal == null && press == null) {
            return;
        }
        // With one side missing, both states use the same image.
        if (press == null) press = normal;
        if (normal == null) normal = press;
        // Copying through the constant state and mutating keeps the tint from changing other views
        // that share the drawable; without a constant state the original itself is tinted.
        normal = normal.getConstantState() != null ? normal.getConstantState().newDrawable().mutate() : normal;
        press = press.getConstantState() != null ? press.getConstantState().newDrawable().mutate() : press;
        if (normalTint != null) normal.setColorFilter(normalTint, PorterDuff.Mode.SRC_IN);
        if (pressTint != null) press.setColorFilter(pressTint, PorterDuff.Mode.SRC_IN);
        // Pressed is added first because a StateListDrawable uses the first entry that matches,
        // and the empty set matches every state.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, press);
        states.addState(new int[]{}, normal);
        setBackground(states);
    }
}
