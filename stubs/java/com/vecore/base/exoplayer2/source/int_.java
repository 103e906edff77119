// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// MediaSource.
package com.vecore.base.exoplayer2.source;

public interface int_ {
}
