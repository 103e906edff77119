/*
 * Collects and submits a verification request, in personal or enterprise mode, chosen by the
 * "isPerson" intent extra. onCreate reads the matching type list from the intent. It then runs
 * initUi to wire listeners, pickers and the submit-result observer, and initEnterpriseUi to show
 * or hide the organisation sections. For a logged-in user whose status is not 1, it also fetches
 * existing media info to pre-fill the form. setCanEdit then locks the form when "canEdit" is
 * false. submit validates fields in a fixed order and builds a text map and a file-path map for
 * AuthViewModel.joinSpider; the joinResultData observer restores the button and finishes with
 * RESULT_OK on success.
 */
package com.fenralia.app.appfactory.activity.auth

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.dialog.ColumnWheelDialog
import com.fenralia.app.appfactory.viewmodel.AuthViewModel
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.pay.toast
import com.fenralia.app.newsmodule.utils.PictureAndVideoSelectUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.model.SpiderAuthTypeData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.lanmelor.details.been.info.SelfMediaInfoMode

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource

/**
 * Views are never cached in fields; every access calls findViewById again on the layout given by
 * getLayoutResID.
 */
class AuthActivity : BaseBackActivity() {
    /**
     * Assigned only in initUi after the login check; for a logged-out user it stays null, so every
     * ?. call on it does nothing and no submit result is ever observed.
     */
    var authViewModel: AuthViewModel? = null
    /**
     * Index of the chosen type in whichever of person or business is loaded. It is set to 0 for
     * the default entry, by the type picker callback, or by the server match in onNext, and submit
     * reads it with get(position).
     */
    private var position = 0
    /**
     * Filled from the intent only when isPerson is false, so in personal mode it stays null.
     */
    private var business: ArrayList<SpiderAuthTypeData.Bus>? = null
    /**
     * Filled from the intent only when isPerson is true; at most one of person and business is
     * loaded.
     */
    private var person: ArrayList<SpiderAuthTypeData.Person>? = null
    private var isPerson = true
    /**
     * Loading overlay, shown while a submit is pending and hidden by the joinResultData observer.
     */
    private var loadView: View? = null
    /**
     * Created in initUi after the login check; one instance serves all three image pickers.
     */
    lateinit var pictureAndVideoSelectUtils: PictureAndVideoSelectUtils
    /**
     * Empty until an image is chosen; submit treats an empty path as "not chosen".
     */
    var sfzFacePath = ""
    var sfzFangPath = ""
    /**
     * Required only in enterprise mode, where checkCompany rejects an empty value.
     */
    var checkProvePath = ""

    private var canEdit = true
    /**
     * Recomputed at the end of onCreate; it decides whether ID images are required and sent.
     */
    private var needUserIdCard = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.setLightMode(this)

        // A missing extra defaults to personal mode and an editable form.
        isPerson = intent.getBooleanExtra("isPerson", true)
        canEdit = intent.getBooleanExtra("canEdit", true)
        //isPerson = true/false,判断是个人认证还是企业认证
        if (isPerson) {
            person = intent.getParcelableArrayListExtra("person")
        } else {
            business = intent.getParcelableArrayListExtra("business")
            // Only an empty list triggers this; a null list (extra absent) passes. finish() does
            // not return, so initUi and the rest of onCreate still run.
            if (business?.isEmpty() == true) {
                toast(this, "类型获取失败！暂时不能进行企业认证")
                finish()
            }
        }

        // initUi must run first: it sets the personal title, and initEnterpriseUi then overrides
        // it in enterprise mode.
        initUi()
        initEnterpriseUi()

