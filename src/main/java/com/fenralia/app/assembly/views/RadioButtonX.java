/*
 * Shows a checked and an unchecked drawable and text colour that follow the radio button's checked
 * state. The public fields only store values: updateEffDrawable copies the drawables, tints the
 * copies and places one StateListDrawable where drawableType says, and setTint stores the tints
 * and reapplies at once. setChecked picks the text colour each time the state is set.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * RadioButton with a checked and an unchecked drawable (updateEffDrawable puts them as the
 * background or on the side drawableType names: 1 left, 2 top, 3 right, 4 bottom), optional
 * tints for both (setTint), and a text colour per state.
 */
public class RadioButtonX extends AppCompatRadioButton {

    public int checkedTextColor = 0;
    public int uncheckedTextColor = 0;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    /** 0 background, 1 left, 2 top, 3 right, 4 bottom. */
    public int drawableType = 0;

    private Integer checkedTint;
    private Integer uncheckedTint;

    public RadioButtonX(Context context) {
        super(context);
        // Only the one-argument constructor removes the radio circle; the XML constructors keep
        // what the style gives.
        setButtonDrawable(null);
    }

    public RadioButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Tints the checked and unchecked drawables and applies them again. */
    public void setTint(int checkedColor, int uncheckedColor) {
        checkedTint = checkedColor;
        uncheckedTint = uncheckedColor;
        updateEffDrawable();
    }

    public void updateEffDrawable() {
        // Each state falls back to the other's drawable, so a single drawable serves both.
        Drawable checked = copy(checkedDrawable != null ? checkedDrawable : uncheckedDrawable);
        Drawable unchecked = copy(uncheckedDrawable != null ? uncheckedDrawable : checkedDrawable);
        // checked is null only when both drawables are null, which leaves unchecked null too, so
        // this return covers both.
        if (checked == null) {
            return;
        }
        if (checkedTint != null) checked.setColorFilter(checkedTint, PorterDuff.Mode.SRC_IN);
        if (uncheckedTint != null) unchecked.setColorFilter(uncheckedTint, PorterDuff.Mode.SRC_IN);
        StateListDrawable states = new StateListDrawable();
        // Checked is added first because the first matching entry wins and the empty set matches
        // every state.
        states.addState(new int[]{android.R.attr.state_checked}, checked);
        states.addState(new int[]{}, unchecked);
        // A drawable without an intrinsic size reports -1, clamped to 0 here.
        states.setBounds(0, 0, Math.max(checked.getIntrinsicWidth(), 0), Math.max(checked.getIntrinsicHeight(), 0));
        switch (drawableType) {
            case 1:
                setCompoundDrawablesWithIntrinsicBounds(states, null, null, null);
                break;
            case 2:
                setCompoundDrawablesWithIntrinsicBounds(null, states, null, null);
                break;
            case 3:
                setCompoundDrawablesWithIntrinsicBounds(null, null, states, null);
                break;
            case 4:
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, states);
                break;
            default:
                setBackground(states);
                break;
        }
    }

    private static Drawable copy(Drawable d) {
        if (d == null) return null;
        // Copies share no state with the original, so tinting them leaves the public fields'
        // drawables untouched; without a constant state the original itself is mutated and used.
        return d.getConstantState() != null ? d.getConstantState().newDrawable().mutate() : d.mutate();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        int color = checked ? checkedTextColor : uncheckedTextColor;
        // 0 means no colour was set, so the current text colour is kept.
        if (color != 0) {
            setTextColor(color);
        }
    }
}
