package com.dordavia.manager;

/**
 * Trim settings the host app passes to the SDK: output size and bit rate, crop mode, what the
 * trim returns and its fixed lengths.
 */
public class TrimConfiguration {
    public int videoMaxWH, trimReturnMode, trimType, trimDuration;
    public double videoBitRate;
    public boolean default1x1CropMode, enable1x1 = true;
    /** The two lengths (s) offered by the two-length trim type. */
    public float trimTime1, trimTime2;

    public static class Builder {
        private final TrimConfiguration c = new TrimConfiguration();

        public Builder setVideoMaxWH(int wh) { c.videoMaxWH = wh; return this; }
        public Builder setVideoBitRate(double mbps) { c.videoBitRate = mbps; return this; }
        public Builder setDefault1x1CropMode(boolean b) { c.default1x1CropMode = b; return this; }
        public Builder setTrimReturnMode(int mode) { c.trimReturnMode = mode; return this; }
        public Builder setTrimType(int type) { c.trimType = type; return this; }
        public Builder enable1x1(boolean b) { c.enable1x1 = b; return this; }
        public Builder setTrimDuration(int s) { c.trimDuration = s; return this; }
        public Builder setTrimDuration(float s1, float s2) { c.trimTime1 = s1; c.trimTime2 = s2; return this; }

        public TrimConfiguration get() {
            return c;
        }
    }
}
