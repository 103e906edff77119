// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// ID3 APIC (attached picture) frame.
package com.vecore.base.exoplayer2.metadata.id3;

import com.vecore.base.exoplayer2.metadata.Metadata;

public class ApicFrame implements Metadata.Entry {
    /** The picture's bytes. */
    public final byte[] darkness;

    public ApicFrame(byte[] pictureData) {
        darkness = pictureData;
    }
}
