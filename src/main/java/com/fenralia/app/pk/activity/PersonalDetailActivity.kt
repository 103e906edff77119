/*
 * Shows one user's post detail page, with its video cover, text, counts and action buttons, and
 * controls the video player that sits on it. Launch extras are read first, then a
 * TikTok4PersonFragment for the uid goes into the person container. When setData receives a loaded
 * PKDetail meta, it fills the views and wires the favourite, comment, share, like and playback
 * buttons. Those handlers share the center flag, the type extra and the ArticleItem built from the
 * meta. Whenever videoListPlayerUtil is set, the back, finish and destroy paths all stop and
 * release it.
 */
package com.fenralia.app.pk.activity

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.fenralia.app.appfactory.cache.AppConfig
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.SupportReceiver
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil
import com.fenralia.app.newsmodule.fragment.chuanwang.GlideRoundTransform
import com.fenralia.app.newsmodule.utils.CollectionController
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.SBShareUtils
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.showLevel
import com.fenralia.app.pk.activity.fragment.TikTok4PersonFragment
import com.fenralia.app.pk.bean.PKDetail
import com.fenralia.app.pk.bean.PraiseResponse
import com.fenralia.app.pk.bean.UserInfoPk1
import com.fenralia.app.pk.dialog.HZDialogFragment
import com.fenralia.app.pk.dialog.PKDialogFragment
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.pk.utils.BlurTransformation
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.pk.view.RoundRectLayout1
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.share.utils.ShareGridDataUtil
import com.fenralia.app.share.view.SharePopGridWindow
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils

import java.text.ParseException
import java.text.SimpleDateFormat

import org.json.JSONException
import org.json.JSONObject

/**
 * Every player operation here first checks videoListPlayerUtil for null, because this class reads
 * the field but never assigns it.
 */
