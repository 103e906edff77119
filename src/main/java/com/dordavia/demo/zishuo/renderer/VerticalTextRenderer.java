/*
 * Draws the active TextNode's text as one vertical column, one code point per row, centered on the
 * canvas and revealed from top to bottom by a clip. The node lookup, the per-index caching and the
 * progress rule work as in the horizontal renderer, using the inherited nodes, currentIndex and
 * lastIndex. The layout, the character list and the paints are rebuilt only when the node index
 * changes.
 */
package com.dordavia.demo.zishuo.renderer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.vecore.models.CanvasObject;
import com.dordavia.R;
import com.dordavia.demo.zishuo.TextNode;

import java.io.File;
import java.util.ArrayList;

public class VerticalTextRenderer extends TextRenderer {
    /**
     * The row pitch is descent minus ascent, measured once in the constructor with the paint's
     * initial typeface and size.
     */
    private float           charHeight  = 0f;
    /**
     * The column width is taken as the text size dimension; it sets the horizontal extent of the
     * clip.
     */
    private float           textWidth   = 0f;
    private Paint           strokePaint;
    private float           textX;
    private float           textY;
    private float           clipRight;
    private float           clipBottom;
    /**
     * Holds one entry per code point of the current text; splitChars rebuilds it on each node
     * change.
     */
    private ArrayList<String> chars       = new ArrayList<>();
    private float             progress;
    private TextNode          node;
    private String text;

    public VerticalTextRenderer(Context context) {
        super(context);

        paint.setAntiAlias(true);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_18);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        strokePaint = new Paint();
        strokePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_18));
        strokePaint.setTextAlign(Paint.Align.CENTER);

        charHeight = paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent;
        textWidth = this.context.getResources().getDimension(R.dimen.text_size_18);
    }

    @Override
    public void draw( CanvasObject canvas, float currentTime) {
        // The search restarts at index 0 on every frame.
        currentIndex = 0;


        // find the node whose time range contains currentTime
        while (currentIndex < nodes.size()) {
            if (currentTime >= nodes.get(currentIndex).getStart()
                    && currentTime < nodes.get(currentIndex).getEnd()) {
                break;
            }
            currentIndex++;
        }


        // When no node covers the time, nothing is drawn.
        if (currentIndex >= nodes.size()) {
            return;
        }


        if (lastIndex != currentIndex) {
            lastIndex = currentIndex;
            node = nodes.get(currentIndex);

            // Progress is computed before the empty-text check; the fallback below overwrites it
            // with 1.
            if (node.getDuration() <= 0f || node.getDuration() > node.getEnd() - node.getStart()) {
                progress = (currentTime - node.getStart()) / (node.getEnd() - node.getStart());
            } else {
                progress = (currentTime - node.getStart()) / (node.getDuration());

                progress = progress > 1f ? 1f : progress;
            }

            text = node.getText();
            // An empty node at index 0 also gets progress 1, because the loop does not run there.
            if (TextUtils.isEmpty(text)) {
                // fall back to the last preceding node that has text, shown in full
                while (currentIndex > 0 && TextUtils.isEmpty(text)) {
                    currentIndex--;
                    text = nodes.get(currentIndex).getText();
                }
                progress = 1f;
                node = nodes.get(currentIndex);
            }


            textX = canvas.getWidth() / 2;
            // Example: canvas height 1000, charHeight 50, 4 characters: the column spans 400 to
            // clipBottom 600, and textY, the first row's baseline, lies the ascent below 400.
            textY = (canvas.getHeight() - charHeight * text.codePointCount(0, text.length())) / 2f - paint.getFontMetricsInt().ascent;

            // The right clip edge lies half a column width right of center; the left edge is
            // computed symmetrically at draw time.
            clipRight = (canvas.getWidth() + textWidth) / 2f;
            clipBottom = (canvas.getHeight() + charHeight * text.codePointCount(0, text.length())) / 2f;

            // The text is split by code point, so a surrogate pair stays one entry.
            splitChars(text);


            // A font file is used only if its path is non-empty and readable.
            if (!TextUtils.isEmpty(node.getFontPath()) && new File(node.getFontPath()).canRead()) {
                paint.setTypeface(Typeface.createFromFile(node.getFontPath()));
            } else {

                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            }
            paint.setColor(Color.parseColor(node.getTextColor()));
            paint.setShadowLayer(node.getShadowRadius() * 5, 3, 3, Color.parseColor(node.getStrokeColor()));

            // The outline paint mirrors the fill paint, including center alignment, so both passes
            // line up on the same rows.
            if (node.getStrokeWidth() != 0f) {
                strokePaint.reset();
                strokePaint.setAntiAlias(true);
                strokePaint.setTypeface(paint.getTypeface());
                strokePaint.setFlags(paint.getFlags());
                strokePaint.setAlpha(paint.getAlpha());
                strokePaint.setTextSize(paint.getTextSize());
                strokePaint.setTextAlign(Paint.Align.CENTER);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(Color.parseColor(node.getStrokeColor()));
                strokePaint.setStrokeWidth(node.getStrokeWidth() * 2);
            }

        } else {
            // An empty node under the current time means a fallback is on screen, and it stays
            // fully revealed.
            if (!TextUtils.isEmpty(nodes.get(currentIndex).getText())) {

                if (node.getDuration() <= 0f || node.getDuration() > node.getEnd() - node.getStart()) {
                    progress = (currentTime - node.getStart()) / (node.getEnd() - node.getStart());
                } else {
                    progress = (currentTime - node.getStart()) / (node.getDuration());

                    progress = progress > 1f ? 1f : progress;
                }

            } else {
                progress = 1f;
            }
        }


        canvas.lockDrawText();


        // reveal the characters from top to bottom as progress advances
        float clipTop = textY + paint.getFontMetricsInt().ascent;
        // Example from the column above: clipTop 400, clipBottom 600 and progress 0.25 give a clip
        // bottom of 450, so only the first row shows.
        canvas.clipRect(textX - textWidth / 2f, clipTop, clipRight, clipTop + (clipBottom - clipTop) * progress);


        for (int i = 0; i < chars.size(); i++) {
            // Row i has its baseline charHeight * i below the first row's baseline.
            canvas.drawText(chars.get(i), textX, textY + charHeight * i, paint);


            // The outline is drawn after each character's fill, so it sits on top of it.
            if (node.getStrokeWidth() != 0f) {
                canvas.drawText(chars.get(i), textX, textY + charHeight * i, strokePaint);
            }

        }

        canvas.unLockDrawText();
    }

    /**
     * Clears the list first, so empty or null input leaves it empty. offsetByCodePoints advances
     * one whole code point on each pass.
     */
    private void splitChars( String string) {
        chars.clear();
        if (TextUtils.isEmpty(string)) {
            return;
        }
        for (int i = 0; i < string.length(); ) {
            int end = string.offsetByCodePoints(i, 1);
            chars.add(string.substring(i, end));
            i = end;
        }
    }

}
