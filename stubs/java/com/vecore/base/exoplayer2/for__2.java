// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// DefaultLoadControl.
package com.vecore.base.exoplayer2;

public class for__2 {
}
