/*
 * Carries export settings from the host app to the SDK. The Builder owns one ExportConfiguration,
 * each setter fills one field and returns the Builder for chaining, and get returns that same
 * instance. Nothing here checks or clamps values. Unset numbers stay 0, unset paths and the
 * watermark rectangle stay null, and the text watermark content starts empty.
 */
package com.dordavia.manager;

import android.graphics.RectF;

/**
 * Export settings the host app passes to the SDK: where and how big the video is saved, its
 * trailer and its picture or text watermark.
 */
public class ExportConfiguration {
    public String savePath, trailerPath, watermarkPath, textWatermarkContent = "";
    public int videoMaxWH, videoFrameRate, watermarkShowMode, textWatermarkSize, textWatermarkColor,
            textWatermarkShadowColor;
    public double videoBitRate;
    public float trailerDuration, videoDuration, importVideoDuration;
    public boolean enableTextWatermark;
    /**
     * setWatermarkPosition keeps the caller's RectF reference, so changing that rectangle
     * afterwards also changes the stored position.
     */
    public RectF watermarkPosition;

    public static class Builder {
        private final ExportConfiguration c = new ExportConfiguration();

        public Builder setSavePath(String path) { c.savePath = path; return this; }
        public Builder setVideoMaxWH(int wh) { c.videoMaxWH = wh; return this; }
        public Builder setVideoBitRate(double mbps) { c.videoBitRate = mbps; return this; }
        public Builder setVideoFrameRate(int fps) { c.videoFrameRate = fps; return this; }
        public Builder setTrailerPath(String path) { c.trailerPath = path; return this; }
        public Builder setTrailerDuration(float s) { c.trailerDuration = s; return this; }
        public Builder setVideoDuration(float s) { c.videoDuration = s; return this; }
        public Builder setImportVideoDuration(float s) { c.importVideoDuration = s; return this; }
        public Builder setWatermarkPath(String path) { c.watermarkPath = path; return this; }
        public Builder setWatermarkShowMode(int mode) { c.watermarkShowMode = mode; return this; }
        /**
         * This is only the on/off switch. The text, its size and its colours are set separately,
         * and they stay empty or 0 if the host never sets them.
         */
        public Builder enableTextWatermark(boolean b) { c.enableTextWatermark = b; return this; }
        public Builder setTextWatermarkContent(String text) { c.textWatermarkContent = text; return this; }
        public Builder setTextWatermarkSize(int size) { c.textWatermarkSize = size; return this; }
        public Builder setTextWatermarkColor(int color) { c.textWatermarkColor = color; return this; }
        public Builder setTextWatermarkShadowColor(int color) { c.textWatermarkShadowColor = color; return this; }
        public Builder setWatermarkPosition(RectF rect) { c.watermarkPosition = rect; return this; }

        public ExportConfiguration get() {
            return c;
        }
    }
}
