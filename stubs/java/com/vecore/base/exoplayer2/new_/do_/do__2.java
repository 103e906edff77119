// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// AdaptiveTrackSelection.Factory.
package com.vecore.base.exoplayer2.new_.do_;

import com.vecore.base.exoplayer2.try_.else_;

public class do__2 {
    public do__2(else_ bandwidthMeter) {
    }
}
