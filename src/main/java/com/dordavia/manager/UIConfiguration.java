/*
 * Carries editor UI settings: the server URL of each downloadable resource kind, the feature
 * switches, the album options, the media limit and the tool modules to hide. The Builder writes
 * into one UIConfiguration that it creates up front, and get returns that instance, so the two
 * share state. Module visibility is stored negatively. The two EnumSets hold only the modules
 * switched off and start empty, so a module shows unless a visibility setter hides it. A constant
 * added to either enum is therefore visible by default.
 */
package com.dordavia.manager;

import java.util.EnumSet;
import java.util.Set;

/**
 * Editor UI settings the host app passes to the SDK: template/resource server URLs and the
 * album options.
 */
public class UIConfiguration {
    /** AE template list URL; empty means the built-in default. */
    public String mAEUrl = "";
    /** Resource category (type) list URL. */
    public String mResTypeUrl = "";
    /** Transition catalogue URL. */
    public String transitionUrl = "";
    /** Font list URL. */
    public String fontUrl = "";
    /** True: "add media" opens the host's own album instead of the SDK's picker. */
    public boolean useCustomAlbum = false;
    /** Most media an edit may hold; 0 or less means no limit. */
    public int mediaCountLimit = 0;

    // Set through the Builder (BaoLiaoVideoSdk).
    public boolean enableCollage = true, enableCover = true, enableGraffiti = true, enableSoundEffect = true,
            enableDewatermark = true, enableDraft = false, enableWizard = false, enableAutoRepeat = true,
            enableAlbumCamera = true, enableLocalMusic = true, enableTitlingAndSpecialEffectOuter = true,
            enableMV = false, enableNewMV = false;
    /**
     * These stay 0 unless their setters are called; no range is checked.
     */
    public int voiceLayoutType, albumSupportFormat, videoProportion, filterType;
    public String effectUrl = "", mvUrl = "", musicUrl = "", cloudMusicUrl = "", cloudMusicTypeUrl = "",
            soundTypeUrl = "", soundUrl = "", titlingUrl = "", specialEffectsUrl = "", filterUrl = "";
    /** Cloud music attribution: artist, site name, site address, licence title, licence picture. */
    public String[] cloudMusicCredits = new String[0];
    /** Modules switched off; every module is on unless the host turns it off. */
    public final Set<EditAndExportModules> hiddenEditModules = EnumSet.noneOf(EditAndExportModules.class);
    /**
     * The set fields are final, so each set is changed in place and never replaced. Because
     * EnumSet holds each constant at most once, hiding a module twice still leaves one entry.
     */
    public final Set<ClipEditingModules> hiddenClipModules = EnumSet.noneOf(ClipEditingModules.class);

    /** Tools of the edit and export screen. */
    public enum EditAndExportModules {
        SOUNDTRACK, DUBBING, SOUND, MUSIC_MANY, FILTER, TITLING, SPECIAL_EFFECTS, EFFECTS, CLIP_EDITING
    }

    /** Tools of the clip editing screen. */
    public enum ClipEditingModules {
        IMAGE_DURATION_CONTROL, EDIT, TRIM, VIDEO_SPEED_CONTROL, SPLIT, COPY, PROPORTION, SORT, TEXT, REVERSE,
        TRANSITION
    }

    public static class Builder {
        private final UIConfiguration c = new UIConfiguration();

        public Builder enableCollage(boolean b) { c.enableCollage = b; return this; }
        public Builder enableCover(boolean b) { c.enableCover = b; return this; }
        public Builder enableGraffiti(boolean b) { c.enableGraffiti = b; return this; }
        public Builder enableSoundEffect(boolean b) { c.enableSoundEffect = b; return this; }
        public Builder enableDewatermark(boolean b) { c.enableDewatermark = b; return this; }
        public Builder enableDraft(boolean b) { c.enableDraft = b; return this; }
        public Builder useCustomAlbum(boolean b) { c.useCustomAlbum = b; return this; }
        public Builder enableWizard(boolean b) { c.enableWizard = b; return this; }
        public Builder enableAutoRepeat(boolean b) { c.enableAutoRepeat = b; return this; }
        public Builder enableAlbumCamera(boolean b) { c.enableAlbumCamera = b; return this; }
        public Builder enableLocalMusic(boolean b) { c.enableLocalMusic = b; return this; }
        public Builder enableTitlingAndSpecialEffectOuter(boolean b) { c.enableTitlingAndSpecialEffectOuter = b; return this; }
        public Builder setVoiceLayoutType(int t) { c.voiceLayoutType = t; return this; }
        public Builder setAlbumSupportFormat(int t) { c.albumSupportFormat = t; return this; }
        public Builder setVideoProportion(int t) { c.videoProportion = t; return this; }
        public Builder setFilterType(int t) { c.filterType = t; return this; }
        public Builder setMediaCountLimit(int n) { c.mediaCountLimit = n; return this; }

