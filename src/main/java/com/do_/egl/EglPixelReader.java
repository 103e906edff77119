/*
 * Owns one EGL window surface made by the shared EglCore and turns what is rendered on it into an
 * Android Bitmap. Call createSurface first, then makeCurrent, then captureBitmap; releaseSurface
 * destroys the surface so a new one can be created. The capture reads RGBA pixels with
 * glReadPixels, reorders rows top-down, and returns a horizontally mirrored copy.
 */
package com.do_.egl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.io.IOException;
import java.nio.IntBuffer;

public class EglPixelReader {

    private int height = -1;
    private int width = -1;
    private EGLSurface surface;

    protected EglCore core;

    protected EglPixelReader(EglCore core) {
        surface = EGL14.EGL_NO_SURFACE;

        this.core = core;
    }

    public void createSurface(int width, int height) {
        // Only one surface exists at a time, so releaseSurface must be called before creating
        // another.
        if (surface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }

        this.surface = core.createWindowSurface(width, height);

        this.width = width;
        this.height = height;
    }

    public int queryWidth() {
        // A negative value means no size is cached, so the size is asked from EGL for the current
        // surface instead.
        return (width >= 0) ?
                width : core.querySurface(surface, EGL14.EGL_WIDTH);
    }

    public int queryHeight() {
        return (height >= 0) ?
                height : core.querySurface(surface, EGL14.EGL_HEIGHT);
    }

    public void releaseSurface() {
        core.destroySurface(surface);

        this.surface = EGL14.EGL_NO_SURFACE;
        // Resetting to -1 makes later size queries go to EGL rather than returning the old size.
        this.width = this.height = -1;
    }

    public void makeCurrent() {
        core.makeCurrent(surface);
    }

    /**
     * Reads the pixels of the current surface into a bitmap.
     *
     * @return the captured bitmap
     */
    public Bitmap captureBitmap() throws IOException {
        // glReadPixels reads from whatever surface is current, so capturing while another surface
        // is bound would read the wrong pixels.
        if (!core.isCurrent(surface)) {
            throw new RuntimeException("Expected EGL context/surface is not current");
        }

        int width = queryWidth(), height = queryHeight();
        int[] pixelData = new int[this.width * this.height];

        IntBuffer buffer = IntBuffer.allocate(this.width * this.height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GlUtil.checkGlError("glReadPixels");

        // GL rows start at the bottom, so flip them vertically
        int[] glData = buffer.array();
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                // With a height of 4, GL row 0 (the bottom) lands in row 3 and GL row 3 lands in
                // row 0.
                pixelData[x + (this.height - y - 1) * this.width] = glData[x + y * this.width];
            }
        }

        Bitmap result = null;
        try {
            Bitmap glBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            glBitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixelData));

            result = Bitmap.createBitmap(glBitmap.getWidth(), glBitmap.getHeight(), glBitmap.getConfig());
            Canvas canvas = new Canvas(result);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);

            // Draw a horizontally mirrored copy
            Matrix matrix = new Matrix();
            matrix.setScale(-1, 1);
            // Scaling by -1 maps x to -x, and the shift then gives width - x; with a width of 100,
            // x = 0 ends up at 100.
            matrix.postTranslate(glBitmap.getWidth(), 0);
            canvas.drawBitmap(glBitmap, matrix, paint);

            glBitmap.recycle();
        } finally {
            // Runs whether or not building the bitmaps throws.
            System.gc();
        }

        return result;
    }
}
