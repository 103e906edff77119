/*
 * Holds the editor settings as mutable public fields whose initializers are the defaults, grouped
 * into editor module, export, camera and trim options, with three resource list addresses kept as
 * constants. The class has no behaviour of its own: an instance is a bag of values that other code
 * reads and writes field by field, so changing an initializer changes the default everywhere a
 * fresh instance is used.
 */
package com.ve.demo.dialog;

import android.graphics.RectF;

/**
 * The editor's setup switches as the demo's settings dialog keeps them: which edit modules,
 * camera and trim options are on, and the resource server addresses. Fields hold the defaults.
 */
public class ConfigData {
    /** The editor vendor's resource server (MV, music, effects…; not reachable from here). */
    public static final String APP_DATA = "http://d.56show.com/appData";
    /** Its resource category list. */
    public static final String TYPE_URL = "http://d.56show.com/typeData";
    /** Its sound effect list. */
    public static final String SOUND_URL = "http://d.56show.com/soundData";

    public boolean enableNewApi = true;
    /**
     * Starts on the APP_DATA constant rather than null, so a fresh instance always carries an
     * address here.
     */
    public String customApi = APP_DATA;

    // editor
    public boolean enableWizard = false;
    public boolean enableAutoRepeat = true;
    public int voiceLayoutType = 1;
    public int albumSupportFormatType = 0;
    public int videoProportionType = 0;
    public int albumMediaCountLimit = 0;
    public boolean enableAlbumCamera = true;
    public boolean enableMV = false;
    public boolean enableLocalMusic = true;
    public boolean enableTitlingAndSpecialEffectOuter = true;
    public boolean enableCollage = true;
    public boolean enableCover = true;
    public boolean enableGraffiti = true;
    public boolean enableSoundEffect = true;
    public boolean enableDewatermark = true;
    public boolean enableDraft = false;
    public boolean useCustomAlbum = false;
    public boolean enableSoundTrack = true;
    public boolean enableDubbing = true;
    public boolean enableSound = true;
    public boolean enableMusicMany = true;
    public boolean enableFilter = true;
    public boolean enableTitling = true;
    public boolean enableSpecialEffects = true;
    public boolean enableEffects = true;
    public boolean enableClipEditing = true;
    public boolean enableImageDuration = true;
    public boolean enableEdit = true;
    public boolean enableTrim = true;
    public boolean enableVideoSpeed = true;
    public boolean enableSplit = true;
    public boolean enableCopy = true;
    public boolean enableProportion = true;
    public boolean enableSort = true;
    public boolean enableText = true;
    public boolean enableReverse = true;

    // export
    public String videoTrailerPath = null;
    /**
     * A float, unlike the whole-second camera times below; 0 is only the initial value.
     */
    public float exportVideoDuration = 0;
    public boolean enableWatermark = false;
    public boolean enableTextWatermark = false;
    /**
     * Starts null, so any reader must allow for no watermark area having been set.
     */
    public RectF watermarkShowRectF = null;

    // camera
    public int cameraMinTime = 0;
    public int cameraMaxTime = 0;
    public boolean useMultiShoot = true;
    public boolean isSaveToAlbum = false;
    public boolean isDefaultFace = false;
    public boolean isDefaultRearCamera = false;
    public boolean enableAlbum = true;
    public boolean hideMV = false;
    public boolean hidePhoto = false;
    public boolean hideRec = false;
    /**
     * The MV recording bounds default to 3 and 15, whereas the plain camera bounds above both
     * start at 0.
     */
    public int cameraMVMinTime = 3;
    public int cameraMVMaxTime = 15;
    public boolean enableCameraWatermark = false;
    public float cameraWatermarkEnd = 0;
    public boolean enableAntiChange = false;
    public boolean enableFrontMirror = false;
    public int mRecordOrientation = 0;
    public boolean enablePlayMusic = false;
    public boolean enableBeauty = true;

    // trim
    public boolean default1x1CropMode = false;
    public boolean enable1x1 = true;
    public int mTrimReturnMode = 0;
    public int mTrimType = 0;
    /**
     * The two trim lengths default to 15 and 30, and the single fixed duration below is an int
     * that also starts at 15.
     */
    public float trimTime1 = 15;
    public float trimTime2 = 30;
    public int trimSingleFixedDuration = 15;
}
