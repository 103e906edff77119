// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// DefaultDataSourceFactory.
package com.vecore.base.exoplayer2.try_;

import android.content.Context;

public class long_ {
    public long_(Context context, String userAgent, else_ bandwidthMeter) {
    }
}
