// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// DefaultTrackSelector.
package com.vecore.base.exoplayer2.new_;

public class for_ {
    public for_(com.vecore.base.exoplayer2.new_.do_.do__2 factory) {
    }
}
