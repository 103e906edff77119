// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// TrackSelection.
package com.vecore.base.exoplayer2.new_;

import com.vecore.base.exoplayer2.Format;

import java.util.List;

public class try_ {
    private final List<Format> formats;

    public try_(List<Format> formats) {
        this.formats = formats;
    }

    public int thing() {
        return formats.size();
    }

    public Format This(int index) {
        return formats.get(index);
    }
}
