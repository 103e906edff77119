package com.dordavia.demo.zishuo.renderer;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dordavia.demo.zishuo.EditState;
import com.dordavia.demo.zishuo.TextNode;
import com.vecore.models.CanvasObject;

import java.util.List;

/**
 * Draws the animated-text nodes of the edit (EditState's text nodes) on a frame at a time.
 */
public abstract class TextRenderer {
    protected final Context context;
    protected final Paint paint = new Paint();
    protected final List<TextNode> nodes;
    /** Index of the node drawn on this frame. */
    protected int currentIndex;
    /** Index of the node drawn on the previous frame (-1 = none yet). */
    protected int lastIndex = -1;
    protected final Rect textBounds = new Rect();

    public TextRenderer(Context context) {
        this.context = context;
        this.nodes = EditState.getInstance().getTextNodes();
    }

    /** Draws the frame at currentTime (seconds). */
    public abstract void draw(CanvasObject canvas, float currentTime);
}
