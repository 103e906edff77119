/*
 * Builds styled text by appending pieces to one SpannableStringBuilder and then showing it with
 * into(). Each append records where its piece begins, and setForegroundColor or setProportion then
 * span from that point to the current end. Styles must therefore come after the append they belong
 * to and before the next one.
 */
package com.fenralia.app.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/** Builds styled text piece by piece: each setter styles the piece appended last. */
public class TextUtils {

    public static Builder getBuilder(Context context, CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        /**
         * Start index of the piece appended last; the styling setters cover start through the end
         * of the text.
         */
        private int start;

        Builder(CharSequence first) {
            append(first);
        }

        public Builder append(CharSequence piece) {
            start = text.length();
            text.append(piece);
            return this;
        }

        public Builder setForegroundColor(int color) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later out of the span, so for "12" then "万"
            // styled with setProportion(0.6f), only index 2 to 3 is scaled.
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /** Scales the piece's text size by proportion. */
        public Builder setProportion(float proportion) {
            text.setSpan(new RelativeSizeSpan(proportion), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public void into(TextView view) {
            view.setText(text);
        }
    }
}
