// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// Metadata.
package com.vecore.base.exoplayer2.metadata;

public class Metadata {
    public interface Entry {
    }

    private final Entry[] entries;

    public Metadata(Entry... entries) {
        this.entries = entries;
    }

    public int This() {
        return entries.length;
    }

    public Entry This(int index) {
        return entries[index];
    }
}
