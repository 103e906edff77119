// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// a track's Format with its metadata.
package com.vecore.base.exoplayer2;

import com.vecore.base.exoplayer2.metadata.Metadata;

public class Format {
    public Metadata darkness;
}
