/*
 * An Android screen where the signed-in user edits their profile: avatar, background image, sex,
 * birthday, region, nickname and intro. onCreate draws the content under the status bar. It then
 * runs initDate, initView and onMyClick in that order: the profile is decoded from the intent,
 * copied into the views, and each view gets a click handler. Image choices record their target in
 * isHead, launch the camera or a gallery picker, and come back through onActivityResult. That
 * method works out a file path and sends it to the avatar or background upload. Each upload or
 * field change talks to the server and, on success, updates the view and in most cases posts a
 * UserEdit event on EventBus.
 */
package com.fenralia.app.pk.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.gson.Gson
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.showLevel
import com.fenralia.app.pk.bean.BgImg
import com.fenralia.app.pk.bean.JsonBean
import com.fenralia.app.pk.bean.UserEdit
import com.fenralia.app.pk.bean.UserInfoPK
import com.fenralia.app.pk.dialog.PKDialog
import com.fenralia.app.pk.inter.PKOnClickListener
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.pk.utils.FileUtil
import com.fenralia.app.pk.utils.GetJsonDataUtil
import com.fenralia.app.pk.utils.ScreenUtils
import com.fenralia.app.pk.view.SelectBean
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.setMoAi
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.DeviceInfo
import com.fenralia.appcloud.project.gxapp.model.utils.DialogUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_edit.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

class EditActivity : AppCompatActivity() {
    /**
     * Decoded in initDate from the "user_pk" extra. Every read goes through safe calls, so a
     * missing profile leaves the views at their layout text.
     */
    private var userInfoPK: UserInfoPK? = null

    /**
     * The dialog currently open; each click builds a new one and stores it here so its listener
     * callbacks can dismiss it.
     */
    var pkDialog: PKDialog? = null

    /**
     * Region picker data built by initJsonData with matching indices. options2Items[i] holds the
     * city names of province options1Items[i], and options3Items[i][c] holds the areas of city c
     * in that province.
     */
    private var options1Items: MutableList<JsonBean> = java.util.ArrayList()
    private val options2Items = java.util.ArrayList<MutableList<String>>()
    private val options3Items = java.util.ArrayList<MutableList<MutableList<String>>>()

