// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// TrackGroupArray.
package com.vecore.base.exoplayer2.source;

public class char_ {
}
