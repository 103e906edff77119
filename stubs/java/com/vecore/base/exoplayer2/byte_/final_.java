// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// Util.
package com.vecore.base.exoplayer2.byte_;

import android.content.Context;
import android.os.Build;

public final class final_ {
    private final_() {
    }

    /** The user agent: application name and Android version. */
    public static String This(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2";
    }
}
