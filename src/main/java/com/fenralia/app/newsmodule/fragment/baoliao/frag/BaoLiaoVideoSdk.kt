/*
 * Singleton that sets up a third-party video editing SDK and opens its editor. init starts the SDK
 * once per process. startEdit builds the editor UI and export settings and a camera setup from the
 * shared configData, registers them with the SDK service, and then launches editing on the given
 * media paths. The camera, short-video and trim presets build their configurations the same way:
 * they read fixed values or configData and register the result with the SDK service. startEdit
 * does not call init, so callers run init first.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import android.app.Activity
import android.content.Context
import android.graphics.Color

import com.ve.demo.AppImpl
import com.ve.demo.dialog.ConfigData
import com.vecore.exception.InvalidArgumentException
import com.vecore.models.Watermark
import com.dordavia.SdkEntry
import com.dordavia.SdkService
import com.dordavia.manager.CameraConfiguration
import com.dordavia.manager.ExportConfiguration
import com.dordavia.manager.TrimConfiguration
import com.dordavia.manager.UIConfiguration
import com.dordavia.manager.VEOSDBuilder

object BaoLiaoVideoSdk {
    /**
     * Set before the SDK is started and never reset, so later init calls return without doing
     * anything.
     */
    private var isInit = false
    /**
     * Given to the export settings only when configData.enableWatermark is true; otherwise the
     * watermark path is null.
     */
    private var EDIT_WATERMARK_PATH = "asset://watermark.png"

    /**
     * Handed as-is to setPack in each camera configuration this object builds.
     */
    private var authpackArr: ByteArray? = null

    /**
     * One default ConfigData instance is shared by every builder here except the short-video
     * third-party branch. Changing its fields therefore changes the configuration built by the
     * next startEdit.
     */
    private var configData = ConfigData()


    /**
     * 初始化VideoSdk
     *
     * @param context
     */

    @Synchronized
    fun init(context: Context) {
        // The check and the flag update happen under @Synchronized, so two threads calling at once
        // start the SDK a single time. The application context keeps this process-long singleton
        // from holding on to an Activity.
        if (!isInit) {
            isInit = true
            AppImpl.initializeSdk(context.applicationContext)
        }
    }


    /**
     * Overload that applies the shared configData.
     */
    private fun initEditorUIAndExportConfig() {
        initEditorUIAndExportConfig(configData)
    }

    /**
     * Builds the editor UI configuration from configData flags, then the export configuration. It
     * registers both in one call to the SDK service. The builder is changed in place across
     * several statements, and get() is only called once every branch has added its settings.
     */
    private fun initEditorUIAndExportConfig(configData: ConfigData) {

        val builder = UIConfiguration.Builder()
            .enableCollage(configData.enableCollage) //是否启动拼图
            .enableCover(configData.enableCover) //是否启动封面
            .enableGraffiti(configData.enableGraffiti) //是否启动涂鸦
            .enableSoundEffect(configData.enableSoundEffect) //是否启动音效
            .enableDewatermark(configData.enableDewatermark) //是否启动去水印
            .enableDraft(configData.enableDraft) //是否启动草稿箱
            .useCustomAlbum(configData.useCustomAlbum) //使用自定义图片选择
            .enableWizard(configData.enableWizard) //是否开启编辑
            .enableAutoRepeat(configData.enableAutoRepeat) //是否循环播放
            .setVoiceLayoutType(configData.voiceLayoutType) //配音样式 BUTTON或者LAYOUT
            .setAlbumSupportFormat(configData.albumSupportFormatType) //支持图片还是视频，或者都支持
            .setVideoProportion(configData.videoProportionType) //编辑的比例,自由比例或等比例
            .setFilterType(3) //滤镜类型，LUT或ACV等
            .setMediaCountLimit(configData.albumMediaCountLimit) //多选的数量
            .enableAlbumCamera(configData.enableAlbumCamera) //是否启动相册录制
        // Each edit/export module and clip-editing tool is shown or hidden from its own configData
        // flag. TRANSITION is the exception: it is always passed true.
        builder.setEditAndExportModuleVisibility(
            UIConfiguration.EditAndExportModules.SOUNDTRACK,
            configData.enableSoundTrack
        ) //配乐
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.DUBBING,
                configData.enableDubbing
            ) //配音
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUND,
                configData.enableSound
            ) //选择音效
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.MUSIC_MANY,
                configData.enableMusicMany
            ) //配音乐
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.FILTER,
                configData.enableFilter
            ) //滤镜
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.TITLING,
                configData.enableTitling
            ) //字幕
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                configData.enableSpecialEffects
            ) //特效
            .setEffectUrl(ConfigData.APP_DATA)
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.EFFECTS,
                configData.enableEffects
            ) //特效
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                configData.enableClipEditing
            ) //剪辑
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                configData.enableImageDuration
            ) //图片时长控制
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.EDIT,
                configData.enableEdit
            ) //裁剪
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRIM,
                configData.enableTrim
            ) //裁剪
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                configData.enableVideoSpeed
            ) //变速
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SPLIT,
                configData.enableSplit
            ) //分割
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.COPY,
                configData.enableCopy
            ) //复制
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.PROPORTION,
                configData.enableProportion
            ) //调整比例
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SORT,
                configData.enableSort
            ) //排序
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TEXT,
                configData.enableText
            ) //文字
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.REVERSE,
                configData.enableReverse
            ) //倒放
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRANSITION,
                true
            ) //转场
        // enableNewApi chooses where resources are fetched. When true, initThridServer points MV,
        // titles, fonts, effects, filters, transitions and music at configData.customApi. When
        // false, MV, music and cloud music use fixed endpoints.
        if (configData.enableNewApi) {
            initThridServer(builder, configData)
        } else {
            builder.enableMV(
                configData.enableMV,
                "http://dianbook.17rd.com/api/shortvideo/getmvprop3"
            )
                .setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic")
                .setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic")
        }
        // Runs after either branch, so the sound and resource-type URLs are set in both cases. In
        // the new-API case this repeats the setSoundUrl call made inside initThridServer with the
        // same arguments.
        builder.setSoundUrl(ConfigData.TYPE_URL, ConfigData.SOUND_URL) //配音url
            .setResouceTypeUrl(ConfigData.TYPE_URL)
            .setAEUrl(ConfigData.APP_DATA)
        // get() finalizes the UI settings; anything set on the builder after this line would not
        // be included.
        val uiConfiguration: UIConfiguration =
            builder.enableLocalMusic(configData.enableLocalMusic) //使用设备本地音乐
                .enableTitlingAndSpecialEffectOuter(configData.enableTitlingAndSpecialEffectOuter)
                .get()
        // Export settings: the largest side is capped at 960, the bit rate is 4.0, the frame rate
        // is 30 and the trailer lasts 2.0 seconds. The import duration is 0f. The image watermark
        // path is null unless enableWatermark is set. The text watermark content, size and colours
        // are always filled in, and enableTextWatermark from configData decides whether the text
        // watermark is used.
        val exportConfiguration: ExportConfiguration =
            ExportConfiguration.Builder().setSavePath(null) //设置导出视频的保存路径
                .setVideoMaxWH(960) //保存视频的大小
                .setVideoBitRate(4.0) //设置保存视频的码率
                .setVideoFrameRate(30) //设置视频的帧率
                .setTrailerPath(configData.videoTrailerPath) //导出视频使用自定义片尾，视频及图片的路径 & asset
                .setTrailerDuration(2.0f) //设置片尾时长
                .setVideoDuration(configData.exportVideoDuration) //设置导出视频的限制时长
                .setImportVideoDuration(0f)
                .setWatermarkPath(if (configData.enableWatermark) EDIT_WATERMARK_PATH else null) //以下配置只有导出视频时使用
                .setWatermarkShowMode(Watermark.MODE_DEFAULT) //设置水印显示形式
                .enableTextWatermark(configData.enableTextWatermark) //是否设置文字水印
                .setTextWatermarkContent("watarmark") //设置文字水印内容
                .setTextWatermarkSize(10) //设置文字水印大小
                .setTextWatermarkColor(Color.WHITE) //设置文字字体颜色
                .setTextWatermarkShadowColor(Color.BLACK) //设置文字阴影颜色
                .setWatermarkPosition(configData.watermarkShowRectF)
                .get()
        // If the service is null, the safe call skips registration and the SDK keeps whatever
        // configuration it already had.
        val sdkService: SdkService? = SdkEntry.getSdkService()
        sdkService?.initConfiguration(exportConfiguration, uiConfiguration)
    }


    /**
     * Changes the caller's builder in place and returns nothing, so the caller goes on chaining on
     * the same builder. Every resource endpoint gets the single customApi string; MV is turned on
     * or off from the configData it is given.
     */
    private fun initThridServer(builder: UIConfiguration.Builder, configData: ConfigData) {
        val customApi: String = configData.customApi
        builder.enableNewMV(configData.enableMV, customApi).setTitlingUrl(customApi)
            .setFontUrl(customApi)
            .setSpecialEffectsUrl(customApi)
            .setFilterUrl(customApi)
            .setTransitionUrl(customApi)
            .setNewMusicUrl(customApi)
            .setNewCloudMusicUrl(
                ConfigData.TYPE_URL,
                ConfigData.SOUND_URL,
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                "授权证书",
                "http://d.56show.com/accredit/accredit.jpg"
            ) //云音乐配置信息
            .setSoundUrl(ConfigData.TYPE_URL, ConfigData.SOUND_URL)
    }


    /**
     * Builds the camera configuration from configData, with cameraUIType passed straight through.
     * startEdit passes 1. Audio mute is always false and the header trailer is always 2.0 seconds.
     * The tail trailer comes from cameraWatermarkEnd.
     */
    private fun initCameraConfig(cameraUIType: Int) {
        val builder = CameraConfiguration.Builder()
        // Recording limits come from cameraMinTime and cameraMaxTime, and MV-mode limits from
        // cameraMVMinTime and cameraMVMaxTime.
        builder.setVideoMinTime(configData.cameraMinTime).setVideoMaxTime(configData.cameraMaxTime)
            .useMultiShoot(configData.useMultiShoot) //设置使用多视频录制	@param multiShoot  true：多段拍摄 false:单段拍摄
            .setCameraUIType(cameraUIType) //取值请参考CameraUIType
            .setSingleCameraSaveToAlbum(configData.isSaveToAlbum) //设置单段录制保存到相册
            .setAudioMute(false) //静音
            .enableFaceu(configData.isDefaultFace)
            .setPack(authpackArr)
            .setDefaultRearCamera(configData.isDefaultRearCamera) //设置是否默认打开后置摄像头
            .enableAlbum(configData.enableAlbum) //是否允许跳转到相册
            .useCustomAlbum(configData.useCustomAlbum) //使用自定义图片选择
            .hideMV(configData.hideMV) //隐藏MV
            .hidePhoto(configData.hidePhoto) //隐藏图片
            .hideRec(configData.hideRec) //隐藏录制页面
            .setCameraMVMinTime(configData.cameraMVMinTime) //MV模式下，最小录制时长
            .setCameraMVMaxTime(configData.cameraMVMaxTime) //MV模式下，能录制的最长时长
            .enableWatermark(configData.enableCameraWatermark) //导出水印
            .setCameraTrailerTime(VEOSDBuilder.OSDState.header, 2.0f) //录制头时长
            .setCameraTrailerTime(VEOSDBuilder.OSDState.end, configData.cameraWatermarkEnd) //录制尾时长
            .enableAntiChange(configData.enableAntiChange) //反转功能
            .enableFrontMirror(configData.enableFrontMirror) //前置镜像
            .setOrientation(configData.mRecordOrientation) //录制方向
            .enablePlayMusic(configData.enablePlayMusic) //编辑页面显示 播放原音
            .enableBeauty(configData.enableBeauty) //美颜开关
            .setFilterUrl(if (configData.enableNewApi) configData.customApi else "") //滤镜url

        // Cloud music details are only added for the new API. The filter URL above is customApi in
        // that case and an empty string otherwise.
        if (configData.enableNewApi) {
            builder.setCloudMusicUrl(
                ConfigData.TYPE_URL,
                ConfigData.SOUND_URL,
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                "授权证书",
                "http://d.56show.com/accredit/accredit.jpg"
            ) //云音乐配置信息
        }
        val cameraConfiguration: CameraConfiguration = builder.get()
        // Registers only the camera configuration, separately from the editor and export
        // registration done just before in startEdit.
        SdkEntry.getSdkService().initConfiguration(cameraConfiguration)
    }


    /**
     * Fixed camera preset with single-shot recording, saving to the album, the front camera by
     * default, and anti-change, mirroring, beauty and watermark all on. Only the recording limits,
     * the face flag and the customApi choice come from configData.
     */
    private fun initCameraAntiChangeConfig() {
        val configuration: CameraConfiguration = CameraConfiguration.Builder()
            .setVideoMinTime(configData.cameraMinTime)
            .setVideoMaxTime(configData.cameraMaxTime)
            .useMultiShoot(false) //设置使用多视频录制	@param multiShoot  true：多段拍摄 false:单段拍摄
            .setCameraUIType(3) //取值请参考CameraUIType
            .setSingleCameraSaveToAlbum(true) //设置单段录制保存到相册
            .setAudioMute(false) //静音
            .enableFaceu(configData.isDefaultFace)
            .setPack(authpackArr)
            .setDefaultRearCamera(false) //默认打开前置摄像头
            .enableAlbum(true) //允许跳转到相册
            .hideMV(true) //隐藏MV
            .hidePhoto(true) //隐藏图片
            .hideRec(false) //隐藏录制页面
            .setCameraMVMinTime(configData.cameraMVMinTime) //MV模式下，最小录制时长
            .setCameraMVMaxTime(configData.cameraMVMaxTime) //MV模式下，能录制的最长时长
            .enableWatermark(true) //导出水印
            .setCameraTrailerTime(VEOSDBuilder.OSDState.header, 2.0f) //录制头时长
            .setCameraTrailerTime(VEOSDBuilder.OSDState.end, 1.0f) //录制尾时长
            .enableAntiChange(true) //反转功能
            .enableFrontMirror(true) //前置镜像
            .setCloudMusicUrl(if (configData.enableNewApi) configData.customApi else "") //云音乐url
            .setFilterUrl(if (configData.enableNewApi) configData.customApi else "") //滤镜url
            .enableBeauty(true) //美颜开关
            .get()
        val sdkService: SdkService? = SdkEntry.getSdkService()
        sdkService?.initConfiguration(configuration)
    }


    /**
     * Short-video preset: a single front-camera clip, with MV mode limited to 3–15. It is paired
     * with a one-item editor and a trim fixed at 15. The camera and UI settings are registered
     * together, then the trim settings.
     */
    private fun initCameraShortVideoConfig() {
        val configuration: CameraConfiguration = CameraConfiguration.Builder()
            .useMultiShoot(false) //设置使用多视频录制	@param multiShoot  true：多段拍摄 false:单段拍摄
            .setCameraUIType(2) //取值请参考CameraUIType
            .setSingleCameraSaveToAlbum(true) //设置单段录制保存到相册
            .setAudioMute(false) //静音
            .enableFaceu(false)
            .setPack(authpackArr)
            .setDefaultRearCamera(false) ///设置前置摄像头
            .enableAlbum(true) //允许跳转到相册
            .useCustomAlbum(false) //使用自定义图片选择
            .hideMV(false) //隐藏MV
            .hidePhoto(true) //隐藏图片
            .hideRec(true) //隐藏录制页面
            .setCameraMVMinTime(3) //MV模式下，最小录制时长
            .setCameraMVMaxTime(15) //MV模式下，能录制的最长时长
            .setCloudMusicUrl(if (configData.enableNewApi) configData.customApi else "") //云音乐url
            .setFilterUrl(if (configData.enableNewApi) configData.customApi else "") //滤镜url
            .enableBeauty(true) //美颜开关
            .get()
        val builder: UIConfiguration.Builder = UIConfiguration.Builder().useCustomAlbum(false)
        // The new-API branch passes a fresh ConfigData, not the shared one, to initThridServer.
        // Only its enableMV is changed first, so the endpoints come from a default instance.
        if (configData.enableNewApi) {
            val data = ConfigData()
            data.enableMV = true
            data.customApi = data.customApi
            initThridServer(builder, data)
        } else {
            builder.setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic")
                .enableMV(true, "http://dianbook.17rd.com/api/shortvideo/getmvprop3")
                .setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic")
                .setFilterUrl(ConfigData.APP_DATA)
        }
        // Limits the editor to a single media item and turns off album camera, dubbing, titles,
        // clip editing and effects. It keeps the soundtrack and loops playback.
        builder.setVideoProportion(1) //编辑的比例,自由比例或等比例
            .setAlbumSupportFormat(1) //支持图片还是视频，或者都支持
            .setMediaCountLimit(1) //多选的数量
            .enableAlbumCamera(false) //是否启动相册录制
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUNDTRACK,
                true
            ) //配乐
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.DUBBING,
                false
            ) //配音
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.TITLING,
                false
            ) //字幕
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                false
            ) //剪辑
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                false
            ) //特效
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.EFFECTS,
                false
            ) //特效
            .enableSoundEffect(false) //是否启动音效
            .enableDewatermark(false) //是否启动去水印
            .enableCollage(false) //是否启动拼图
            .enableGraffiti(false) //是否启动涂鸦
            .enableAutoRepeat(true) //是否循环播放
            .setSoundUrl(ConfigData.TYPE_URL, ConfigData.SOUND_URL) //配音url
        val uiConfiguration: UIConfiguration = builder.get()
        // Trim output uses the same 960 and 4.0 limits as the export settings, starts in 1:1 crop
        // mode, and trims to 15.
        var trimConfiguration: TrimConfiguration = TrimConfiguration.Builder()
            .setVideoMaxWH(960) //保存视频的宽高
            .setVideoBitRate(4.0) //码率
            .setDefault1x1CropMode(true) //默认1:1裁剪
            .setTrimReturnMode(1) //设置返回path类型
            .setTrimType(1) //设置裁剪类型
            .enable1x1(false) //是否显示1:1裁剪
            .setTrimDuration(15) //设置裁剪时长
            .get()
        // Passing null in the export slot registers this UI and camera setup without export
        // settings.
        SdkEntry.getSdkService().initConfiguration(null, uiConfiguration, configuration)
        SdkEntry.getSdkService().initTrimConfiguration(trimConfiguration)
    }


    /**
     * Trim settings taken from configData. The range overload gets trimTime1 and trimTime2, and
     * the single overload gets trimSingleFixedDuration. The built result is registered only if the
     * SDK service is non-null.
     */
    private fun initTrimConfig() {
        val trimConfiguration: TrimConfiguration = TrimConfiguration.Builder()
            .setVideoMaxWH(960) //保存视频的宽高
            .setVideoBitRate(4.0) //码率
            .setDefault1x1CropMode(configData.default1x1CropMode) //默认1:1裁剪
            .enable1x1(configData.enable1x1) //是否显示1:1裁剪
            .setTrimReturnMode(configData.mTrimReturnMode) //设置返回path类型
            .setTrimType(configData.mTrimType) //设置裁剪类型
            .setTrimDuration(configData.trimTime1, configData.trimTime2)
            .setTrimDuration(configData.trimSingleFixedDuration)
            .get()
        SdkEntry.getSdkService()?.initTrimConfiguration(trimConfiguration)
    }


    /**
     * Order matters: the editor, export and camera settings are registered before editMedia opens
     * the editor, so the editor starts with them. The paths are copied into a new ArrayList, which
     * is the list type passed to editMedia. An empty list is passed on unchanged.
     */
    fun startEdit(videoPathList: List<String>, context: Activity) {
        initEditorUIAndExportConfig()
        initCameraConfig(1)
        val searchLists: ArrayList<String> = ArrayList()
        searchLists.addAll(videoPathList)
        try {
            SdkEntry.editMedia(context, searchLists, 102)
        } catch (e: InvalidArgumentException) {
            e.printStackTrace()
        }
    }
}
