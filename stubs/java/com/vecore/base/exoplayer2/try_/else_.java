// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// DefaultBandwidthMeter.
package com.vecore.base.exoplayer2.try_;

public class else_ {
}