    /**
     * Which image the next camera or gallery result is for. It is set before the launch and read
     * only when onActivityResult gets a file, so it must be set before action1Click or
     * action2Click runs.
     */
    var isHead = false
    /**
     * On API 21 and up the layout extends under a transparent status bar; on API 19–20 the
     * translucent-status flag is used instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setMoAi(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView: View = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val localLayoutParams: WindowManager.LayoutParams = window.attributes
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or localLayoutParams.flags
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)
        toolbar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layoutParams = toolbar.layoutParams
                layoutParams.height = toolbar.measuredHeight + ScreenUtils.getStatusHeight(this@EditActivity)
                toolbar.layoutParams = layoutParams
            }
        })
        toolbar.setPadding(0, ScreenUtils.getStatusHeight(this), 0, 0)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // initDate must come before initView, because initView reads userInfoPK, which initDate
        // fills.
        initDate()
        initView()
        onMyClick()
    }

    private fun initDate() {
        // The province file is parsed off the main thread, so the picker lists may still be
        // empty if the area picker opens straight away.
        Thread(Runnable { initJsonData() }).start()
        val userData = intent.getStringExtra("user_pk")
        userInfoPK = Gson().fromJson(userData, UserInfoPK::class.java)
    }

    private fun initView() {
        // Placeholder drawable passed to GlideUtils.loadUrl together with the avatar URL from the
        // profile.
        val bitmap = resources.getDrawable(R.mipmap.head_icon)
        GlideUtils.loadUrl(userInfoPK?.data?.meta?.avatar, img_head, null, bitmap, false, true)

        // The level badge is set only when the profile carries a userLevel.
        userInfoPK?.data?.meta?.userLevel?.let { userLevel.showLevel(it) }

        tv_name.text = userInfoPK?.data?.meta?.nickname
        tv_intro.text = userInfoPK?.data?.meta?.intro

        // Sex codes -1, 1 and 2 map to "hidden", male and female labels. Any other value, null
        // included, leaves tv_sex unchanged.
        when (userInfoPK?.data?.meta?.sex) {
            -1 -> {
                tv_sex.text = "不展示"
            }
            1 -> {
                tv_sex.text = "男"
            }
            2 -> {
                tv_sex.text = "女"
            }
        }
        // Birthday and region text replace the layout text only when they are neither null nor
        // empty.
        if (userInfoPK?.data?.meta?.birthday != null && userInfoPK?.data?.meta?.birthday != "") {
            tv_date.text = userInfoPK?.data?.meta?.birthday
        }
        if (userInfoPK?.data?.meta?.mergerName != null && userInfoPK?.data?.meta?.mergerName != "") {
            tv_path.text = userInfoPK?.data?.meta?.mergerName
        }
    }

    private fun onMyClick() {
        // The avatar and background entries use the same flow, a camera dialog and then PKDialog
        // type 16. They differ only in the isHead value set before launching.
        img_head.setOnClickListener {
            DialogUtils.showCameraDialog(this) {
                pkDialog = PKDialog(this, 16, object : PKOnClickListener {
                    override fun shot() {
                        isHead = true
                        action1Click()
                        pkDialog?.dismiss()
                    }

                    override fun album() {
                        isHead = true
                        action2Click()
                        pkDialog?.dismiss()
                    }
                })
                pkDialog?.show()
            }
        }
        tv_bg.setOnClickListener {
            DialogUtils.showCameraDialog(this) {
                pkDialog = PKDialog(this, 16, object : PKOnClickListener {
                    override fun shot() {
                        isHead = false
                        action1Click()
                        pkDialog?.dismiss()
                    }

                    override fun album() {
                        isHead = false
                        action2Click()
                        pkDialog?.dismiss()
                    }
                })
                pkDialog?.show()
            }
        }
        // PKDialog type 17 returns a choice whose state is sent to the server and whose
        // categoryName becomes the label shown.
        tv_sex.setOnClickListener {
            pkDialog = PKDialog(this, 17, object : PKOnClickListener {
                override fun finish(datasBean: SelectBean.DatasBean) {
                    uploadSex(datasBean.state, datasBean.categoryName)
                    pkDialog?.dismiss()
                }
            })
            pkDialog?.show()
        }
        tv_date.setOnClickListener {
            // The picker opens on today. Its range runs from January 1, 1900 (month 0 is January
            // in Calendar) up to the current moment, and only the year, month and day columns are
            // shown.
            val selectedBeginDate: Calendar = Calendar.getInstance()
            val startDate: Calendar = Calendar.getInstance()
            val endDate: Calendar = Calendar.getInstance()
            startDate[1900, 0] = 1
            val pvTime = TimePickerBuilder(this@EditActivity, OnTimeSelectListener { date, v ->
                uploadDate(date)
            })
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setContentTextSize(18)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setDividerColor(Color.parseColor("#EEEEEE"))
                    .setDate(selectedBeginDate)
                    .setRangDate(startDate, endDate) //起始终止年月日设定
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false) //是否显示为对话框样式
                    .build()
            pvTime.show() //弹出时间选择器
        }
        tv_path.setOnClickListener {
            val pvOptions = OptionsPickerBuilder(this@EditActivity, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    // The region is sent as "province.city". For example, options1 = 0 and option2
                    // = 2 give the first province's name, a dot, then its third city. If the lists
                    // are still empty, both parts are "" and the string is ".".
                    val opt1tx = if (options1Items.size > 0) options1Items[options1].pickerViewText else ""
                    var opt2tx = ""
                    if (options2Items.size > 0 && options2Items[options1].size > 0) {
                        opt2tx = options2Items[options1][option2]
                    }
                    uploadPath("$opt1tx.$opt2tx")
                }
            }).setTitleText("城市选择").setDividerColor(Color.parseColor("#EEEEEE")).setTextColorCenter(Color.BLACK).setContentTextSize(20).build<Any>()
            // Only the province and city levels are passed, so the area lists in options3Items are
            // not offered in this picker.
            pvOptions.setPicker(options1Items, options2Items)
            pvOptions.show()
        }
        // Nickname and intro are edited in separate activities. Their results come back with
        // request codes 1000 and 1001 and are applied only when the result code is 2000.
        tv_name.setOnClickListener {
            val intent = Intent()
            intent.setClass(this@EditActivity, UpdateNameActivity::class.java)
            intent.putExtra("name", tv_name.text.toString())
            startActivityForResult(intent, 1000)
        }
        tv_intro.setOnClickListener {
            val intent = Intent()
            intent.setClass(this@EditActivity, UpdateIntroActivity::class.java)
            intent.putExtra("intro", userInfoPK?.data?.meta?.intro)
            startActivityForResult(intent, 1001)
        }
    }

    /**
     * 拍照
     */
    fun action1Click() {
        // Without camera permission, this branch only requests it (request code 10001) and does
        // not start the capture, so the user has to choose the camera again.
        if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
            // No EXTRA_OUTPUT is given, so the camera result arrives in the returned intent,
            // either as a URI or as a "data" bitmap; both are handled under request code 2000.
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            startActivityForResult(intent, 2000)
            pkDialog?.dismiss()
        } else {
            EasyPermissions.requestPermissions(this, "请授予权限，否则影响部分使用功能", 10001, Manifest.permission.CAMERA)
        }
    }

    /**
     * 相册
     */
    fun action2Click() {
        pkDialog?.dismiss()
        // Opens an image-only gallery that allows one selection, with compression on, and returns
        // under request code 1.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .enableCrop(false)
                .isCamera(false)
                .cropCompressQuality(70)
                .compress(true)
                .minimumCompressSize(800)
                .isGif(true)
                .previewImage(false)
                .forResult(1)
    }

    protected var imageList: MutableList<LocalMediaWithState> = ArrayList()

    /**
     * Works out at most one local file path. Request 1 takes the first gallery selection. Request
     * 2000 queries the returned URI's DATA column, or saves the extras bitmap through FileUtil
     * when no URI came back. Requests 1000 and 1001 only update text and leave uploadFile null, so
     * nothing is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var uploadFile: String? = null
        if (requestCode == 1) {
            imageList.clear()
            val result = PictureSelector.obtainMultipleResult(data)
            if (result != null && result.size > 0) {
                uploadFile = result[0].path
            }
        } else if (requestCode == 2000) {
            if (resultCode == RESULT_OK && data != null) {
                val uri = data.data
                if (uri != null) {
                    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                        val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        // getColumnIndex returns -1 when the provider has no DATA column;
                        // uploadFile then stays null and no upload starts.
                        if (cursor.moveToFirst() && column >= 0)
                            uploadFile = cursor.getString(column)
                    }
                } else {
                    val extras = data.extras
                    val bm = extras!!.get("data") as Bitmap?
                    uploadFile = FileUtil.getFile(bm)?.path
                }

            }
        } else if (requestCode == 1000) {
            if (resultCode == 2000) {
                tv_name.text = data?.getStringExtra("nickname")
            }
        } else if (requestCode == 1001) {
            if (resultCode == 2000) {
                tv_intro.text = data?.getStringExtra("intro")
            }
        }
        // A resolved path is the only thing that triggers an upload, and isHead alone picks the
        // avatar or background endpoint.
        if (uploadFile != null) {
            if (isHead) {
                //上传头像
                uploadImg(uploadFile)
            } else {
                //上传背景
                uploadImgBg(uploadFile)
            }

        }

    }

    /**
     * Sends user id, token, file path, app version and device info. On success it reads
     * data.meta.avatarURL and writes it as "avatar" into the stored user JSON. It saves the
     * updated user info after storing the tokens from the same response, then posts a UserEdit and
     * reloads the image.
     */
    private fun uploadImg(u: String?) {
        val userInfo = UserInfo.getUserInfo(this)
        DataInvokeUtil.uploadUserHead(userInfo.userid, userInfo.token, u, AppFactoryGlobalConfig.getAppServerConfigInfo(this).version, DeviceInfo.getDeviceInfo(this).deviceInfo4Server, object : RequestCallBack<String>() {

            override fun onFailure(error: HttpException, msg: String) {
                ToastUtil.show(this@EditActivity, "上传头像失败")
            }

            // A null response body is treated the same as a network failure.
            override fun onSuccess(responseInfo: ResponseInfo<String>?) {
                if (responseInfo?.result == null) {
                    ToastUtil.show(this@EditActivity, "上传头像失败")
                    return
                }
                val res = BaseMessageReceiver()
                res.readFromJson(JSONObject(responseInfo.result))
                if (res.state) {
                    try {
                        val dat = res.orginData
                        val data = dat.optJSONObject("data")
                        val meta = data.optJSONObject("meta")
                        val url = meta.optString("avatarURL")
                        val userinfo = JSONObject(UserInfo.getUserInfo(this@EditActivity, Any()))
                        userinfo.put("avatar", url)

                        UserInfo.putRongYunToken(data, meta)
                        UserInfo.putYouZanToken(data, meta)
                        UserInfo.saveUserInfo(userinfo, this@EditActivity)

                        val userEdit = UserEdit()
                        userEdit.setAvatarURL(url)
                        EventBus.getDefault().post(userEdit)
                        val bitmap = resources.getDrawable(R.mipmap.head_icon)
                        GlideUtils.loadUrl(url, img_head, null, bitmap, false, true)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // This toast sits after the try, so it appears even when a JSONException cut
                    // the local update short.
                    ToastUtil.show(this@EditActivity, "上传头像成功")
                } else {
                    val dataJson = res.orginData
                    val data = dataJson.optJSONObject("error")
                    // Uses error.description from the response, falling back to the default
                    // message when the "error" object or its description is missing.
                    val msg = data?.optString("description", "上传头像失败") ?: "上传头像失败"
                    Log.i("msg", msg)
                    ToastUtil.show(this@EditActivity, msg)
                }
            }
        })
    }

    /**
     * The response is mapped to BgImg. On success only a UserEdit with the new background URL is
     * posted; this screen changes no view for the background.
     */
    private fun uploadImgBg(u: String?) {
        val userInfo = UserInfo.getUserInfo(this)
        PKApiInvoker().putBackgroudImg(this, userInfo.userid, userInfo.token, u, object : PKApiInvoker.SecondNavCallback {
            override fun onSuccess(data: JSONObject?) {
                val bgimg = Gson().fromJson(data.toString(), BgImg::class.java)
                if (bgimg.isState) {
                    ToastUtil.show(this@EditActivity, "上传背景成功")
                    val userEdit = UserEdit()
                    userEdit.setBg(bgimg.data.meta.backgroundUrl)
                    EventBus.getDefault().post(userEdit)
                } else {
                    ToastUtil.show(this@EditActivity, bgimg.data.description)
                }
            }

            override fun onError() {
                ToastUtil.show(this@EditActivity, "上传背景失败")
            }
        })
    }

    /**
     * The label is shown and posted only when the response has state true. A null response, a
     * false state or a network error all end in the failure toast.
     */
    fun uploadSex(state: String?, sex: String) {
        val userInfo = UserInfo.getUserInfo(this)
        PKApiInvoker().uploadSex(this, userInfo.userid, userInfo.token, state, object : PKApiInvoker.SecondNavCallback {
            override fun onSuccess(data: JSONObject?) {
                if (data != null) {
                    if (data.optBoolean("state")) {
                        ToastUtil.show(this@EditActivity, "更改性别成功")
                        tv_sex.text = sex
                        val userEdit = UserEdit()
                        userEdit.setSex(sex)
                        EventBus.getDefault().post(userEdit)
                    } else ToastUtil.show(this@EditActivity, "更改性别失败")
                } else ToastUtil.show(this@EditActivity, "更改性别失败")
            }

            override fun onError() {
                ToastUtil.show(this@EditActivity, "更改性别失败")
            }
        })
    }

    /**
     * Formats the picked date as yyyy-MM-dd, so 5 March 1990 becomes "1990-03-05". The same string
     * is shown on success; unlike sex and region, no UserEdit is posted for the birthday.
     */
    private fun uploadDate(date: Date) {
        val dd = SimpleDateFormat("yyyy-MM-dd").format(date)
        val userInfo = UserInfo.getUserInfo(this)
        PKApiInvoker().uploadDate(this, userInfo.userid, userInfo.token, dd, object : PKApiInvoker.SecondNavCallback {
            override fun onSuccess(data: JSONObject?) {
                if (data != null) {
                    if (data.optBoolean("state")) {
                        ToastUtil.show(this@EditActivity, "更改成功")
                        tv_date.text = dd
                    } else ToastUtil.show(this@EditActivity, "更改失败")
                } else ToastUtil.show(this@EditActivity, "更改失败")
            }

            override fun onError() {
                ToastUtil.show(this@EditActivity, "更改失败")
            }
        })
    }

    /**
     * On a true state, the "province.city" string is shown and posted as the new path. Any other
     * outcome only shows the failure toast.
     */
    private fun uploadPath(path: String) {
        val userInfo = UserInfo.getUserInfo(this)
        PKApiInvoker().uploadPath(this, userInfo.userid, userInfo.token, path, object : PKApiInvoker.SecondNavCallback {
            override fun onSuccess(data: JSONObject?) {
                if (data != null) {
                    if (data.optBoolean("state")) {
                        ToastUtil.show(this@EditActivity, "更改成功")
                        tv_path.text = path
                        val userEdit = UserEdit()
                        userEdit.setPath(path)
                        EventBus.getDefault().post(userEdit)
                    } else ToastUtil.show(this@EditActivity, "更改失败")
                } else ToastUtil.show(this@EditActivity, "更改失败")
            }

            override fun onError() {
                ToastUtil.show(this@EditActivity, "更改失败")
            }
        })
    }

    /**
     * Runs on a worker thread and reads the province.json asset. For each province it builds a
     * list of city names and a parallel list of area lists. A province with 2 cities of 3 areas
     * each yields cities[i] of size 2 and areas[i] holding two lists of 3.
     */
    private fun initJsonData() { //解析数据
        val JsonData = GetJsonDataUtil().getJson(this, "province.json") //获取assets目录下的json文件数据
        val jsonBean = parseData(JsonData) //用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        val cities = java.util.ArrayList<MutableList<String>>()
        val areas = java.util.ArrayList<MutableList<MutableList<String>>>()
        for (i in jsonBean.indices) { //遍历省份
            val cityList: MutableList<String> = java.util.ArrayList() //该省的城市列表（第二级）
            val province_AreaList: MutableList<MutableList<String>> = java.util.ArrayList() //该省的所有地区列表（第三级）
            for (c in jsonBean[i].cityList.indices) { //遍历该省份的所有城市
                val cityName = jsonBean[i].cityList[c].name
                cityList.add(cityName) //添加城市

                //该城市的所有地区列表
                val city_AreaList: MutableList<String> = java.util.ArrayList()
                city_AreaList.addAll(jsonBean[i].cityList[c].area!!)
                province_AreaList.add(city_AreaList) //添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cities.add(cityList)

            /**
             * 添加地区数据
             */
            areas.add(province_AreaList)
        }
        // The results are handed over on the UI thread, the same thread the picker's click handler
        // reads them on.
        runOnUiThread {
            options1Items = jsonBean
            options2Items.addAll(cities)
            options3Items.addAll(areas)
        }
    }

    /**
     * Each array element is mapped to JsonBean on its own. Any exception stops the loop and
     * returns the entries parsed so far, so null or malformed input gives an empty list.
     */
    fun parseData(result: String?): ArrayList<JsonBean> { //Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }
}
