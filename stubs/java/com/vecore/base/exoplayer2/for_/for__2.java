// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// DefaultExtractorsFactory.
package com.vecore.base.exoplayer2.for_;

public class for__2 {
}
