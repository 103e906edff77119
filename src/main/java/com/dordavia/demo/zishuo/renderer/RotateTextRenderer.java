package com.dordavia.demo.zishuo.renderer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dordavia.R;
import com.dordavia.demo.zishuo.TextNode;
import com.vecore.models.CanvasObject;

import java.io.File;

/**
 * Draws the active node's text and swings it in along a quarter circle around the frame's
 * centre: it starts a quarter turn back and reaches the centre within the first third of the
 * node's time.
 */
public class RotateTextRenderer extends TextRenderer {

    public RotateTextRenderer(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_18));
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
    }

    @Override
    public void draw(CanvasObject canvas, float currentTime) {
        currentIndex = 0;
        while (currentIndex < nodes.size()) {
            TextNode n = nodes.get(currentIndex);
            if (currentTime >= n.getStart() && currentTime < n.getEnd()) {
                break;
            }
            currentIndex++;
        }
        if (currentIndex >= nodes.size()) {
            return;
        }
        TextNode node = nodes.get(currentIndex);
        if (currentIndex != lastIndex) {
            lastIndex = currentIndex;
            paint.setTypeface(TextUtils.isEmpty(node.getFontPath()) || !new File(node.getFontPath()).canRead() ? Typeface.DEFAULT
                    : Typeface.createFromFile(node.getFontPath()));
            paint.setColor(Color.parseColor(node.getTextColor()));
            paint.setAlpha(Math.round(node.getAlpha() * 255));
            paint.getTextBounds(node.getText(), 0, node.getText().length(), textBounds);
        }
        float turn = node.getDuration() <= 0 ? 1 : Math.min(1f, (currentTime - node.getStart()) / (node.getDuration() / 3f));
        float angle = -90f * (1 - turn);
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        // Rotating the anchor point by angle around the centre gives the baseline start.
        double rad = Math.toRadians(angle);
        float x = cx + (float) (-Math.sin(rad) * textBounds.height() / 2);
        float y = cy + (float) (Math.cos(rad) * textBounds.height() / 2);
        canvas.lockDrawText();
        canvas.drawText(node.getText(), x, y, paint);
        canvas.unLockDrawText();
    }
}