        //UserInfo包含个人登陆后的个人信息
        val userInfo = UserInfo.getUserInfo(this)
        // Pre-fill runs only for a logged-in user whose status is not 1; the form otherwise keeps
        // the defaults from initUi.
        if (userInfo.isLogin && userInfo.status != 1) {


            ToastUtil.showGrayCustomView(this, "为了保护隐私，部分敏感信息不予展示！", Color.GRAY)

            // The response is parsed into SelfMediaInfoMode by the fastJson transform, then
            // scheduled by RxUtils before reaching the observer.
            DataInvokeUtil.getLanmeLorApi()
                    .getSelfMediaNumberInfo(userInfo.spider_userid, userInfo.access_token)
                    .compose(TransUtils.fastJSonTransform(SelfMediaInfoMode::class.java))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(object : Observer<SelfMediaInfoMode> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: SelfMediaInfoMode) {

                            // Matches the server's authorTypeId against each entry after trimming
                            // both sides, so " 12" and "12 " match. A null server id never
                            // matches. The first match sets the label and position, and break
                            // stops the scan.
                            business?.let {

                                for (bus in it) {
                                    if (bus.authorTypeId.trim() == t.data?.meta?.attribute?.authorTypeId?.trim()) {
                                        findViewById<TextView>(R.id.tv_type).text = bus.authorTypeName
                                        position =
                                                if (business!!.indexOf(bus) >= 0) business!!.indexOf(bus) else 0
                                        break
                                    }
                                }
                            }

                            //这里是判断个人认证返回的数据，进行处理
                            person?.let {
                                for (p in it) {
                                    if (p.authorTypeId.trim() == t.data?.meta?.attribute?.authorTypeId?.trim()) {
                                        findViewById<TextView>(R.id.tv_type).text = p.authorTypeName
                                        position = if (it.indexOf(p) >= 0) it.indexOf(p) else 0
                                        break
                                    }
                                }
                            }

                            Glide.with(this@AuthActivity).load(userInfo.avatar).into(findViewById<CircleImageView>(R.id.image_user_icon))
                            findViewById<TextView>(R.id.tv_user_nick_name).text = userInfo.nickname
                            var text: EditText = findViewById(R.id.ed_introduction)
                            text?.setText(t.data?.meta?.description)
                            findViewById<EditText>(R.id.ed_description).setText(t.data?.meta?.attribute?.depiction)
                            // Each onNext registers one more observer, which receives the server
                            // model together with the activity.
                            authViewModel?.subscribeItems?.observe(
                                    this@AuthActivity,
                                    SubscribeItemsObserver(t, this@AuthActivity)
                            )
                            findViewById<EditText>(R.id.ed_company_name).setText(t.data?.meta?.attribute?.companyName)
                            findViewById<EditText>(R.id.ed_company_address).setText(t.data?.meta?.attribute?.companyAddress)
                            findViewById<EditText>(R.id.ed_org_code).setText(t.data?.meta?.attribute?.creditCode)
                            findViewById<EditText>(R.id.ed_operator_name).setText(t.data?.meta?.attribute?.realName)
                            findViewById<EditText>(R.id.ed_identification_number).setText(t.data?.meta?.attribute?.idCard)
                            findViewById<EditText>(R.id.ed_phone_number).setText(t.data?.meta?.attribute?.realPhone)
                            findViewById<EditText>(R.id.ed_email).setText(t.data?.meta?.attribute?.authorEmail)
                            // Shows a fixed drawable instead of a stored letter image;
                            // checkProvePath stays empty, so an enterprise resubmit still needs a
                            // new letter image picked.
                            findViewById<ImageView>(R.id.image_letter).setImageResource(R.drawable.auth_letter)

                        }

                        // Failures are ignored; the form simply keeps what initUi set.
                        override fun onError(e: Throwable) {

                        }

                        override fun onComplete() {

                        }
                    })
        }

        // Must run after initUi: setOnClickListener makes a view clickable again, so disabling
        // clicks earlier would be undone by initUi.
        setCanEdit()
        // Enterprise mode always needs the ID images. In personal mode they are needed unless the
        // server flag is_hidden_join_spider_idcard is true: isPerson=true with the flag true gives
        // false, and any other case gives true.
        needUserIdCard = !isPerson || !AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.is_hidden_join_spider_idcard
        if (!needUserIdCard) {
            findViewById<ConstraintLayout>(R.id.const_user_id_card_container).visibility = View.GONE
        }
    }

    /**
     * Applies canEdit to every input. When it is false, the submit button turns gray, empty fields
     * show the privacy hint, the letter image gives way to the letter tip, and both ID images
     * reset to their empty drawables.
     */
    private fun setCanEdit() {
        findViewById<TextView>(R.id.tv_type).isClickable = canEdit
        findViewById<EditText>(R.id.ed_introduction).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_description).isFocusable = canEdit
        findViewById<TextView>(R.id.tv_tag).isClickable = canEdit
        findViewById<EditText>(R.id.ed_company_name).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_company_address).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_org_code).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_operator_name).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_identification_number).isFocusable = canEdit
        findViewById<ImageView>(R.id.img_card_zheng).isClickable = canEdit
        findViewById<ImageView>(R.id.img_card_fang).isClickable = canEdit
        findViewById<EditText>(R.id.ed_phone_number).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_email).isFocusable = canEdit
        findViewById<ImageView>(R.id.image_letter).isClickable = canEdit
        findViewById<TextView>(R.id.tv_submit).isClickable = canEdit
        if (!canEdit) {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.bg_gray_radius16)
            findViewById<EditText>(R.id.ed_introduction).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_description).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_company_name).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_company_address).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_org_code).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_operator_name).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_identification_number).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_phone_number).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_email).hint = "隐私保护，该数据不显示"
            findViewById<ImageView>(R.id.image_letter).visibility = View.GONE
            findViewById<EditText>(R.id.ed_letter_tip).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_card_zheng).setImageResource(R.drawable.sfz_face_empty)
            findViewById<ImageView>(R.id.img_card_fang).setImageResource(R.drawable.sfz_fang_empty)
        }
    }

    /**
     * Returns early for a logged-out user, leaving no listeners, no view model and no image
     * picker; setCanEdit still runs afterwards in onCreate.
     */
    private fun initUi() {
        setTitle("个人认证")
        val userInfo = UserInfo.getUserInfo(this)
        if (!userInfo.isLogin) return
        loadView = findViewById(R.id.loadingLayout)
        // The empty listener consumes taps on the overlay, so views beneath it cannot be used
        // while a submit is pending.
        loadView?.setOnClickListener { }
        // Color value 0 is fully transparent, so the overlay blocks touches without tinting the
        // screen.
        loadView?.apply { backgroundColor = 0 }
        loadView?.visibility = View.GONE
        authViewModel = ViewModelProvider(this).get(AuthViewModel::class.java)
        // Every result re-enables and recolours the submit button and hides the overlay. Only a
        // non-null result with isState true counts as success; anything else shows the error
        // description.
        authViewModel?.joinResultData.also { it?.observe(this, {
            findViewById<TextView>(R.id.tv_submit).isClickable = true
            findViewById<TextView>(R.id.tv_submit).backgroundResource = R.drawable.bg_red_radius24
            loadView?.visibility = View.GONE
            if (it != null && it.isState) {
                toast(this, "提交成功!")
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                toast(this, it?.error?.description.toString())
            }
        })
        }
        GlideUtils.loadUrl(userInfo.avatar, findViewById<CircleImageView>(R.id.image_user_icon))
        findViewById<TextView>(R.id.tv_user_nick_name).text = userInfo.nickname
        findViewById<EditText>(R.id.ed_introduction).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows characters typed against 100; typing "hello" shows "5/100".
                // Nothing here stops longer input.
                val len = if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_introduction)?.text)
                ) 0 else findViewById<EditText>(R.id.ed_introduction)?.text!!.length
                findViewById<TextView>(R.id.tv_introduction_number)?.text = "$len/100"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        findViewById<EditText>(R.id.ed_description).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Same counter for the description, against 120.
                val len = if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_description)?.text)
                ) 0 else findViewById<EditText>(R.id.ed_description)?.text!!.length
                findViewById<TextView>(R.id.tv_description_num)?.text = "$len/120"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Tags are requested up front, so the tag picker usually already has values when first
        // opened.
        authViewModel?.getTags(userInfo.access_token)
        findViewById<TextView>(R.id.tv_tag).setOnClickListener {
            // The tag property holds the last picked index as an Int; before any pick it is null
            // and the wheel starts at 0.
            val pos = if (findViewById<TextView>(R.id.tv_tag).tag == null) 0 else findViewById<TextView>(
                R.id.tv_tag
            ).tag as Int
            // Opens with an empty wheel if tags have not arrived yet; the callback stores both the
            // text and the index, and submit needs both.
            val dialog = ColumnWheelDialog(this, if (authViewModel?.tags?.value == null) arrayOf()
            else run {
                authViewModel?.tags?.value!!.toTypedArray()
            }, pos, AppFactoryGlobalConfig.getAppServerConfigInfo(this).mainColor) { index, value ->
                findViewById<TextView>(R.id.tv_tag).text = value
                findViewById<TextView>(R.id.tv_tag).tag = index
            }
            // Tags that arrive after the dialog opened are pushed into it, but only while it is
            // still showing.
            if (authViewModel?.tags?.value == null) {
                authViewModel?.tags?.observe(this) {
                    if (dialog.isShowing) {
                        dialog.setValues(authViewModel?.tags!!.value!!.toTypedArray())
                    }
                }
            }
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_type).setOnClickListener {
            // Lists business names when that list exists, otherwise person names, otherwise
            // nothing. The wheel starts at the current position, and the pick updates position for
            // submit.
            val dialog = ColumnWheelDialog(this, if (business == null) {
                if (person == null) arrayOf()
                else {
                    val list = ArrayList<String>()
                    for (p in person!!) {
                        list.add(p.authorTypeName)
                    }
                    list.toTypedArray()
                }
            } else {
                val list = ArrayList<String>()
                for (bus in business!!) {
                    list.add(bus.authorTypeName)
                }
                list.toTypedArray()
            }, position, AppFactoryGlobalConfig.getAppServerConfigInfo(this).mainColor) { index, value ->
                findViewById<TextView>(R.id.tv_type).text = value
                position = index
            }
            dialog.show()
        }
        // Defaults the type to the first entry of whichever list is loaded, keeping position at 0
        // in step with the label.
        if (business != null && !business!!.isEmpty()) {
            findViewById<TextView>(R.id.tv_type).text = business!![0]?.authorTypeName
            position = 0
        }
        if (person != null && !person!!.isEmpty()) {
            findViewById<TextView>(R.id.tv_type).text = person!![0]?.authorTypeName
            position = 0
        }


        // All three image views share this one helper. Each click swaps in the listener for its
        // own target and clears earlier data before checkPermission, so a result goes to the view
        // tapped last.
        pictureAndVideoSelectUtils = PictureAndVideoSelectUtils(this, 1)
        findViewById<ImageView>(R.id.img_card_zheng).setOnClickListener {
            pictureAndVideoSelectUtils?.setSelectResultListener(SfzFaceSelectListener(this))
            pictureAndVideoSelectUtils?.clearData()
            pictureAndVideoSelectUtils?.checkPermission(1, this)

        }
        findViewById<ImageView>(R.id.img_card_fang).setOnClickListener {
            pictureAndVideoSelectUtils?.setSelectResultListener(SfzFangSelectListener(this))
            pictureAndVideoSelectUtils?.clearData()
            pictureAndVideoSelectUtils?.checkPermission(1, this)
        }
        findViewById<ImageView>(R.id.image_letter).setOnClickListener {
            pictureAndVideoSelectUtils?.setSelectResultListener(CheckProveSelectListener(this))
            pictureAndVideoSelectUtils?.clearData()
            pictureAndVideoSelectUtils?.checkPermission(1, this)
        }


        // Submission only starts here; the result comes back through joinResultData, observed
        // above.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            submit()
        }
    }

    /**
     * Enterprise mode shows the organisation name, address, code and letter sections; personal
     * mode hides them. The type section is visible in both.
     */
    private fun initEnterpriseUi() {
        if (!isPerson) {
            setTitle("企业认证")
            findViewById<ConstraintLayout>(R.id.cons_mechanism_name_container).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cons_mechanism_address_container).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cons_mechanism_code_container).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cons_letter_container).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cons_type_container).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cons_mechanism_name_container).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cons_mechanism_address_container).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cons_mechanism_code_container).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cons_letter_container).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cons_type_container).visibility = View.VISIBLE
        }
    }

    /**
     * The image helper gets the result first; super is called only when the helper reports it did
     * not handle it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (pictureAndVideoSelectUtils?.onActivityResult(requestCode, resultCode, data)!!) {
            Log.d(TAG, "onActivityResult deal by pictureAndVideoSelectUtils")
            return;
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Checks, in order: login, spider_userid, tag, introduction, description, operator name, ID
     * number, phone, email, company fields, then ID images. Each failure toasts and returns before
     * any request. On success, the button is disabled and the overlay shown until the observer
     * fires.
     */
    private fun submit() {
        val userInfo = UserInfo.getUserInfo(this)
        if (!userInfo.isLogin) return
        if (TextUtils.isEmpty(userInfo.spider_userid)) {
            toast(this, "spider userid 不能为空")
            return
        }

        val map = HashMap<String, Any>()
        map["spider_userid"] = userInfo.spider_userid
        map["nickname"] = userInfo.nickname
        // position must be a valid index into the loaded list for the current mode.
        map["author_typeid"] = if (isPerson) person?.get(position)!!.authorTypeId else business?.get(position)!!.authorTypeId

        // A tag counts as chosen only when the label is non-blank and an index is stored;
        // otherwise the final else asks the user to pick one.
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_tag).text.trim()) && findViewById<TextView>(R.id.tv_tag).tag != null) {
            if (findViewById<TextView>(R.id.tv_tag).tag != null) {
                val tag = findViewById<TextView>(R.id.tv_tag).tag as Int
                // The index picked from the tags list is used on subscribeItems, so both lists
                // must hold items in the same order.
                map["author_tagid"] = authViewModel?.subscribeItems?.value?.get(tag)!!.authorTagId //标签
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_introduction).text.toString())) {
                toast(this, "请输入简介")
                return
            }

            map["description"] = findViewById<EditText>(R.id.ed_introduction).text.toString() //简介

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_description).text.toString())) {
                toast(this, "请输入描述")
                return
            }

            map["account_introduction"] = findViewById<EditText>(R.id.ed_description).text.toString() //描述
            // The avatar is sent as the stored user value; no image is uploaded for it.
            map["avatar"] = userInfo.avatar //头像

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_operator_name).text.toString())) {
                toast(this, "请输入运营者姓名")
                return
            }

            map["real_name"] = findViewById<EditText>(R.id.ed_operator_name).text.toString()
            // The ID number must be non-empty and pass Utility.isIDNumber even when needUserIdCard
            // is false; otherwise the matching else shows its toast.
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.ed_identification_number).text.toString()) && Utility.isIDNumber(findViewById<EditText>(R.id.ed_identification_number).text.toString())) {
                map["idcard"] = findViewById<EditText>(R.id.ed_identification_number).text.toString()

                if (!Utility.isMobileNO(findViewById<EditText>(R.id.ed_phone_number).text.toString())) {
                    toast(this, "请输入正确的手机号码")
                    return
                }

                map["real_phone"] = findViewById<EditText>(R.id.ed_phone_number).text.toString()
                // An empty or malformed email gets the same prompt.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_email).text.toString()) || !Utility.isEmail(
                                findViewById<EditText>(R.id.ed_email).text.toString()
                        )
                ) {
                    toast(this, "请输入邮箱")
                    return
                }

                map["author_email"] = findViewById<EditText>(R.id.ed_email).text.toString()

                val pathMap = HashMap<String, String>()
                // checkCompany returns true only after it has shown its own toast. In personal
                // mode it adds nothing and returns false.
                if (checkCompany(map, pathMap)) return

                // Image paths are required only when needUserIdCard is true; an empty path is
                // still put into pathMap here.
                if (TextUtils.isEmpty(sfzFacePath) && needUserIdCard) {
                    toast(this, "请选身份证正面照")
                    return
                }
                pathMap["idcard_positive"] = sfzFacePath

                if (TextUtils.isEmpty(sfzFangPath) && needUserIdCard) {
                    toast(this, "请选身份证反面照")
                    return
                }
                pathMap["idcard_other_side"] = sfzFangPath

                // The text map carries empty values for the image keys, while the files travel
                // separately in pathMap.
                map["idcard_positive"] = ""
                map["idcard_other_side"] = ""
                // Without the ID-card requirement, the possibly empty image paths are dropped, so
                // no file entries are sent for them.
                if (!needUserIdCard) {
                    pathMap.remove("idcard_positive")
                    pathMap.remove("idcard_other_side")
                }

                authViewModel?.joinSpider(
                        map,
                        pathMap,
                        userInfo.spider_userid,
                        resources.getString(R.string.tenantid),
                        AppFactoryGlobalConfig.getAppServerConfigInfo(this).spider,
                        this
                )

                // Blocks repeat submits until the joinResultData observer turns the button back
                // on.
                findViewById<TextView>(R.id.tv_submit).isClickable = false
                findViewById<TextView>(R.id.tv_submit).backgroundResource = R.drawable.bg_gray_radius16
                loadView?.visibility = View.VISIBLE
            } else {
                toast(this, "请输入运营者身份证号")
                return
            }
        } else {
            toast(this, "请选择标签")
            return
        }
    }

    /**
     * Enterprise only: the name, address and credit code must be non-empty, and a letter image
     * must be chosen. Each value is added as it passes, and the first missing one stops with a
     * toast and true.
     */
    private fun checkCompany(map: HashMap<String, Any>, pathMap: HashMap<String, String>): Boolean {
        if (!isPerson) {
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_company_name).text.toString())) {
                toast(this, "请输入机构名称")
                return true
            }

            map["company_name"] = findViewById<EditText>(R.id.ed_company_name).text.toString()
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_company_address).text.toString())) {
                toast(this, "请输入机构地址")
                return true
            }

            map["company_address"] = findViewById<EditText>(R.id.ed_company_address).text.toString()
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_org_code).text.toString())) {
                toast(this, "请输入机构信用代码")
                return true
            }
            map["credit_code"] = findViewById<EditText>(R.id.ed_org_code).text.toString()
            if (TextUtils.isEmpty(checkProvePath)) {
                toast(this, "请选择入住公函")
                return true
            }
            // The letter goes into pathMap, so it is sent as a file rather than as text.
            pathMap["check_prove"] = checkProvePath
        }
        return false
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_auth
    }
}