class PersonalDetailActivity : BaseActivity() {
    /**
     * Comes from the "uid" extra and may be null; it goes to the fragment and to HZDialogFragment.
     */
    private var uid:String?=""
    private var intro1:String=""
    /**
     * True when the viewer owns the post. The intent sets it first, and setData then overwrites it
     * by comparing the logged-in user id with the post's uid.
     */
    private var center = false
    /**
     * The "type" extra picks which dialog opens once data is bound: 1 opens the comment dialog,
     * and 2 opens HZDialogFragment if center is true.
     */
    private var type = 0
    /**
     * The "userLevel" extra, default 0, later passed to showLevel on the level icon.
     */
    private var userLevel1 = 0
    var userInfoPK1: UserInfoPk1? = null
    /**
     * The player helper used for inline playback; when it is null, the pause, stop, resume and
     * teardown methods do nothing.
     */
    var videoListPlayerUtil: BaoLiaoVideoListPlayerUtil? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_detail
    }

    override fun initView() {

    }

    /**
     * Extras must be read before setNewPage, because the fragment takes uid at creation.
     */
    override fun initDate() {
        uid=intent.getStringExtra("uid")
        userLevel1 = intent.getIntExtra("userLevel", 0)
        // Adds the "简介：" prefix in front of the intro extra; if the extra is absent, the text
        // "null" follows the prefix.
        intro1 = "简介："+intent.getStringExtra("intro")
        type = intent.getIntExtra("type", 0)
        center=intent.getBooleanExtra("center", false)
        setNewPage()
    }

    /**
     * Uses replace rather than add, so a second call swaps out any fragment already in
     * container_person instead of stacking one on top.
     */
    private fun setNewPage(){
        val ft = supportFragmentManager.beginTransaction()
        var frg: Fragment? = null
        val tag: String = "PKPersonDetailFragment"
        frg= TikTok4PersonFragment()
        frg.uid = uid
        ft.replace(R.id.container_person, frg, tag)
        ft.commit()
    }
    override fun onMyClick() {

    }

    //视频播放生命周期-----------------------------------------------
    fun pausePlay(){
        // Pauses only and keeps the player instance, so playResume can continue from the same
        // state.
        if(videoListPlayerUtil!=null){
            videoListPlayerUtil!!.pausePlay()
        }
    }

    /**
     * When the player is fullscreen, Back only leaves fullscreen and stays on the page; a second
     * Back stops and releases the player and then exits.
     */
    override fun onBackPressed() {
        if (videoListPlayerUtil != null && (videoListPlayerUtil!!.player != null && videoListPlayerUtil!!.player.isFull)) {
            videoListPlayerUtil!!.player?.setFullScreen(false)
            return
        }
        // finish and onDestroy run this same stop-and-destroy pair, so the teardown may run more
        // than once while the page closes.
        if(videoListPlayerUtil!=null){
            videoListPlayerUtil!!.stopPlay()
            videoListPlayerUtil!!.onDestroy()
        }
        super.onBackPressed()
    }

    /**
     * Releases the player before the activity finishes, including exits that do not go through
     * onBackPressed.
     */
    override fun finish() {
        if(videoListPlayerUtil!=null){
            videoListPlayerUtil!!.stopPlay()
            videoListPlayerUtil!!.onDestroy()
        }
        super.finish()
    }

    /**
     * Last chance to release the player if the activity is destroyed without finish being called.
     */
    override fun onDestroy() {
        if (videoListPlayerUtil != null) {
            videoListPlayerUtil!!.stopPlay()
            videoListPlayerUtil!!.onDestroy()
        }
        super.onDestroy()
    }

    /**
     * Stops playback without releasing the player, unlike the teardown in onBackPressed, finish
     * and onDestroy.
     */
    fun stopPlay(){

        if(videoListPlayerUtil!=null){
            videoListPlayerUtil!!.stopPlay()
        }
    }
    
    /**
     * Resumes through the player object directly rather than through the helper.
     */
    fun playResume(){
        if(videoListPlayerUtil!=null){
            videoListPlayerUtil!!.player.onResume()
        }
    }

    // 获取详情
    private fun getDetail() {
        // Requests the post detail by uid and parses the JSON with Gson. setData runs only when
        // the response state is true and both data and meta are present; failures are just logged
        // with the tag "Appfac".
        DataInvokeUtil.getLanmeLorApi()
            .getTipOffDetail(uid)
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ t: JSONObject ->
                val detail = Gson().fromJson(t.toString(), PKDetail::class.java)
                // A false state or a missing meta leaves the page unbound, and nothing is shown to
                // the user.
                if (detail.isState) {
                    if (detail.data != null && detail.data.meta != null) {
                        val data = detail.data
                        setData(data)
                    }
                }
            }) { t -> Log.w("Appfac", "" + t.message) }


    }

    /**
     * Binds the meta fields to the views and builds the ArticleItem used by the favourite, like,
     * comment and share actions. The dialogs chosen by type also open from here, so they appear
     * once the data is loaded.
     */
    private fun setData(data:PKDetail.DataBean) {
        val item = data.meta
        // Overwrites the center extra: the viewer counts as owner only when the logged-in user id
        // equals the post's uid.
        val clickUid=UserInfo.getUserInfo(this@PersonalDetailActivity).userid
        center=clickUid == item.uid

        GlideUtils.loadUrl(
            item.avatar,
            findViewById<ImageView>(R.id.img_head),
            null,
            resources.getDrawable(R.mipmap.head_icon),
            false,
            true
        )
        val userLevel: ImageView = findViewById(R.id.userLevel)
        // The level shown comes from the launch extra, not from the loaded meta.
        userLevel.showLevel(userLevel1)

        findViewById<TextView>(R.id.tv_name1)
            .setText(item.nickName)
        // A null or empty intro hides the view; otherwise the same "简介：" prefix as in initDate is
        // added.
        if(item.intro==null||item.intro==""){
            findViewById<TextView>(R.id.tv_intro)
                .visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.tv_intro)
                .setText("简介："+item.intro)
        }
        findViewById<TextView>(R.id.tv_title)
            .setText(item.title)
        if(item.tag==null||item.tag==""){
            findViewById<TextView>(R.id.tv_tag)
                .visibility=View.GONE
        }else{
            findViewById<TextView>(R.id.tv_tag)
                .visibility=View.VISIBLE
            // Turns the comma-separated tag string into hashtags; for example "a,b" becomes "#a #b
            // " with a trailing space.
            val tag=StringBuffer()
            val array = item.tag.split(",".toRegex()).toTypedArray()
            for (s in array) {
                tag.append("#" + s + " ")
            }
            findViewById<TextView>(R.id.tv_tag)
                .setText(tag)
        }
        findViewById<TextView>(R.id.tv_dz)
            .setText(item.favorCount.toString()+"")
        findViewById<TextView>(R.id.tv_msg)
            .setText(item.commentCount.toString()+"")
        // 1 means there is no location. The date branch reads this to decide whether the whole row
        // can be hidden.
        var visi=1
        if(item.location==null||item.location==""){
            findViewById<TextView>(R.id.tv_path)
                .visibility=View.GONE
        }else{
            visi=0
            findViewById<TextView>(R.id.tv_path)
                .setText(item.location)
        }

        // The row is hidden only when both location and addTime are missing. If only the date is
        // missing, just tv_date is hidden and the location stays visible.
        if(item.addTime==null||item.addTime==""){
            if(visi==1){
                findViewById<LinearLayout>(R.id.lin)
                    .visibility=View.GONE
            }
            findViewById<TextView>(R.id.tv_date)
                .visibility=View.GONE
        }else{
            // Parses "yyyy-MM-dd HH:mm:ss" and shows it as "yyyy年MM月dd日" followed by "发布". On a
            // parse failure the exception is printed and tv_date keeps its layout text.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                val a_date = sdf.parse(item.addTime)
                val format_date = SimpleDateFormat("yyyy年MM月dd日")
                if (a_date != null) {
                    findViewById<TextView>(R.id.tv_date)
                        .setText(format_date.format(a_date) + "发布")
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
        // An adapter of the post for the shared news utilities, which the collection controller,
        // like status, comment dialog and share handler all use; favorCount is copied into
        // supportCount.
        val articleItem = ArticleItem()
        articleItem.id=(item.id)
        articleItem.title=(item.title)
        articleItem.supportCount=(item.favorCount)
        articleItem.logo=(item.logo)
        articleItem.setType(911)
        articleItem.commentCount=(item.commentCount)
        articleItem.catalogId=(item.catalogId)
        articleItem.url=(item.shareHtml)
        // Only catalog_type is set on this catalog item before it goes to the collection
        // controller and the share handler.
        val catalogItem = CatalogItem()
        catalogItem.catalog_type="36"
        // Every callback re-enables tv_sc, which the click handler disables while a request is in
        // flight, so a failed request still leaves the button usable.
        val controller =
            CollectionController(this@PersonalDetailActivity, catalogItem, articleItem, object : CollectionController.CollectStatusListener {
                // Reports the initial state from checkCollection: sc1 means already collected and
                // sc means not collected.
                override fun onCollectionStatus(isCollection: Boolean) {
                    findViewById<TextView>(R.id.tv_sc).setEnabled(true)
                    if (isCollection) {
                        val drawable1 =
                            resources.getDrawable(R.mipmap.sc1)
                        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                        findViewById<TextView>(R.id.tv_sc)
                            .setCompoundDrawables(drawable1, null, null, null)
                    } else {
                        val drawable1 =
                            resources.getDrawable(R.mipmap.sc)
                        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                        findViewById<TextView>(R.id.tv_sc)
                            .setCompoundDrawables(drawable1, null, null, null)
                    }
                }

                // Runs after a toggle through collection(), with the same icon rule as the status
                // callback.
                override fun onCollectionOk(isCollection: Boolean, msg: String?) {
                    findViewById<TextView>(R.id.tv_sc).setEnabled(true)
                    if (isCollection) {
                        val drawable1 =
                            resources.getDrawable(R.mipmap.sc1)
                        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                        findViewById<TextView>(R.id.tv_sc)
                            .setCompoundDrawables(drawable1, null, null, null)
                    } else {
                        val drawable1 =
                            resources.getDrawable(R.mipmap.sc)
                        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                        findViewById<TextView>(R.id.tv_sc)
                            .setCompoundDrawables(drawable1, null, null, null)
                    }
                }

                // Only re-enables the button and keeps the previous icon.
                override fun onCollectionErr(msg: String?) {
                    findViewById<TextView>(R.id.tv_sc).setEnabled(true)
                }

            })
        // Queries the current collection state so the icon is right before any click.
        controller.checkCollection()
        // When logged in, disables the button until a controller callback re-enables it. When
        // logged out, it opens the login flow instead of toggling.
        findViewById<TextView>(R.id.tv_sc).setOnClickListener {
            if (UserInfo.getUserInfo(this@PersonalDetailActivity).isLogin) {
                findViewById<TextView>(R.id.tv_sc).setEnabled(false)
                controller.collection()
            } else {
                LoginUtils.invokeLogin(this@PersonalDetailActivity)
                findViewById<TextView>(R.id.tv_gz).isClickable=true
            }
        }
        // Fetches the like state and wires tv_dz; this only happens when the server's
        // cancel-support setting equals 1.
        getSupportStatus(articleItem, item)
        // Opens the comment dialog at one third of the screen height with mode value 5, the same
        // dialog that type 1 opens automatically.
        findViewById<TextView>(R.id.tv_msg).setOnClickListener {
            PKDialogFragment(
                ScreenUtils.getScreenHeight(this@PersonalDetailActivity) / 3,
                articleItem, 5
            )
                .show(supportFragmentManager, "")

        }
        // Builds a share grid without the Comment entry. Each grid tap goes to ShareGridClickUtil
        // together with the same controller, article and catalog, so a favourite chosen from the
        // grid uses the same state.
        findViewById<TextView>(R.id.tv_zf).setOnClickListener { it1 ->
            val window = SharePopGridWindow(this@PersonalDetailActivity)
            val utils: ShareGridDataUtil = SBShareUtils()
            utils.initBaseShareGridData(this@PersonalDetailActivity)
            (utils as SBShareUtils).removeGridItem(ShareGridDataUtil.Comment)
            // The position in the trimmed grid is passed through, and ShareGridClickUtil reads it
            // against the same utils data.
            window.setShareGirdListener { parent, view, position, id ->
                ShareGridClickUtil.ShareGridClickHandle(
                    controller, utils as ShareGridDataUtil,
                    position, articleItem, catalogItem, this@PersonalDetailActivity, NewsLikePresenter(
                        this@PersonalDetailActivity
                    ), null
                )
            }
            window.setShareGridAdaptorData(utils.BaseShareGridData)
            val context = it1.context
            window.show(context as Activity)
        }
        // The launch type decides which dialog opens once data is bound. Type 2 opens
        // HZDialogFragment only for the owner, so type 2 for another viewer's post opens nothing.
        if (type == 2) {
            if (center) {
                HZDialogFragment(
                    ScreenUtils.getScreenHeight(this@PersonalDetailActivity) / 3,
                    uid, 5
                )
                    .show(supportFragmentManager, "")
            }
        } else if (type == 1) {
            PKDialogFragment(
                ScreenUtils.getScreenHeight(this@PersonalDetailActivity) / 3,
                articleItem, 5
            )
                .show(supportFragmentManager, "")
        }
        // Sizes the video area from the screen width, with a wider ratio for landscape and a
        // taller one for portrait video.
        val params = findViewById<RoundRectLayout1>(R.id.imageLayout)
            .layoutParams as ViewGroup.LayoutParams
        // The landscape default is 3:4 of the width; for example, a 1080 px wide screen gives 810
        // px.
        params.height = ScreenUtils.getScreenWidth(this@PersonalDetailActivity) * 3 / 4
        // Checks each level, from the video list down to the first vod address and its width and
        // height strings, before reading the size.
        if (item.video != null && item.video.size > 0) {
            if (item.video[0] != null) {
                if (item.video[0].vodAddress != null) {
                    if (item.video[0].vodAddress.size > 0) {
                        val wid: String? = item.video[0].vodAddress[0].width
                        val hei: String? = item.video[0].vodAddress[0].height
                        if (!wid.isNullOrEmpty() && !hei.isNullOrEmpty()) {
                            // A portrait video, with width less than height, switches the height
                            // to 4:3 of the width; for example, a 1080 px wide screen gives 1440
                            // px.
                            if (wid!!.toInt() < hei!!.toInt()) {
                                //视频是竖版样式
                                params.height =
                                    ScreenUtils.getScreenWidth(this@PersonalDetailActivity) * 4 / 3
                            }
                        }
                    }
                }
            }
        }
        findViewById<RoundRectLayout1>(R.id.imageLayout).setLayoutParams(params)

        // Two Glide option sets are built: options is a center-cropped blur for the background
        // image, and options1 is a center-cropped rounded-corner transform.
        val options =
            RequestOptions().transform(MultiTransformation(CenterCrop(), BlurTransformation(90, 8)))
        val options1 =
            RequestOptions().transform(MultiTransformation(CenterCrop(), GlideRoundTransform(5, true)))

        // Falls back to an empty string when no first vod address image exists, so Glide receives
        // an empty model instead of null.
        var cover = ""
        if (item.video != null && item.video.size > 0 && item.video[0].vodAddress != null && item.video[0].vodAddress.size > 0 && item.video[0].vodAddress[0].image != null) {
            cover = item.video[0].vodAddress[0].image
        }
        // The same cover loads twice: blurred into image1 as a backdrop and plain into image as
        // the cover shown on top.
        Glide.with(this@PersonalDetailActivity).load(cover)
            .apply(options).into(findViewById<ImageView>(R.id.image1))

        //封面图
        Glide.with(this@PersonalDetailActivity)
            .load(cover)
            .into(findViewById<ImageView>(R.id.image))


        // With autoplay on, playback starts straight after binding, without a tap.
        val appConfig = AppConfig(this@PersonalDetailActivity)
        if(appConfig.isAutoplay){
            getVideoData(item)
        }

        // The cover and play tag run the same handler. It reports a read count for the post id
        // with type "5", ignoring the result. Then it either forwards the tap to imageLayout, when
        // there is no player, or attaches the player to the layout and loads the first video.
        findViewById<ImageView>(R.id.image)
            .setOnClickListener {
                DataInvokeUtil.getReadCountCMS(""+item.id,"5",object : LoadNetworkBack<String?>{
                    override fun Suceess(result: String?) {

                    }

                    override fun Failure(obj: Any?) {
                    }

                    override fun otherData(result: String?) {

                    }

                })
                // With no player helper, the tap goes on as a click on imageLayout, and the method
                // returns before any player call.
                if (videoListPlayerUtil == null) {
                    findViewById<RoundRectLayout1>(R.id.imageLayout).performClick()
                    return@setOnClickListener
                }
                // Passes the layout both as a View and as a RelativeLayout, along with the cover
                // and play tag, so the player can take their place inside the container.
                videoListPlayerUtil!!.setPlayerContainer(findViewById<android.view.View>(R.id.imageLayout),findViewById<RelativeLayout>(R.id.imageLayout),findViewById<android.view.View>(R.id.image), findViewById<android.view.View>(R.id.playTag))
                // Missing video shows "未找到播放地址", "play address not found". A JSONException from
                // setVideoData shows "播放地址解析失败", "play address parse failed".
                try {
                    if (item.video != null && item.video.size > 0) {
                        if (videoListPlayerUtil != null) {
                            videoListPlayerUtil!!.setVideoData(item.video[0])
                        }
                    } else {
                        ToastUtil.show(this@PersonalDetailActivity, "未找到播放地址")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ToastUtil.show(this@PersonalDetailActivity, "播放地址解析失败")
                }
            }
        // Same flow as the cover click, so tapping the play icon or the cover starts playback the
        // same way.
        findViewById<ImageView>(R.id.playTag)
            .setOnClickListener {
                DataInvokeUtil.getReadCountCMS(""+item.id,"5",object : LoadNetworkBack<String?>{
                    override fun Suceess(result: String?) {

                    }

                    override fun Failure(obj: Any?) {
                    }

                    override fun otherData(result: String?) {

                    }

                })
                if (videoListPlayerUtil == null) {
                    findViewById<RoundRectLayout1>(R.id.imageLayout).performClick()
                    return@setOnClickListener
                }
                videoListPlayerUtil!!.setPlayerContainer(findViewById<android.view.View>(R.id.imageLayout),findViewById<RelativeLayout>(R.id.imageLayout),findViewById<android.view.View>(R.id.image), findViewById<android.view.View>(R.id.playTag))
                try {
                    if (item.video != null && item.video.size > 0) {
                        if (videoListPlayerUtil != null) {
                            videoListPlayerUtil!!.setVideoData(item.video[0])
                        }
                    } else {
                        ToastUtil.show(this@PersonalDetailActivity, "未找到播放地址")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ToastUtil.show(this@PersonalDetailActivity, "播放地址解析失败")
                }
            }

    }
    /**
     * Autoplay path, called from setData when AppConfig has autoplay on; it repeats the click flow
     * without needing a tap.
     */
    private fun getVideoData(item:PKDetail.DataBean.MetaBean){

        DataInvokeUtil.getReadCountCMS(""+item.id,"5",object : LoadNetworkBack<String?>{
            override fun Suceess(result: String?) {

            }

            override fun Failure(obj: Any?) {
            }

            override fun otherData(result: String?) {

            }

        })
        // Unlike the click handlers this does not return after performClick. The second check lets
        // playback go on if the field is non-null by then.
        if (videoListPlayerUtil == null){
            findViewById<RoundRectLayout1>(R.id.imageLayout).performClick()
        }
        // The container is attached only when a player helper exists, or now exists after the
        // forwarded click.
        if(videoListPlayerUtil!=null){
            videoListPlayerUtil!!.setPlayerContainer(findViewById<android.view.View>(R.id.imageLayout),findViewById<RelativeLayout>(R.id.imageLayout),findViewById<android.view.View>(R.id.image), findViewById<android.view.View>(R.id.playTag))
        }
        // The toast for missing video appears even if there is no player helper, because the video
        // check does not depend on it.
        try {
            if(item.video!=null&&item.video.size>0){
                if (videoListPlayerUtil != null) {
                    videoListPlayerUtil!!.setVideoData(item.video[0])
                }
            }else{
                ToastUtil.show(this@PersonalDetailActivity,"未找到播放地址")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            ToastUtil.show(this@PersonalDetailActivity,"播放地址解析失败")
        }
    }
    /**
     * 获取点赞状态
     *
     * @param item
     */
    private fun getSupportStatus(item: ArticleItem?, meta:PKDetail.DataBean.MetaBean) {
        // The user info is read once here, so the click handler below checks the login state held
        // by this object, not a fresh read.
        val userInfo = UserInfo.getUserInfo(this@PersonalDetailActivity)

        // Like display and the tv_dz click handler are set up only when this server setting equals
        // 1. Otherwise tv_dz shows only the count from setData.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this@PersonalDetailActivity).getCancelSupport() == 1) {
            // Queries the current like state for a logged-in user so the icon and item.isSupport
            // match the server before any toggle.
            if (userInfo.isLogin) {
                DataInvokeUtil.getArticleSupport(
                    "" + item!!.id,
                    userInfo.userid,
                    5,
                    object : RequestCallBack<String>() {
                        override fun onSuccess(responseInfo: ResponseInfo<String>?) {
                            try {
                                val result = responseInfo?.result
                                // A null result or bad JSON throws JSONException; it is printed,
                                // and the icon and isSupport stay as they were.
                                val `object` = JSONObject(result)
                                val receiver = SupportReceiver()
                                receiver.readFromJson(`object`)
                                // Stores the server state on the item, since the toggle request
                                // later sends item.isSupport as the current state.
                                item.isSupport = receiver.isSupport
                                if (receiver.isSupport == 1) {
                                    val drawable =
                                        resources.getDrawable(R.mipmap.dz1)
                                    drawable.setBounds(
                                        0,
                                        0,
                                        drawable.minimumWidth,
                                        drawable.minimumHeight
                                    )
                                    findViewById<TextView>(R.id.tv_dz)
                                        .setCompoundDrawables(drawable, null, null, null)
                                } else {
                                    val drawable =
                                        resources.getDrawable(R.mipmap.dz)
                                    drawable.setBounds(
                                        0,
                                        0,
                                        drawable.minimumWidth,
                                        drawable.minimumHeight
                                    )
                                    findViewById<TextView>(R.id.tv_dz)
                                        .setCompoundDrawables(drawable, null, null, null)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(e: HttpException, s: String) {}
                    })
            }
            // Logged-out users get the login flow and a "请先登录" ("please log in first") toast. For
            // logged-in owners it opens HZDialogFragment instead of liking their own post.
            findViewById<TextView>(R.id.tv_dz).setOnClickListener {
                if (userInfo.isLogin) {
                    Log.e("Uid", userInfo.userid)
                    if (center) {
                        HZDialogFragment(
                            ScreenUtils.getScreenHeight(this@PersonalDetailActivity) / 3,
                            uid, 5
                        )
                            .show(supportFragmentManager, "")
                    } else {
                        // Disables the button so repeated taps cannot send overlapping toggles;
                        // onSuccess and onError both re-enable it.
                        findViewById<TextView>(R.id.tv_dz).setEnabled(false)
                        // Sends the current isSupport value, and the response tells whether the
                        // toggle succeeded.
                        PKApiInvoker().support(this@PersonalDetailActivity,
                            "" + item!!.id,
                            userInfo.userid,
                            item.isSupport,
                            5,
                            object: PKApiInvoker.SecondNavCallback{
                                override fun onSuccess(data: PraiseResponse?) {
                                    // data is force-unwrapped, so a null response throws here and
                                    // the button stays disabled.
                                    val state = data!!.state
                                    // On success the local state flips. 0 becomes 1, with the dz1
                                    // icon and favorCount + 1, and anything else becomes 0, with
                                    // the dz icon and favorCount - 1. For example, 10 likes become
                                    // 11, and un-liking brings it back to 10.
                                    if (state) {
                                        if (item.isSupport == 0) {
                                            item.setIsSupport(1)
                                            val drawable =
                                                resources.getDrawable(R.mipmap.dz1)
                                            drawable.setBounds(
                                                0,
                                                0,
                                                drawable.minimumWidth,
                                                drawable.minimumHeight
                                            )
                                            findViewById<TextView>(R.id.tv_dz)
                                                .setCompoundDrawables(drawable, null, null, null)
                                            // Changes the count locally on meta rather than
                                            // reloading it, so the number shown can drift from the
                                            // server if other users like the post meanwhile.
                                            meta.setFavorCount(meta.favorCount + 1)
                                            findViewById<TextView>(R.id.tv_dz)
                                                .setText(meta.favorCount.toString() + "")
                                        } else {
                                            item.setIsSupport(0)
                                            val drawable =
                                                resources.getDrawable(R.mipmap.dz)
                                            drawable.setBounds(
                                                0,
                                                0,
                                                drawable.minimumWidth,
                                                drawable.minimumHeight
                                            )
                                            findViewById<TextView>(R.id.tv_dz)
                                                .setCompoundDrawables(drawable, null, null, null)
                                            meta.setFavorCount(meta.favorCount - 1)
                                            findViewById<TextView>(R.id.tv_dz)
                                                .setText(meta.favorCount.toString() + "")
                                        }
                                    } else {
                                        // A false state keeps the icon and count unchanged and
                                        // shows "操作失败", "operation failed".
                                        ToastUtil.show(
                                            this@PersonalDetailActivity,
                                            "操作失败"
                                        )
                                    }
                                    // Re-enabled after both branches so the user can retry.
                                    findViewById<TextView>(R.id.tv_dz).setEnabled(true)
                                }

                                // Network errors re-enable the button silently, with no toast and
                                // no state change.
                                override fun onError() {
                                    findViewById<TextView>(R.id.tv_dz).setEnabled(true)
                                }

                            })
                    }
                } else {
                    // This is the lambda's receiver, not the activity, because the login utility
                    // and toast are called with "this".
                    LoginUtils.invokeLogin(this)
                    ToastUtil.show(this, "请先登录")
                }
            }
        }
    }
}
