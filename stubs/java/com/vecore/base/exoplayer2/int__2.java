// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// PlaybackParameters.
package com.vecore.base.exoplayer2;

public class int__2 {
}