        /**
         * A visible value of true removes m from the hidden set and false adds it. Both steps are
         * idempotent, so the last call for a module wins. For example, hiding FILTER and then
         * showing FILTER leaves the set empty again.
         */
        public Builder setEditAndExportModuleVisibility(EditAndExportModules m, boolean visible) {
            if (visible) c.hiddenEditModules.remove(m); else c.hiddenEditModules.add(m);
            return this;
        }

        /**
         * Same rule as setEditAndExportModuleVisibility, but applied to the clip editing screen's
         * hidden set.
         */
        public Builder setClipEditingModuleVisibility(ClipEditingModules m, boolean visible) {
            if (visible) c.hiddenClipModules.remove(m); else c.hiddenClipModules.add(m);
            return this;
        }

        /**
         * enableMV and enableNewMV each keep their own flag but share mvUrl, so the URL comes from
         * whichever call runs last. For example, enableMV(true, "a") followed by
         * enableNewMV(false, "b") leaves enableMV true and mvUrl "b".
         */
        public Builder enableMV(boolean b, String url) { c.enableMV = b; c.mvUrl = url; return this; }
        public Builder enableNewMV(boolean b, String url) { c.enableNewMV = b; c.mvUrl = url; return this; }
        public Builder setEffectUrl(String url) { c.effectUrl = url; return this; }
        public Builder setMusicUrl(String url) { c.musicUrl = url; return this; }
        /**
         * Writes the same field as setMusicUrl, so whichever of the two runs later decides
         * musicUrl.
         */
        public Builder setNewMusicUrl(String url) { c.musicUrl = url; return this; }
        /**
         * Sets only cloudMusicUrl; the type URL and credits keep what setNewCloudMusicUrl gave
         * them, or their defaults.
         */
        public Builder setCloudMusicUrl(String url) { c.cloudMusicUrl = url; return this; }

        public Builder setNewCloudMusicUrl(String typeUrl, String url, String artist, String siteName, String siteUrl,
                                          String licenceTitle, String licenceImage) {
            c.cloudMusicTypeUrl = typeUrl;
            c.cloudMusicUrl = url;
            // The credits keep a fixed order: index 0 is the artist and index 4 is the licence
            // picture. Null arguments are stored as null entries.
            c.cloudMusicCredits = new String[]{artist, siteName, siteUrl, licenceTitle, licenceImage};
            return this;
        }

        /**
         * Sets the sound type list URL and the sound item URL together; there is no setter for one
         * without the other.
         */
        public Builder setSoundUrl(String typeUrl, String url) { c.soundTypeUrl = typeUrl; c.soundUrl = url; return this; }
        public Builder setResouceTypeUrl(String url) { c.mResTypeUrl = url; return this; }
        public Builder setAEUrl(String url) { c.mAEUrl = url; return this; }
        public Builder setTitlingUrl(String url) { c.titlingUrl = url; return this; }
        public Builder setFontUrl(String url) { c.fontUrl = url; return this; }
        public Builder setSpecialEffectsUrl(String url) { c.specialEffectsUrl = url; return this; }
        public Builder setFilterUrl(String url) { c.filterUrl = url; return this; }
        public Builder setTransitionUrl(String url) { c.transitionUrl = url; return this; }

        /**
         * Returns the live instance, not a copy, so later Builder calls still change it.
         */
        public UIConfiguration get() {
            return c;
        }
    }
}
