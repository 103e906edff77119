/*
 * Prepares one TextNode for drawing: it builds a TextLayout of fixed size, padding and alignment,
 * a fill paint, and a stroke paint when the node has a stroke width. draw hands the layout and
 * both paints to the canvas at the given offset. The matrix is only stored for callers and is not
 * used when drawing here.
 */
package com.dordavia.demo.zishuo.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.vecore.graphics.Matrix;
import com.vecore.models.CanvasObject;
import com.vecore.models.TextLayout;
import com.dordavia.demo.zishuo.TextNode;

public class TextLayer {


    private       TextLayout layout;
    private       Paint      fillPaint;
    /**
     * Stays null when the node's stroke width is 0; draw then passes null for the outline.
     */
    private       Paint      strokePaint = null;
    private       TextNode   node;
    private       int        layoutWidth;
    private       int        layoutHeight;
    /**
     * Null until setMatrix is called.
     */
    private Matrix matrix;

    public TextLayer(int width, int height,  Rect padding,  TextLayout.Alignment align,  TextNode node) {
        this.node = node;
        this.layoutWidth = width;
        this.layoutHeight = height;
        layout = new TextLayout(layoutWidth, layoutHeight, this.node.getText(), padding, align);


        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setAlpha(0);
        // Any non-empty font path is loaded directly, without a readability check.
        if (!TextUtils.isEmpty(this.node.getFontPath())) {
            fillPaint.setTypeface(Typeface.createFromFile(this.node.getFontPath()));
        } else {

            fillPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }
        fillPaint.setColor(Color.parseColor(this.node.getTextColor()));


        if (this.node.getStrokeWidth() != 0f) {

            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setTypeface(fillPaint.getTypeface());
            strokePaint.setFlags(fillPaint.getFlags());
            strokePaint.setAlpha(fillPaint.getAlpha());
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.parseColor(this.node.getStrokeColor()));
            // The stroke is twice the node's width, in the node's stroke color, and copies the
            // fill paint's typeface and flags.
            strokePaint.setStrokeWidth(this.node.getStrokeWidth() * 2);


        }

        // The shadow blur is five times the node's radius, offset 2 px, and drawn in the stroke
        // color.
        fillPaint.setShadowLayer(this.node.getShadowRadius() * 5, 2, 2, Color.parseColor(this.node.getStrokeColor()));

    }

    public void draw(CanvasObject drawCanvas, int left, int top) {

        // left and top place the layout's origin on the canvas.
        drawCanvas.drawText(layout, left, top, fillPaint, strokePaint);
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public TextNode getNode() {
        return node;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public Rect getPadding() {
        return layout.getPadding();
    }

    public TextLayout.Alignment getAlignment() {
        return layout.getAlignment();
    }
}
