/*
 * Shows a four-box code input: a transparent EditText covers the row of boxes and receives all
 * typing, and a TextWatcher copies each character into its box. The same watcher compares the new
 * length with the length before the change to tell the listener whether a character was deleted,
 * the last box was filled, or the code is still partial. getTextContent reads the code straight
 * from the EditText.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input for a verification code shown as one box per digit. The digits are typed into a hidden
 * EditText laid over the boxes.
 */
public class VerificationCodeInputView extends FrameLayout {

    public interface InputCompleteListener {
        /** A digit was entered but the code is not complete yet. */
        void inputComplete();

        void deleteContent();

        /** All digits are entered. */
        void inputCompleteAll();
    }

    /**
     * Sets both the number of boxes and the EditText's length limit, so the two stay in step.
     */
    private static final int BOX_COUNT = 4;
    private final EditText editText;
    private final TextView[] boxes = new TextView[BOX_COUNT];
    private InputCompleteListener inputCompleteListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < BOX_COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.BLACK);
            box.setBackgroundColor(Color.parseColor("#F2F2F2"));
            // Zero width with weight 1 gives every box an equal share of the row; the 8 margins
            // are pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(8, 0, 8, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter drops characters past the fourth, so a longer paste is cut to four.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background hide the field so only the boxes show, while it still
        // takes focus and the keyboard.
        editText.setTextColor(Color.TRANSPARENT);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Kept so afterTextChanged can tell a deletion from an addition.
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < BOX_COUNT; i++) {
                    // Box i shows character i and boxes past the text's end are cleared, so a
                    // deletion empties the trailing box.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) return;
                // Deletion is checked first: "12" to "123" calls inputComplete, "123" to "1234"
                // calls inputCompleteAll, and "1234" back to "123" calls deleteContent. A change
                // that keeps the length, such as replacing one digit, is reported as an addition.
                if (s.length() < before) {
                    inputCompleteListener.deleteContent();
                } else if (s.length() == BOX_COUNT) {
                    inputCompleteListener.inputCompleteAll();
                } else {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    public String getTextContent() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }
}
