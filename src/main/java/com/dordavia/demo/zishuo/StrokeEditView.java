/*
 * An EditText that draws an outline behind its text. When strokeWidth is not zero, onDraw first
 * redraws each layout line with a stroke-style copy of the text paint in strokeColor. super.onDraw
 * then paints the normal text on top. setStrokeWidth and setStrokeColor change these settings and
 * redraw.
 */
package com.dordavia.demo.zishuo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.vecore.base.lib.utils.CoreUtils;

public class StrokeEditView extends EditText {
    private TextPaint mStrokePaint;
    private int mStrokeOffset = 0;
    /**
     * Zero disables the outline; the stroke is drawn five times wider than this value.
     */
    private float strokeWidth = 0;
    /**
     * Parsed with Color.parseColor on every draw, so a value it cannot parse throws
     * IllegalArgumentException during drawing.
     */
    private String strokeColor = "#000000";

    public StrokeEditView(Context context) {
        super(context);
        init(context);
    }

    public StrokeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StrokeEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化描边画笔
     *
     * @param context 上下文
     */
    public void init(Context context) {
        mStrokePaint = new TextPaint();
        mStrokeOffset = CoreUtils.dip2px(context, 5.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth != 0) {
            if (mStrokePaint == null) {
                mStrokePaint = new TextPaint();
            }

            Paint textPaint = getPaint();
            mStrokePaint.setTextSize(textPaint.getTextSize());
            mStrokePaint.setTypeface(textPaint.getTypeface());
            mStrokePaint.setFlags(textPaint.getFlags());
            mStrokePaint.setStyle(Paint.Style.STROKE);
            mStrokePaint.setColor(Color.parseColor(strokeColor));
            // Alpha is set after the color because setColor also replaces the alpha.
            mStrokePaint.setAlpha(textPaint.getAlpha());
            mStrokePaint.setStrokeWidth(strokeWidth * 5);

            Layout layout = getLayout();
            if (layout != null && layout.getLineCount() > 0) {
                CharSequence text = layout.getText();
                // Moves layout baselines to the view's baseline, so the outline lines up with the
                // text drawn by super.
                int voffset = getBaseline() - layout.getLineBaseline(0);
                for (int i = 0; i < layout.getLineCount(); i++) {
                    // getLineVisibleEnd leaves out trailing whitespace, so only visible characters
                    // are outlined.
                    canvas.drawText(text, layout.getLineStart(i), layout.getLineVisibleEnd(i),
                            getCompoundPaddingLeft() + layout.getLineLeft(i),
                            voffset + layout.getLineBaseline(i), mStrokePaint);
                }
            }
        }

        // Drawn last, so the filled text covers the inner half of the stroke.
        super.onDraw(canvas);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    public void setStrokeColor(String color) {
        this.strokeColor = color;
        invalidate();
    }

}
