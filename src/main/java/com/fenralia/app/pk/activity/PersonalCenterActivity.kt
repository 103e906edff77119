/*
 * Shows a user's profile page with a header, tab bar and paged lists, and lets the user follow
 * them or, on their own page, start publishing a video. onCreate first decides from the intent
 * "uid" whether the page is the signed-in user's own (center). That flag then drives the menu,
 * which tabs exist, which server call loads the profile, and whether unread dots and the follow
 * button appear. The profile response triggers tabInit, which builds the fragments and pager and
 * then calls loadTotal for the counts. EventBus edits from elsewhere update the header in place.
 * Picking a video goes through onActivityResult, queryVideoInfo and go2Publish.
 */
package com.fenralia.app.pk.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.BitmapUtil
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.bean.CancelGuanZhuBean
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoPKActivity
import com.fenralia.app.newsmodule.fragment.baoliao.frag.updateAttentionListA
import com.fenralia.app.newsmodule.fragment.baoliao.frag.updateAttentionListR
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.showLevel
import com.fenralia.app.pk.activity.fragment.BePraisedFragment
import com.fenralia.app.pk.activity.fragment.CommentFragment
import com.fenralia.app.pk.activity.fragment.LikeFragment
import com.fenralia.app.pk.activity.fragment.WorksFragment
import com.fenralia.app.pk.bean.Total
import com.fenralia.app.pk.bean.UserEdit
import com.fenralia.app.pk.bean.UserInfoPK
import com.fenralia.app.pk.bean.UserInfoPk1
import com.fenralia.app.pk.dialog.PKDialog
import com.fenralia.app.pk.inter.PKOnClickListener
import com.fenralia.app.pk.utils.FileSizeUtil
import com.fenralia.app.pk.utils.SPUtil
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getAppServerConfigInfo
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.setMoAi
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.model.UserInfo.getUserInfo
import com.fenralia.app.user.utils.RxUtils

import java.util.ArrayList
import java.util.Date

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_personal_center.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

open class PersonalCenterActivity : AppCompatActivity() {
    /**
     * Id of the profile being shown, read from the intent extra "uid" in initDate. It is compared
     * with the signed-in user's id to set center, and it is passed to every fragment and request.
     */
    var uid: String? = ""
    /**
     * True when the viewed uid equals the signed-in user's id. It is set synchronously in
     * getUidDetail, before any network reply, so initView and onMyClick can already branch on it.
     */
    var center = false
    /**
     * Filled only on the own-profile path. tv_edit does nothing until this is set, because it
     * serialises this object into the edit screen's intent.
     */
    var userInfoPK: UserInfoPK? = null
    /**
     * Filled only when viewing someone else. getGZ reads its isAttention value to set the follow
     * button's first state.
     */
    var userInfoPK1: UserInfoPk1? = null
    /**
     * Stays null until a profile response reaches tabInit. Its order matches the tab label list,
     * so pager position N is fragments[N]. Index 0 is always the WorksFragment that the cancel and
     * delete buttons cast to.
     */
    private var fragments: MutableList<Fragment>? = null
    /**
     * Written by queryVideoInfo and read by go2Publish, which adds it as the cover only when it is
     * non-empty.
     */
    private var thumbnailPath: String? = null
    private var thumbnails: Bitmap? = null
    /**
     * Local file path of the chosen video, set from the media DATA column by queryVideoInfo or
     * getRealPathFromURI.
     */
    private var videoPath: String? =   null
    /**
     * Last pager page the callback treated as chosen, so the previous fragment can get unChosoed
     * before the new one gets choosed.
     */
    private var mCurrentPosition = 0
    var dialog: PKDialog? = null
    var total: Total?=null

