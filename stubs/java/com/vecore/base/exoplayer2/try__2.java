// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// ExoPlayerFactory.
package com.vecore.base.exoplayer2;

import android.content.Context;

import com.vecore.base.exoplayer2.new_.for_;

public final class try__2 {
    private try__2() {
    }

    public static catch_ This(Context context, for_ trackSelector, for__2 loadControl) {
        return new catch_();
    }
}
