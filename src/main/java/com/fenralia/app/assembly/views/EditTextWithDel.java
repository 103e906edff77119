/*
 * Adds a clear mark to the end of an EditText. updateDelMark shows the mark only while the field
 * has focus and holds text, and runs after each text change, each focus change and once at setup.
 * onTouchEvent treats a finger lifted over the mark as a tap on it and empties the field, which
 * then hides the mark through the text watcher.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a delete mark at its end while it has focus and text; tapping the mark clears
 * the text.
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable delDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 16 dp in pixels, used as the grey circle's width and height.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(Color.LTGRAY);
        mark.setSize(size, size);
        delDrawable = mark;
        // Bounds are set here because setCompoundDrawablesRelative draws with the drawable's own
        // bounds instead of setting them.
        delDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelMark();
            }
        });
        updateDelMark();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelMark();
    }

    private void updateDelMark() {
        // Until init has built the mark, nothing changes.
        if (delDrawable == null) return;
        // Keeps the start, top and bottom drawables set elsewhere and swaps only the end one at
        // index 2.
        Drawable[] d = getCompoundDrawablesRelative();
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawablesRelative(d[0], d[1], show ? delDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] == delDrawable && delDrawable != null) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // At density 3 the mark is 48 px: with width 300 and right padding 20, lifts at x 232
            // or more hit it; in right-to-left layouts it sits at the left and lifts up to the
            // left padding plus its width count.
            int markStart = getWidth() - getPaddingRight() - delDrawable.getBounds().width();
            if (rtl ? event.getX() <= getPaddingLeft() + delDrawable.getBounds().width() : event.getX() >= markStart) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
