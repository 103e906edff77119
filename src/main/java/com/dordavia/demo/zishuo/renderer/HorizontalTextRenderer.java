/*
 * Draws the text of the TextNode whose [start, end) span contains the current time as one centered
 * line, revealed from left to right by a clip rectangle. It relies on state inherited from
 * TextRenderer (paint, nodes, currentIndex, lastIndex, textBounds). Typeface, colors, stroke and
 * position are rebuilt only when the active node index changes. Frames within the same node only
 * recompute progress.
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

public class HorizontalTextRenderer extends TextRenderer {
    private Paint  strokePaint;
    /**
     * These cached layout values are computed when the node changes and reused on every frame of
     * that node.
     */
    private float  textX;
    private float  textY;
    private float  clipRight;
    private float  clipBottom;
    private String text;
    private float        progress;
    private TextNode node;


    public HorizontalTextRenderer(Context context) {
        super(context);

        paint.setAntiAlias(true);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_18);
        paint.setTextSize(textSize);

        strokePaint = new Paint();
        strokePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_18));
    }

    @Override
    public void draw( CanvasObject canvas, float currentTime) {
        // The search restarts at index 0 on every frame, so its cost grows with the node count.
        currentIndex = 0;


        // find the node whose time range contains currentTime
        while (currentIndex < nodes.size()) {
            if (currentTime >= nodes.get(currentIndex).getStart()
                    && currentTime < nodes.get(currentIndex).getEnd()) {
                break;
            }
            currentIndex++;
        }


        // When no node covers the time, nothing is drawn and the cached state is kept.
        if (currentIndex >= nodes.size()) {
            return;
        }


        if (lastIndex != currentIndex) {
            lastIndex = currentIndex;

            node = nodes.get(currentIndex);
            text = node.getText();
            // An empty node at index 0 gets no fallback, so its empty text is drawn with the
            // normal progress.
            if (TextUtils.isEmpty(text) && currentIndex != 0) {
                // fall back to the last preceding node that has text, shown in full
                while (currentIndex > 0 && TextUtils.isEmpty(text)) {
                    currentIndex--;
                    text = nodes.get(currentIndex).getText();
                }
                progress = 1f;
                node = nodes.get(currentIndex);
            } else {


                // Example: start 2, end 6, duration 2, time 3 gives (3-2)/2 = 0.5, and time 5
                // gives 1.5, clamped to 1. With a duration of 0 or more than 4, time 3 gives
                // (3-2)/4 = 0.25 over the whole span.
                if (node.getDuration() <= 0f || node.getDuration() > node.getEnd() - node.getStart()) {
                    progress = (currentTime - node.getStart()) / (node.getEnd() - node.getStart());

                } else {
                    progress = (currentTime - node.getStart()) / (node.getDuration());

                    progress = progress > 1f ? 1f : progress;
                }
            }


            // A font file is used only if its path is non-empty and readable; otherwise the normal
            // default typeface is used.
            if (!TextUtils.isEmpty(node.getFontPath()) && new File(node.getFontPath()).canRead()) {
                paint.setTypeface(Typeface.createFromFile(node.getFontPath()));
            } else {

                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
            }
            paint.setColor(Color.parseColor(node.getTextColor()));
            // The shadow blur is five times the node's radius, offset 3 px, and drawn in the
            // stroke color.
            paint.setShadowLayer(node.getShadowRadius() * 5, 3, 3, Color.parseColor(node.getStrokeColor()));


            // strokePaint is rebuilt only for nodes that have a stroke; it copies the fill paint's
            // typeface, flags, alpha and size, and its width is double the node's value.
            if (node.getStrokeWidth() != 0f) {
                strokePaint.reset();
                strokePaint.setAntiAlias(true);
                strokePaint.setTypeface(paint.getTypeface());
                strokePaint.setFlags(paint.getFlags());
                strokePaint.setAlpha(paint.getAlpha());
                strokePaint.setTextSize(paint.getTextSize());
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(Color.parseColor(node.getStrokeColor()));
                strokePaint.setStrokeWidth(node.getStrokeWidth() * 2);
            }


            paint.getTextBounds(text, 0, text.length(), textBounds);


            float textWidth = paint.measureText(text);
            textX = (canvas.getWidth() - textWidth) / 2f;
            // Example: canvas height 600 and bounds height 40 put the baseline at 320, which
            // roughly centers the glyph box.
            textY = (canvas.getHeight() + textBounds.height()) / 2;


            clipRight = (canvas.getWidth() + textWidth) / 2f;
            // The clip extends a full bounds height below the baseline, so descenders are not cut
            // off.
            clipBottom = textY + textBounds.height();
        } else {
            // The text is taken from the node under the current time; an empty node means a
            // fallback is shown and stays fully revealed.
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


        // The clip and both draws sit between lockDrawText and unLockDrawText.
        canvas.lockDrawText();


        // reveal the text from left to right as progress advances
        canvas.clipRect(textX, textY + paint.getFontMetricsInt().ascent, textX + (clipRight - textX) * progress, clipBottom);


        canvas.drawText(text, textX, textY, paint);


        // The outline is drawn after the fill, so it sits on top of it.
        if (node.getStrokeWidth() != 0f) {
            canvas.drawText(text, textX, textY, strokePaint);
        }

        canvas.unLockDrawText();
    }
}
