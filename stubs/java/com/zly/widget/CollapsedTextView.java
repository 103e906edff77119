// Stand-in for CollapsedTextView (com.zly.widget), which no reachable registry serves: written
// from this project's callers only.
package com.zly.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most collapsedLines lines followed by "展开" when it is longer; tapping
 * "展开" shows it whole followed by "收起", which folds it again.
 */
public class CollapsedTextView extends AppCompatTextView {
    private static final String ELLIPSE = "...";
    private int mCollapsedLines = 4;
    private String mExpandedText = "展开";
    private String mCollapsedText = "收起";
    private CharSequence mOriginalText;
    private boolean mIsExpanded;
    private int mShownWidth;

    public CollapsedTextView(Context context) {
        super(context);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCollapsedLines(int collapsedLines) {
        mCollapsedLines = collapsedLines;
        setText(mOriginalText);
    }

    public void setExpandedText(String expandedText) {
        mExpandedText = expandedText;
    }

    public void setCollapsedText(String collapsedText) {
        mCollapsedText = collapsedText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mOriginalText = text == null ? "" : text;
        mShownWidth = 0;
        super.setText(text, type);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0 && width != mShownWidth && mCollapsedLines > 0) {
            mShownWidth = width;
            applyState();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void applyState() {
        if (mOriginalText == null) mOriginalText = getText();
        Layout layout = new android.text.StaticLayout(mOriginalText, getPaint(), mShownWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= mCollapsedLines) {
            super.setText(mOriginalText, BufferType.NORMAL);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tip;
        if (mIsExpanded) {
            builder.append(mOriginalText);
            tip = mCollapsedText;
        } else {
            int end = layout.getLineEnd(mCollapsedLines - 1);
            TextPaint paint = getPaint();
            float room = paint.measureText(ELLIPSE + mExpandedText);
            CharSequence cut = mOriginalText.subSequence(0, end);
            int lineStart = layout.getLineStart(mCollapsedLines - 1);
            while (cut.length() > lineStart && paint.measureText(cut, lineStart, cut.length()) + room > mShownWidth) {
                cut = cut.subSequence(0, cut.length() - 1);
            }
            builder.append(cut).append(ELLIPSE);
            tip = mExpandedText;
        }
        int start = builder.length();
        builder.append(tip);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mIsExpanded = !mIsExpanded;
                applyState();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getCurrentTextColor());
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(builder, BufferType.SPANNABLE);
    }
}