    /**
     * Receives PictureSelector results for request code 1. It is cleared before each refill
     * because buildLocalMediaList only appends.
     */
    protected var imageList: MutableList<LocalMediaWithState> = ArrayList<LocalMediaWithState>()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, like the window flag changes below, so the window is set up
        // before the activity and its content view are created.
        setMoAi(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21表示5.0
            val decorView = window.decorView
            // Layout-fullscreen flags let content draw under the status bar, which is then made
            // transparent. The toolbar's extra height and top padding set below keep its content
            // out from under the status bar.
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {         //19表示4.4
            val attributes = window.attributes
            val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes.flags = flagTranslucentStatus or attributes.flags
        }
        super.onCreate(savedInstanceState)


        // Must be initialised before the save and getLong calls made later in network callbacks
        // and page changes.
        SPUtil.init("hkkp",this)
        setContentView(R.layout.activity_personal_center)

        // The isRegistered guard keeps a second register call from happening, which EventBus
        // rejects. onDestroy unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The listener removes itself on its first call, so the toolbar grows by the status bar
        // height only once. Without the removal, every later layout pass would add the height
        // again.
        findViewById<Toolbar>(R.id.toolbar).viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                toolbar.viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
                val layoutParams = toolbar.layoutParams
                layoutParams.height =
                    toolbar.measuredHeight + ScreenUtils.getStatusHeight(this@PersonalCenterActivity)
                toolbar.layoutParams = layoutParams
            }

        })
        // The top padding equals the extra height added in the layout listener. The toolbar's own
        // content keeps its measured height and starts below the status bar.
        toolbar.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0)
        toolbar.setNavigationOnClickListener { finish() }
        appbarLayoutListener()
        // initDate must come before initView and onMyClick, because setting uid and center there
        // decides which menu, tabs and click targets are set up.
        initDate()
        initView()

        onMyClick()

    }

    private fun initDate() {
        // A missing extra gives null. center is then true only if the signed-in user's id is null
        // too.
        uid = intent.getStringExtra("uid")

        getUidDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Picks one of two endpoints. The own profile uses getMemberInfo with the login token and
     * stores the JSON under "user_pk1". Another user's profile uses getMemberInfo1 on the
     * spider_cms server with the tenant id and viewer id, stores it under "user_pk2", and then
     * sets up the follow button. Both branches call tabInit before filling the header, so the
     * pager exists even if a later line throws. On error the message is only logged, and tabs and
     * fragments are never built.
     */
    private fun getUidDetail() {
        val userInfo = getUserInfo(this)
        center = userInfo.userid == uid
        if (center) {
            DataInvokeUtil.getLanmeLorApi().getMemberInfo(uid,userInfo.token).compose(
                RxUtils.schedulersTransformer()
            ).subscribe({
                // Only the own profile lifts the intro line limit.
                tv_intro.maxLines = 100
                userInfoPK = Gson().fromJson(it.toString(), UserInfoPK::class.java)
                SPUtil.save("user_pk1", Gson().toJson(userInfoPK))

                tabInit()

                tv_name.text = userInfoPK?.data?.meta?.nickname
                tv_name1.text = userInfoPK?.data?.meta?.nickname

                val intro = userInfoPK?.data?.meta?.intro
                // Both null and an empty intro hide the label instead of showing the bare prefix.
                if (intro == null || intro == "") {
                    tv_intro.visibility = View.GONE
                } else {
                    tv_intro.text = "简介：$intro"
                }
                // -1 hides the label, 1 shows "男" with the man icon, and 2 shows "女" with the girl
                // icon. Any other value, including null, leaves the label as laid out. setBounds
                // is needed because setCompoundDrawables draws nothing without bounds.
                when (userInfoPK?.data?.meta?.sex) {
                    -1 -> tv_sex.visibility = View.GONE
                    1 -> {
                        tv_sex.text = "男"
                        val drawable = resources.getDrawable(R.mipmap.man)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tv_sex.setCompoundDrawables(drawable, null, null, null)

                    }
                    2 -> {
                        tv_sex.text = "女"
                        val drawable = resources.getDrawable(R.mipmap.girl)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tv_sex.setCompoundDrawables(drawable, null, null, null)

                    }
                }
                val mergerName = userInfoPK?.data?.meta?.mergerName
                if (mergerName == null || mergerName == "") {
                    tv_mergerName.visibility = View.GONE
                } else {
                    tv_mergerName.text = mergerName
                }

                val error = resources.getDrawable(R.mipmap.head_icon)
                // Falls back to the head_icon drawable if the avatar URL fails to load.
                GlideUtils.loadUrl(userInfoPK?.data?.meta?.avatar, img_head, null, error, false, true)
                userInfoPK?.data?.meta?.let { userLevel.showLevel(it.userLevel) }

                // The counts go through toString on a nullable value, so a missing count shows the
                // text "null".
                tv_attention_count.text = userInfoPK?.data?.meta?.attentionCount.toString()
                tv_fansCount.text = userInfoPK?.data?.meta?.fansCount.toString()

                val backgroundUrl = userInfoPK?.data?.meta?.backgroundUrl

                // The background image is loaded only for a non-empty URL; otherwise the layout's
                // default stays.
                if (!(backgroundUrl == null || backgroundUrl == "")){
                    GlideUtils.loadUrl(userInfoPK?.data?.meta?.backgroundUrl,bg)
                }


            }) { throwable: Throwable ->
                Log.w("Appfac", "" + throwable.message)
            }
        } else {
            // Another user's profile comes from a different server (spider_cms) and is queried
            // with the tenant id and the viewer's own user id, so the reply can include
            // isAttention.
            DataInvokeUtil.getLanmeLorApi1(getAppServerConfigInfo(this).spider_cms).getMemberInfo1(uid,DataInvokeUtil.TenantId, userInfo.getUserid()).compose(
                RxUtils.schedulersTransformer()
            ).subscribe({
                userInfoPK1 = Gson().fromJson(it.toString(), UserInfoPk1::class.java)

                SPUtil.save("user_pk2", Gson().toJson(userInfoPK1))

                tabInit()
                tv_name.text = userInfoPK1?.data?.nickname
                tv_name1.text = userInfoPK1?.data?.nickname

                val intro = userInfoPK1?.data?.intro
                if (intro == null || intro == "") {
                    tv_intro.visibility = View.GONE
                } else {
                    tv_intro.text = "简介：$intro"
                }
                // Same sex mapping as the own-profile branch: -1 hides, 1 shows "男", 2 shows "女",
                // and other values leave the label untouched.
                when (userInfoPK1?.data?.sex) {
                    -1 -> tv_sex.visibility = View.GONE
                    1 -> {
                        tv_sex.text = "男"
                        val drawable = resources.getDrawable(R.mipmap.man)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tv_sex.setCompoundDrawables(drawable, null, null, null)

                    }
                    2 -> {
                        tv_sex.text = "女"
                        val drawable = resources.getDrawable(R.mipmap.girl)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tv_sex.setCompoundDrawables(drawable, null, null, null)

                    }
                }
                val mergerName = userInfoPK1?.data?.mergerName
                if (mergerName == null || mergerName == "") {
                    tv_mergerName.visibility = View.GONE
                } else {
                    tv_mergerName.text = mergerName
                }

                val error = resources.getDrawable(R.mipmap.head_icon)
                GlideUtils.loadUrl(userInfoPK1?.data?.avatar, img_head, null, error, false, true)
                userInfoPK1?.data?.let { userLevel.showLevel(it.userLevel) }

                tv_attention_count.text = userInfoPK1?.data?.attentionCount.toString()
                tv_fansCount.text = userInfoPK1?.data?.fansCount.toString()

                val backgroundUrl = userInfoPK1?.data?.backgroundUrl

                if (!(backgroundUrl == null || backgroundUrl == "")){
                    GlideUtils.loadUrl(userInfoPK1?.data?.backgroundUrl,bg)
                }
                // The follow button is set up only on this branch, so it never appears on one's
                // own profile.
                getGZ()
            }) { throwable ->
                Log.w("Appfac", "" + throwable.message)
            }
        }
    }


    /**
     * Loads the header totals and the unread counts. The last saved "lastJoinTime" is sent along,
     * and onPageSelected rewrites that value whenever the praise or comment tab is shown.
     */
    private fun loadTotal(){
        var lastJoinTime=SPUtil.getLong("lastJoinTime")
        DataInvokeUtil.getLanmeLorApi1(getAppServerConfigInfo(this).spider_cms).getTotal(uid,lastJoinTime,DataInvokeUtil.TenantId).compose(
            RxUtils.schedulersTransformer()
        ).subscribe({
            total = Gson().fromJson(it.toString(), Total::class.java)
            // tv_l takes totleVirtualHitCount and tv_h takes totleFavorCount.
            tv_l.text=total?.data?.totleVirtualHitCount.toString()
            tv_h.text=total?.data?.totleFavorCount.toString()

            // Unread dots are shown only on one's own profile: d_pl for unread comments and d_hz
            // for unread praise. A count of zero leaves the dot in whatever state it already has.
            if (center){
                if (total?.data?.notReadCommentCount!! > 0) d_pl.visibility = View.VISIBLE
                if (total?.data?.notReadPressCount!! > 0) d_hz.visibility = View.VISIBLE
            }

        }) { throwable: Throwable ->
            Log.w("Appfac", "" + throwable.message)
        }

    }

    /**
     * Builds the tab fragments, the pager adapter and the page callback, then moves to page 1 and
     * loads totals. Each call makes a new fragment list and registers another page callback.
     */
    private fun tabInit() {
        val list: ArrayList<String>
        // The own profile gets four tabs ("作品", "收藏", "获赞", "评论"); others get two ("作品", "获赞"). A
        // page index therefore means different tabs depending on center.
        list = if (center) {
            arrayListOf("作品", "收藏", "获赞", "评论")
        } else {
            arrayListOf("作品", "获赞")
        }

        fragments = ArrayList()
        for (s in list) {
            when (s) {
                "作品" -> {
                    // The callback writes the works count text into the tab header.
                    val fragment: WorksFragment = WorksFragment(bottom_viewPager, uid.toString(), center, {
                        tv_works_num.text = it

                    })
                    fragments!!.add(fragment)
                }
                "收藏" -> {
                    // The favourites fragment reports its count into tab_like_num the same way.
                    val fragment = LikeFragment(bottom_viewPager, uid.toString(), center, {
                        tab_like_num.text = it
                    })
                    fragments!!.add(fragment)
                }
                "获赞" -> {
                    val fragment = BePraisedFragment(bottom_viewPager, uid.toString(), center)
                    fragments!!.add(fragment)
                }
                "评论" -> {
                    val fragment = CommentFragment(bottom_viewPager, uid.toString(), center)
                    fragments!!.add(fragment)
                }
            }
        }
        // The adapter serves the fragments list, so it must be set only after the list is filled.
        bottom_viewPager.adapter = BottomFragmentPagerAdapter(this)
        // With a limit of 2, up to two pages on each side of the current page are kept alive.
        // Example: on the own profile at page 1, pages 0, 2 and 3 stay created.
        bottom_viewPager.offscreenPageLimit = 2;

        bottom_viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Every tab is reset, then the page's tab is highlighted. Showing the praise or
            // comment tab hides its dot; on the own profile it also stores the current time as
            // "lastJoinTime".
            override fun onPageSelected(position: Int) {
                // For the own profile, 0 is works, 1 is favourites, 2 is praise and 3 is comments.
                // For others, 0 is works and 1 is praise.
                tabNone()
                when (position) {
                    0 -> {
                        tab_works.setTextColor(Color.parseColor("#333333"))
                        tab_works.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

                        tv_works_num.setTextColor(Color.parseColor("#333333"))
                        v_works.visibility = View.VISIBLE
                    }
                    1 -> {
                        if (center) {
                            tab_like.setTextColor(Color.parseColor("#333333"))
                            tab_like.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

                            tab_like_num.setTextColor(Color.parseColor("#333333"))
                            v_like.visibility = View.VISIBLE
                        } else {
                            tab_hz.setTextColor(Color.parseColor("#333333"))
                            tab_hz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                            v_hz.visibility = View.VISIBLE
                            d_hz.visibility = View.GONE
                        }
                    }
                    2 -> {
                        if (center) {
                            tab_hz.setTextColor(Color.parseColor("#333333"))
                            tab_hz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                            v_hz.visibility = View.VISIBLE
                            d_hz.visibility = View.GONE
                            SPUtil.save("lastJoinTime",Date().time)
                        } else {
                            tab_pl.setTextColor(Color.parseColor("#333333"))
                            tab_pl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                            v_pl.visibility = View.VISIBLE
                            d_pl.visibility = View.GONE
                            SPUtil.save("lastJoinTime",Date().time)
                        }
                    }
                    3 -> {
                        tab_pl.setTextColor(Color.parseColor("#333333"))
                        tab_pl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        v_pl.visibility = View.VISIBLE
                        d_pl.visibility = View.GONE
                        SPUtil.save("lastJoinTime",Date().time)
                    }
                }
                // Bounds checks guard the fragment list, which can be null or shorter than the
                // page index. Example: with two tabs and position 3, both lookups are skipped.
                if (mCurrentPosition >= 0 && fragments != null && fragments!!.size > 0 && fragments!!.size > mCurrentPosition) {
                    val mCurrentFragment = fragments!![mCurrentPosition]
                    if (mCurrentFragment is INaviateState) {
                        mCurrentFragment.unChosoed()
                    }
                }
                mCurrentPosition = position
                if (fragments != null && fragments!!.size > 0 && fragments!!.size > mCurrentPosition) {
                    val mNextFragment = fragments!![mCurrentPosition]
                    if (mNextFragment is INaviateState) {
                        mNextFragment.choosed()

                    }
                }
            }
        })

        // The cancel and delete buttons forward to the works fragment at index 0, so that fragment
        // must stay first in the list.
        findViewById<TextView>(R.id.text_cancel).setOnClickListener {
            (fragments!![0] as WorksFragment).cancelClick()
        }

        findViewById<TextView>(R.id.text_delete).setOnClickListener {
            (fragments!![0] as WorksFragment).deleteClick()

        }

        // Both label lists have two or four entries, so this branch always runs and the page
        // starts on index 1. mCurrentPosition is set first, so the callback fired by
        // setCurrentItem treats index 1 as both the old and the new page.
        if (list.size > 1) {
            mCurrentPosition = 1
            bottom_viewPager?.setCurrentItem(mCurrentPosition)
            // Posted so choosed runs on a later main-thread pass, after the item change has been
            // handled.
            bottom_viewPager?.post(Runnable {
                if (fragments != null && fragments!!.size > 0 && fragments!!.size > mCurrentPosition) {
                    val mNextFragment = fragments!!.get(mCurrentPosition)
                    if (mNextFragment is INaviateState) {
                        mNextFragment.choosed()
                    }
                }
            })
        }

        // Runs after the tabs exist, so the d_pl and d_hz dots it may show belong to built tabs.
        loadTotal()
    }

    /**
     * Makes the follow button visible and sets its first state from isAttention. 0 means not
     * followed (unselected), 1 uses the yiguanzhu text, and 2 uses the hxyiguanzhu text, both
     * selected. Other values leave the button as laid out. The selected flag decides what a tap
     * does.
     */
    private fun getGZ(){
        tv_gz.visibility = View.VISIBLE


        when (userInfoPK1?.data?.isAttention) {
            0 -> {
                tv_gz.isSelected = false
                tv_gz.setText(R.string.guanzhu)

            }
            1 -> {
                tv_gz.isSelected = true
                tv_gz.setText(R.string.yiguanzhu)

            }
            2 -> {
                tv_gz.isSelected = true
                tv_gz.setText(R.string.hxyiguanzhu)
            }
        }
        tv_gz.setOnClickListener {
            // Clicks are turned off until a network callback, or the login branch, turns them back
            // on, so repeated taps cannot send overlapping requests.
            tv_gz.isClickable = false

            val userInfo = getUserInfo(this)
            if (userInfo.isLogin) {
                if (tv_gz.isSelected) {
                    cancelAttention(userInfo)
                } else {
                    attention(userInfo)
                }

            } else {
                LoginUtils.invokeLogin(this)

                tv_gz.isClickable = true
            }

        }
    }

    /**
     * Unfollows uid. Each callback re-enables the button. Only a parsed CancelGuanZhuBean whose
     * isState is true flips the button back to unfollowed, shows a toast and updates the shared
     * attention list.
     */
    fun cancelAttention(userInfo: UserInfo) {
        val userid = userInfo.getUserid();
        DataInvokeUtil.postCancelGuanzhu(userid.toLong(),
            uid,
            object : LoadNetworkBack<String?> {
                override fun Suceess(result: String?) {
                    tv_gz.isClickable = true
                    if (!TextUtils.isEmpty(result)) {
                        val bean =
                            Gson().fromJson(result, CancelGuanZhuBean::class.java)
                        if (bean != null) {
                            if (bean.isState()) {
                                ToastUtil.show(
                                    this@PersonalCenterActivity, "取消成功"
                                )
                                if (tv_gz != null) {
                                    tv_gz.isSelected = false
                                    tv_gz.setText(R.string.guanzhu)
                                    updateAttentionListR(uid!!, this@PersonalCenterActivity)
                                }

                            }
                        }
                    }
                }


                override fun Failure(obj: Any) {
                    if (tv_gz != null) {

                        tv_gz.isClickable = true
                    }
                }

                override fun otherData(result: String?) {
                    if (tv_gz != null) {
                        tv_gz.isClickable = true
                    }
                }

            })
    }

    /**
     * Follows uid and reads the reply as raw text. The part after the first occurrence of uid, cut
     * at the next "}", decides the label. Example: uid "42" and reply {"42":2} leave ":2, which
     * has no "1", so the button shows hxyiguanzhu. A reply without uid only re-enables the button.
     */
    fun attention(userInfo: UserInfo) {
        val userid = userInfo.getUserid();
        DataInvokeUtil.postGuanzhu(
            userid.toLong(),
            uid,
            object : LoadNetworkBack<String?> {
                override fun Suceess(result: String?) {
                    tv_gz.isClickable = true
                    if (!TextUtils.isEmpty(result)) {
                        if (result!!.contains(uid!!)) {
                            val mess = result.split(uid!!)[1]
                            val statu = mess.split("}")[0]
                            if (statu.contains("1")) {
                                tv_gz.isSelected = true
                                tv_gz.setText(R.string.yiguanzhu)

                                updateAttentionListA(uid!!,this@PersonalCenterActivity)
                            } else {
                                tv_gz.isSelected = true
                                tv_gz.setText(R.string.hxyiguanzhu)
                                updateAttentionListA(uid!!,this@PersonalCenterActivity)
                            }
                        }
                    }
                }

                override fun Failure(obj: Any) {
                    tv_gz.isClickable = true
                }

                override fun otherData(result: String?) {
                    tv_gz.isClickable = true
                }
            })
    }

    /**
     * Highlights the works tab at startup and wires the tab headers, the edit button and the
     * follow or fan lists. On one's own profile the later switch to page 1 re-highlights through
     * onPageSelected.
     */
    private fun onMyClick() {
        tabNone()
        tab_works.setTextColor(Color.parseColor("#333333"))
        tab_works.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

        tv_works_num.setTextColor(Color.parseColor("#333333"))
        v_works.visibility = View.VISIBLE

        co_works.setOnClickListener {
            tabNone()
            bottom_viewPager.currentItem = 0
            tab_works.setTextColor(Color.parseColor("#333333"))
            tab_works.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

            tv_works_num.setTextColor(Color.parseColor("#333333"))
            v_works.visibility = View.VISIBLE
        }
        // The favourites header moves the pager only on one's own profile; otherwise it just
        // restyles the header.
        co_like.setOnClickListener {
            tabNone()
            if (center) {
                bottom_viewPager.currentItem = 1
            }

            tab_like.setTextColor(Color.parseColor("#333333"))
            tab_like.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

            tab_like_num.setTextColor(Color.parseColor("#333333"))
            v_like.visibility = View.VISIBLE
        }
        // The praise tab is page 2 on one's own profile and page 1 otherwise, matching the tab
        // list order in tabInit.
        co_hz.setOnClickListener {
            tabNone()
            if (center) {
                bottom_viewPager.currentItem = 2
            } else {
                bottom_viewPager.currentItem = 1
            }

            tab_hz.setTextColor(Color.parseColor("#333333"))
            tab_hz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

            v_hz.visibility = View.VISIBLE
        }
        co_pl.setOnClickListener {
            tabNone()
            if (center) {
                bottom_viewPager.currentItem = 3
            } else {
                bottom_viewPager.currentItem = 2
            }

            tab_pl.setTextColor(Color.parseColor("#333333"))
            tab_pl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

            v_pl.visibility = View.VISIBLE
        }
        // Opens the edit screen only once the own-profile response has arrived, and passes it as
        // JSON under "user_pk".
        tv_edit.setOnClickListener {
            if (userInfoPK != null) {
                val intent = Intent()
                intent.setClass(this@PersonalCenterActivity, EditActivity::class.java)
                intent.putExtra("user_pk", Gson().toJson(userInfoPK))
                startActivity(intent)
            }
        }

        // The following and fans lists open only from one's own profile. type 1 opens the
        // following list and type 2 opens the fans list, each for uid.
        if (center) {
            lin_gz.setOnClickListener {
                val intent = Intent()
                intent.setClass(this@PersonalCenterActivity, GZFSActivity::class.java)
                intent.putExtra("user_id", uid)
                intent.putExtra("tv_title", "关注")
                intent.putExtra("type", 1)
                startActivity(intent)
            }

            lin_fs.setOnClickListener {
                val intent = Intent()
                intent.setClass(this@PersonalCenterActivity, GZFSActivity::class.java)
                intent.putExtra("user_id", uid)
                intent.putExtra("type", 2)
                intent.putExtra("tv_title", "我的粉丝")
                startActivity(intent)
            }
        }
    }

    /**
     * Resets every tab header to the unselected look: grey text, 16sp and a hidden indicator.
     * Callers then highlight one tab. Unread dots are not touched here.
     */
    private fun tabNone() {
        tab_works.setTextColor(Color.parseColor("#777777"))
        tab_works.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        tv_works_num.setTextColor(Color.parseColor("#777777"))
        v_works.visibility = View.GONE

        tab_like.setTextColor(Color.parseColor("#777777"))
        tab_like.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        tab_like_num.setTextColor(Color.parseColor("#777777"))
        v_like.visibility = View.GONE

        tab_hz.setTextColor(Color.parseColor("#777777"))
        tab_hz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        v_hz.visibility = View.GONE

        tab_pl.setTextColor(Color.parseColor("#777777"))
        tab_pl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        v_pl.visibility = View.GONE
    }

    /**
     * One's own profile gets the edit button, the favourites tab and a menu whose icon_pk item
     * opens a PKDialog. There, shot runs action1Click and album runs action2Click and then closes
     * the dialog. Other profiles hide the comment header.
     */
    fun initView() {

        if (center) {
            tv_edit.visibility = View.VISIBLE
            co_like.visibility = View.VISIBLE
            toolbar.inflateMenu(R.menu.pk)
            toolbar.setOnMenuItemClickListener { item: MenuItem ->
                if (item.itemId == R.id.icon_pk){
                    dialog = PKDialog(this, 1, object : PKOnClickListener {
                        override fun shot() {
                            action1Click()
                        }

                        override fun album() {
                            action2Click()
                            dialog?.dismiss()
                        }
                    })
                    dialog?.show()
                }

                // Returning false reports the menu click as not consumed.
                false
            }
        } else {
            co_pl.visibility = View.GONE
        }


    }
    /**
     * The toolbar fades from clear to a solid background as the header collapses. The name shows
     * only when the header is fully collapsed.
     */
    private  fun appbarLayoutListener() {
        appbarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, i: Int ->
                val absI = abs(i)
                when {
                    // When totalScrollRange is 0, absI is also 0, so this branch runs and the
                    // division below never sees a zero range.
                    absI == appBarLayout.totalScrollRange -> {
                        //折叠态
                        toolbar.background = resources.getDrawable(R.drawable.personal_center_bg)
                        tv_name.visibility = View.VISIBLE
                    }
                    else -> {
                        //展开态
                        val num = absI * 100 / appBarLayout.totalScrollRange
                        val stringNum: String = if (num < 10) {
                            "0$num"
                        } else {
                            "" + num
                        }
                        toolbar.setBackgroundColor(Color.parseColor("#${stringNum}ffffff"))
                        tv_name.visibility = View.GONE
                    }
                }
            }
        )
    }
    /**
     * Closes the dialog and, if camera or audio permission is missing, asks for both with request
     * code 10001.
     */
    fun action1Click() {
        dialog?.dismiss()
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            dialog?.dismiss()
        } else {
            EasyPermissions.requestPermissions(
                this,
                "请授予权限，否则影响部分使用功能",
                10001,
                *permissions
            )
        }
    }

    /**
     * With both storage permissions granted, opens the system picker for videos with request code
     * 10, which onActivityResult handles. Otherwise it asks for them with code 10002.
     */
    fun action2Click() {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "video/*"
            intent.addCategory(Intent.CATEGORY_DEFAULT)

            startActivityForResult(intent, 10)
        } else {
            EasyPermissions.requestPermissions(
                this,
                "请授予存储权限，否则无法发布拍客",
                10002,
                *permissions
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 carries a PictureSelector multi-selection, which replaces the current
        // imageList.
        if (requestCode == 1) {
            imageList.clear()
            buildLocalMediaList(PictureSelector.obtainMultipleResult(data), imageList)
        }
        // Codes 10 and 2 carry one picked video URI. Cancelled or empty results are ignored.
        if (requestCode == 10 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data?.data != null) {
                val uri: Uri = data.data!!
                queryVideoInfo(uri)
            }
        }

    }

    /**
     * Resolves the picked URI to a file path through the Video DATA column and saves its frame at
     * time 0 as a cover. It then calls go2Publish. If any step throws, it retries through
     * getRealPathFromURI and prints both exceptions if the retry fails too.
     */
    private fun queryVideoInfo(uri: Uri) {

        try {
            val thumbs = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA)
            val cursor = contentResolver?.query(uri, thumbs, null, null, null)
            if (cursor != null) {
                cursor.use {
                    // Only the first row is read; a picker URI points at a single item.
                    cursor.moveToFirst()
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                    videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))

                    val mmr = MediaMetadataRetriever()
                    try {
                        mmr.setDataSource(videoPath)
                        // getFrameAtTime takes microseconds, so 0 asks for a frame at the very
                        // start of the video.
                        thumbnails = mmr.getFrameAtTime(0)
                        // The cover is saved under a name built from the current time in
                        // milliseconds.
                        thumbnailPath = BitmapUtil.saveMyBitmap(
                            thumbnails,
                            System.currentTimeMillis().toString()
                        )
                    } finally {
                        // The retriever is released once the frame has been saved or reading fails.
                        mmr.release()
                    }
                }
            }
            go2Publish()
        } catch (e: Exception) {
            try {
                // The fallback reads the path through the Images DATA column. A null path throws
                // here, which lands in the inner catch.
                videoPath = getRealPathFromURI(uri)!!
                val mmr = MediaMetadataRetriever()
                try {
                    mmr.setDataSource(videoPath)
                    thumbnails = mmr.getFrameAtTime(0)
                    thumbnailPath = BitmapUtil.saveMyBitmap(
                        thumbnails,
                        System.currentTimeMillis().toString()
                    )
                } finally {
                    mmr.release()
                }
                go2Publish()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            e.printStackTrace()
        }
    }

    /**
     * Returns the DATA column of the first row, or null when the query returns no rows. The cursor
     * is closed before returning.
     */
    fun getRealPathFromURI(contentUri: Uri?): String? {
        val proj = arrayOf<String>(MediaStore.Images.Media.DATA)
        val cursor = contentResolver?.query(contentUri!!, proj, null, null, null)
        var filePath: String? = null
        if (cursor!!.moveToFirst()) {
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            filePath = cursor.getString(column_index)
        }
        cursor.close()
        return filePath
    }

    fun go2Publish() {
        // size type 3: megabytes
        val fileSize = FileSizeUtil.getFileOrFilesSize(videoPath, 3)

        Log.e("fileSize", fileSize.toString())

        // Videos over 1024 in the unit from type 3 are refused with a toast. Example: 1024.5 is
        // rejected, and exactly 1024 is sent on.
        if ( fileSize > 1024) {

            ToastUtil.show(this, "上传视频超过大小限制")

        } else {
            val intent = Intent(this, BaoLiaoPKActivity::class.java)
            intent.putExtra("videoPathPk", videoPath)
            // The cover extra is left out when no thumbnail path was saved.
            if (!TextUtils.isEmpty(thumbnailPath)) {
                intent.putExtra(
                    "videoCoverPk",
                    thumbnailPath
                )
            }

            // Width and height are sent as the fixed value 100 with an empty catalogId, not read
            // from the video.
            intent.putExtra("videoWidth",100)
            intent.putExtra("videoHeight", 100)
            intent.putExtra("catalogId", "")
            startActivity(intent)
        }
    }

    /**
     * Wraps each picked item in LocalMediaWithState and appends it to videoList without clearing
     * it. A null or empty selection returns early and leaves the list unchanged.
     */
    protected fun buildLocalMediaList(
        mediaList: List<LocalMedia>?,
        videoList: MutableList<LocalMediaWithState>
    ) {
        val stringList = ArrayList<String>()
        if (mediaList == null || mediaList.size == 0) return
        for (media in mediaList) {
            videoList.add(LocalMediaWithState(media))
            stringList.add(media.path)
        }
        val size = stringList.size
    }

    /**
     * Shows or hides layout_delete, the bar that holds the cancel and delete buttons wired in
     * tabInit.
     */
    fun setDeleteLayoutVisibility(visibility: Boolean) {
        if (visibility) {
            findViewById<LinearLayout>(R.id.layout_delete).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.layout_delete).visibility = View.GONE
        }
    }
    /**
     * Delivered on the main thread. Events arriving after finish, or carrying another user's id,
     * are ignored; an event without an id is the signed-in user's own edit. A null field leaves its view as is, and a sex of "不展示" hides the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAvatarURL(userEdit: UserEdit) {
        // A finishing activity's views are not updated.
        if (isFinishing) {
            return
        }
        // The event's id, or the signed-in user's id when there is none, must equal the shown uid.
        // Example: an edit with a null id on someone else's page is dropped.
        if ((userEdit.id ?: UserInfo.getUserInfo(this).userid) != uid) {
            return
        }
        val avatarURL = userEdit.avatarURL
        val sex = userEdit.sex
        val nickname = userEdit.nickname
        val intro = userEdit.intro
        val path = userEdit.path
        val bitmap = userEdit.bg

        // A new avatar uses the same head_icon fallback as the first load.
        if (avatarURL != null) {
            val error = resources.getDrawable(R.mipmap.head_icon)
            GlideUtils.loadUrl(avatarURL, img_head, null, error, false, true)
        }
        if (sex != null) {
            tv_sex.visibility = View.VISIBLE
            when (sex) {
                "女" -> {
                    tv_sex.text = "女"
                    val drawable = resources.getDrawable(R.mipmap.girl)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_sex.setCompoundDrawables(drawable, null, null, null)

                }
                "男" -> {
                    tv_sex.text = "男"
                    val drawable = resources.getDrawable(R.mipmap.man)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_sex.setCompoundDrawables(drawable, null, null, null)

                }
                "不展示" -> tv_sex.visibility = View.GONE
            }
        }
        if (nickname != null) {
            // The app bar listener sets the name's visibility again on its next offset change.
            tv_name.visibility = View.VISIBLE
            tv_name.text = nickname
        }
        if (intro != null) {
            tv_intro.visibility = View.VISIBLE
            tv_intro.text = "简介：$intro"
        }
        if (path != null) {
            tv_path.visibility = View.VISIBLE
            tv_path.text = path
        }

        // The background URL is loaded only when it is non-null and non-empty.
        if (bitmap != null && bitmap != ""){
            GlideUtils.loadUrl(bitmap,bg)
        }
    }

    /**
     * An inner class, so it reads the activity's current fragments list. Its item count follows
     * that list, and each position returns the instance already built in tabInit.
     */
    inner class BottomFragmentPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return fragments!!.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments!![position]
        }
    }

}
