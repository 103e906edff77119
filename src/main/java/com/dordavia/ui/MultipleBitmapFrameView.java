/*
 * Draws a stacked preview of up to three bitmaps, each shifted diagonally from the next, with the
 * first on top. The top frame gets a tinted overlay and a centred label made of "X" and the total
 * bitmap count. setBitmaps keeps the caller's list reference, and clear empties that same list.
 */
package com.dordavia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vecore.base.lib.utils.CoreUtils;
import com.vecore.base.lib.utils.PaintUtils;
import com.dordavia.R;

import java.util.ArrayList;

public class MultipleBitmapFrameView extends View {

    private ArrayList<Bitmap> bitmaps;
    private int stackOffset = CoreUtils.dpToPixel(5);

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backgroundColor = 0x0;
    private int textColor = 0xffffffff;
    private int textSize = CoreUtils.dpToPixel(16);

    public MultipleBitmapFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        backgroundColor = getResources().getColor(R.color.transparent_black);
        textColor = getResources().getColor(R.color.transparent_white);
    }

    public void setBitmaps(ArrayList<Bitmap> bitmaps) {
        // The list is stored, not copied. The view is not invalidated here, so the new bitmaps
        // appear at the next draw.
        this.bitmaps = bitmaps;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmaps != null && !bitmaps.isEmpty()) {
            // The stack is capped at three frames, but the label still shows the full list size.
            int minCount = 3;
            int count = Math.min(minCount, bitmaps.size());
            // Example: view 100x100 with a 15 px offset and three bitmaps gives frameSize 85 and
            // offsetUnit 5.
            int frameSize = Math.min(getWidth(), getHeight()) - stackOffset;

            int offsetUnit = stackOffset / count;
            // Drawing from the last index down puts bitmap 0 on top.
            for (int i = count - 1; i >= 0; -- i) {
                int x_offset = offsetUnit * (i);
                // Each higher index moves right and up. With the numbers above, i=2 gives rect
                // (10, 5, 95, 90) and i=0 gives (0, 15, 85, 100).
                int y_offset = getHeight() - x_offset;
                Rect frameDestRect = new Rect(x_offset, y_offset - frameSize, frameSize + x_offset, y_offset);


                Bitmap bitmap = bitmaps.get(i);
                canvas.drawBitmap(bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        frameDestRect, null);
                if (i == 0) {
                    // reset clears any earlier colour and text size before the overlay tint is
                    // drawn.
                    paint.reset();
                    paint.setColor(backgroundColor);
                    canvas.drawRect(frameDestRect, paint);

                    String countStr = "X";
                    countStr += bitmaps.size();

                    paint.setColor(textColor);
                    paint.setTextSize(textSize);
                    float tw = paint.measureText(countStr);
                    int[] palettePos = PaintUtils.getHeight(paint);
                    float centerX = frameDestRect.centerX() - tw / 2;
                    // The label is centred horizontally by its measured width, and placed
                    // vertically using the two values from PaintUtils.getHeight.
                    float centerY = frameDestRect.centerY() + palettePos[0] / 2 - palettePos[1];

                    canvas.drawText(countStr, centerX, centerY, paint);
                }


            }
        }
    }

    public void clear() {
        if (bitmaps != null) {
            // This clears the caller's list too, because setBitmaps stored its reference.
            bitmaps.clear();
            bitmaps = null;
        }
    }


}
