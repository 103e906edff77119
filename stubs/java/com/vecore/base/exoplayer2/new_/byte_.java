// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// TrackSelectionArray.
package com.vecore.base.exoplayer2.new_;

public class byte_ {
    private final try_[] selections;
    /** The length. */
    public final int This;

    public byte_(try_... selections) {
        this.selections = selections;
        This = selections.length;
    }

    public try_ This(int index) {
        return selections[index];
    }
}
