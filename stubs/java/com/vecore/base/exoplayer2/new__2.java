// Stand-in for the closed VECore SDK's bundled, obfuscated ExoPlayer 2 copy (com.vecore.base.exoplayer2):
// the video listener's holder.
package com.vecore.base.exoplayer2;

public final class new__2 {
    private new__2() {
    }

    /** Video events: first frame rendered, video size. */
    public interface do_ {
        void This();

        void This(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }
}
