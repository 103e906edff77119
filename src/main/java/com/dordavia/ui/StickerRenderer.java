package com.dordavia.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dordavia.model.StickerTemplate;

/**
 * Lays out one frame of a sticker on the export frame: the frame image, scaled and turned, with
 * its centre at the given point. getVisibleRect is the part of the export frame it covers.
 */
public class StickerRenderer {
    private final Rect visibleRect = new Rect();
    private final String text;
    private final int textColor;

    /**
     * @param frameSize size of the export frame, px
     * @param center    centre of the sticker on the export frame, px
     * @param framePath the frame image to lay out
     */
    public StickerRenderer(Context context, float rotateAngle, String text, int textColor, String fontPath,
                           double scale, Point frameSize, Point center, boolean bold, boolean italic,
                           StickerTemplate template, String framePath) {
        this.text = text;
        this.textColor = textColor;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(framePath, o);
        float w = Math.max(o.outWidth, 0) * (float) scale;
        float h = Math.max(o.outHeight, 0) * (float) scale;
        RectF r = new RectF(center.x - w / 2, center.y - h / 2, center.x + w / 2, center.y + h / 2);
        Matrix m = new Matrix();
        m.setRotate(rotateAngle, center.x, center.y);
        m.mapRect(r);
        r.roundOut(visibleRect);
        if (!visibleRect.intersect(0, 0, frameSize.x, frameSize.y)) {
            visibleRect.setEmpty();
        }
    }

    public Rect getVisibleRect() {
        return visibleRect;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void recycle() {
        visibleRect.setEmpty();
    }
}
