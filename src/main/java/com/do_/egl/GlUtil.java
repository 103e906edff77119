package com.do_.egl;

import android.opengl.GLES20;
import android.util.Log;

/**
 * GL error checks.
 */
public class GlUtil {
    private static final String TAG = "GlUtil";

    /** Throws when the last GL call left an error. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        }
    }
}
