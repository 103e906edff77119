/*
 * Folds long text to four lines and adds a clickable tip that switches between the folded and the
 * full text. setText keeps the raw text and clears mShowWidth. onMeasure then calls fold once for
 * each new content width. fold lays the text out, trims the fourth line to leave room for an
 * ellipsis and the tip, and sets the spanned result through super.setText, so mOriginalText is not
 * replaced. A click flips mIsExpanded, tells the listener and folds again.
 */
package com.lanmelor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text folded to four lines with an "open" tip (text and/or icon, in the tips colour) when it
 * is longer; the tip unfolds it and shows a "close" tip. Lists keep the state per item: they set
 * mIsExpanded and reset mShowWidth before setText, and hear each toggle through
 * showHideAllListener.
 */
public class CollapsedTextViewAppfac extends AppCompatTextView {

    public interface ShowHideAllListener {
        void appfacShowHide(boolean showAll);
    }

    private static final String ELLIPSE = "...";
    /**
     * Folding starts only when the text needs more than this many lines.
     */
    private static final int COLLAPSED_LINES = 4;

    public ShowHideAllListener showHideAllListener;
    /** the width the text was last folded for; 0 folds it again at the next measure */
    public int mShowWidth;
    public boolean mIsExpanded;

    private CharSequence mOriginalText;
    private String mExpandedText = "展开";
    private String mCollapsedText = "收起";
    private Drawable mExpandedDrawable;
    private Drawable mCollapsedDrawable;
    private int mTipsColor;
    private boolean mShowTipsTextAndDrawable;

    public CollapsedTextViewAppfac(Context context) {
        this(context, null);
    }

    public CollapsedTextViewAppfac(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTipsColor = getCurrentTextColor();
    }

    public void setTipsColor(int color) {
        mTipsColor = color;
    }

    public void setExpandedDrawable(Drawable drawable) {
        mExpandedDrawable = drawable;
    }

    public void setCollapsedDrawable(Drawable drawable) {
        mCollapsedDrawable = drawable;
    }

    public void setExpandedText(String text) {
        mExpandedText = text;
    }

    public void setCollapsedText(String text) {
        mCollapsedText = text;
    }

    /** true: the tip shows its text and its icon; false: the icon alone where one is set. */
    public void setShowTipsTextAndDrawable(boolean show) {
        mShowTipsTextAndDrawable = show;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null is stored as empty text, so fold can still lay it out.
        mOriginalText = text == null ? "" : text;
        super.setText(text, type);
        // Clearing the width makes the next onMeasure fold the new text, even at an unchanged
        // width.
        mShowWidth = 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Folding only on a new width avoids redoing the layout on every measure; a width of 0 or
        // less waits for a real size.
        if (width > 0 && width != mShowWidth) {
            mShowWidth = width;
            fold();
            // Measured again because fold changed the text, and so the height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void fold() {
        Layout layout = new StaticLayout(mOriginalText, getPaint(), mShowWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            // Text that fits is shown as it is, with no tip.
            super.setText(mOriginalText, BufferType.NORMAL);
            return;
        }
        String tipText = mIsExpanded ? mCollapsedText : mExpandedText;
        Drawable tipIcon = mIsExpanded ? mCollapsedDrawable : mExpandedDrawable;
        // The tip text is shown when asked for, or when there is no icon to stand in for it.
        boolean withText = mShowTipsTextAndDrawable || tipIcon == null;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mIsExpanded) {
            builder.append(mOriginalText);
        } else {
            TextPaint paint = getPaint();
            // This is the space kept on the last line: the ellipsis, the tip text when shown, and
            // one text-size square for the icon.
            float room = paint.measureText(ELLIPSE + (withText ? tipText : "")) + (tipIcon != null ? getTextSize() : 0);
            int lineStart = layout.getLineStart(COLLAPSED_LINES - 1);
            CharSequence cut = mOriginalText.subSequence(0, layout.getLineEnd(COLLAPSED_LINES - 1));
            // Drops characters from the end until the fourth line plus the room fits, without
            // cutting into the lines above. With width 300, room 60, a 290 px line and 15 px
            // characters, the widths 350, 335, 320 and 305 are too wide, so four characters go and
            // 230 + 60 = 290 fits.
            while (cut.length() > lineStart && paint.measureText(cut, lineStart, cut.length()) + room > mShowWidth) {
                cut = cut.subSequence(0, cut.length() - 1);
            }
            builder.append(cut).append(ELLIPSE);
        }
        int start = builder.length();
        if (withText) {
            builder.append(tipText);
        }
        if (tipIcon != null) {
            int size = (int) getTextSize();
            tipIcon.setBounds(0, 0, size, size);
            // One space holds the icon's place, and the ImageSpan draws the drawable over that
            // character.
            builder.append(" ");
            builder.setSpan(new ImageSpan(tipIcon, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The click span covers the tip text and the icon, from start to the end of the text.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mIsExpanded = !mIsExpanded;
                if (showHideAllListener != null) {
                    showHideAllListener.appfacShowHide(mIsExpanded);
                }
                fold();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The tip is drawn in the tips colour, without a link underline.
                ds.setColor(mTipsColor);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan.
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(builder, BufferType.SPANNABLE);
    }
}
