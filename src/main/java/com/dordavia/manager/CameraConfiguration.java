/*
 * Collects recorder settings into one mutable object. The Builder creates a single
 * CameraConfiguration when it is built, each setter writes one field and returns the Builder so
 * calls can chain, and get hands back that same object. Setter calls made after get still change
 * the configuration already handed out, and two get calls return the same instance. Fields that
 * are never set keep Java defaults (0, false, null), except those given initial values here.
 */
package com.dordavia.manager;

import java.util.EnumMap;
import java.util.Map;

/**
 * Recorder settings the host app passes to the SDK: recording times, camera screen type, album,
 * watermark and beauty switches, resource URLs.
 */
public class CameraConfiguration {
    /**
     * Each of these stays 0 unless its Builder setter is called; nothing checks that a minimum is
     * below its maximum.
     */
    public int videoMinTime, videoMaxTime, cameraUIType, cameraMVMinTime, cameraMVMaxTime, orientation;
    /**
     * Only useMultiShoot and enableAlbum start true; every other flag starts false.
     */
    public boolean useMultiShoot = true, singleCameraSaveToAlbum, audioMute, enableFaceu, defaultRearCamera,
            enableAlbum = true, useCustomAlbum, hideMV, hidePhoto, hideRec, enableWatermark, enableAntiChange,
            enableFrontMirror, enablePlayMusic, enableBeauty;
    /** Face add-on licence pack. */
    public byte[] pack;
    /**
     * The URLs start as empty strings rather than null.
     */
    public String filterUrl = "", cloudMusicUrl = "", cloudMusicTypeUrl = "";
    /** Cloud music attribution: artist, site name, site address, licence title, licence picture. */
    public String[] cloudMusicCredits = new String[0];
    /** Seconds the head and end watermarks are shown. */
    public final Map<VEOSDBuilder.OSDState, Float> trailerTimes = new EnumMap<>(VEOSDBuilder.OSDState.class);

    public static class Builder {
        private final CameraConfiguration c = new CameraConfiguration();

        public Builder setVideoMinTime(int s) { c.videoMinTime = s; return this; }
        public Builder setVideoMaxTime(int s) { c.videoMaxTime = s; return this; }
        public Builder useMultiShoot(boolean b) { c.useMultiShoot = b; return this; }
        public Builder setCameraUIType(int t) { c.cameraUIType = t; return this; }
        public Builder setSingleCameraSaveToAlbum(boolean b) { c.singleCameraSaveToAlbum = b; return this; }
        public Builder setAudioMute(boolean b) { c.audioMute = b; return this; }
        public Builder enableFaceu(boolean b) { c.enableFaceu = b; return this; }
        /**
         * Stores the caller's array reference, not a copy, so later writes to that array show in
         * pack.
         */
        public Builder setPack(byte[] pack) { c.pack = pack; return this; }
        public Builder setDefaultRearCamera(boolean b) { c.defaultRearCamera = b; return this; }
        public Builder enableAlbum(boolean b) { c.enableAlbum = b; return this; }
        public Builder useCustomAlbum(boolean b) { c.useCustomAlbum = b; return this; }
        public Builder hideMV(boolean b) { c.hideMV = b; return this; }
        public Builder hidePhoto(boolean b) { c.hidePhoto = b; return this; }
        public Builder hideRec(boolean b) { c.hideRec = b; return this; }
        public Builder setCameraMVMinTime(int s) { c.cameraMVMinTime = s; return this; }
        public Builder setCameraMVMaxTime(int s) { c.cameraMVMaxTime = s; return this; }
        public Builder enableWatermark(boolean b) { c.enableWatermark = b; return this; }
        /**
         * In the EnumMap, a second call for the same state replaces the earlier seconds. A state
         * that was never set has no entry, so looking it up gives null rather than 0.
         */
        public Builder setCameraTrailerTime(VEOSDBuilder.OSDState state, float s) { c.trailerTimes.put(state, s); return this; }
        public Builder enableAntiChange(boolean b) { c.enableAntiChange = b; return this; }
        public Builder enableFrontMirror(boolean b) { c.enableFrontMirror = b; return this; }
        public Builder setOrientation(int o) { c.orientation = o; return this; }
        public Builder enablePlayMusic(boolean b) { c.enablePlayMusic = b; return this; }
        public Builder enableBeauty(boolean b) { c.enableBeauty = b; return this; }
        public Builder setFilterUrl(String url) { c.filterUrl = url; return this; }
        /**
         * This overload sets only cloudMusicUrl and leaves cloudMusicTypeUrl and cloudMusicCredits
         * as they were; the seven-argument form below sets all three together.
         */
        public Builder setCloudMusicUrl(String url) { c.cloudMusicUrl = url; return this; }

        public Builder setCloudMusicUrl(String typeUrl, String url, String artist, String siteName, String siteUrl,
                                        String licenceTitle, String licenceImage) {
            c.cloudMusicTypeUrl = typeUrl;
            c.cloudMusicUrl = url;
            // The credits keep a fixed order, so index 0 is always the artist and index 4 the
            // licence picture. Null arguments are stored as null entries.
            c.cloudMusicCredits = new String[]{artist, siteName, siteUrl, licenceTitle, licenceImage};
            return this;
        }

        /**
         * Returns the Builder's own instance, so the Builder and the caller share it.
         */
        public CameraConfiguration get() {
            return c;
        }
    }
}
