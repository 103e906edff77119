/*
 * Lets a signed-in user change their avatar, nickname and intro, then saves the changes to the
 * server. onCreate fills the fields from the stored UserInfo and, based on spider_user_type,
 * either enables editing with a save action or makes everything read-only. A picked image goes
 * through UCrop, and a cropped or camera image goes to uploadHead, which posts a signed multipart
 * request and swaps avatarPath from the local file path to the returned remote URL. The save
 * action runs saveInfo, then updateInfo, which sends that URL plus only the text fields that
 * changed. avatarPath and isUploading are the shared state that keeps an upload and a save from
 * overlapping.
 */
package com.fenralia.app.appfactory.activity.sign

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import beecloudpaysdk.utils.Md5Encryption

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jaeger.library.StatusBarUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.SimpleTitleUtil
import com.fenralia.app.appfactory.utils.UploadHeadDataInvoker
import com.fenralia.app.appfactory.utils.UserInfoUtils
import com.fenralia.app.appfactory.utils.toast
import com.fenralia.app.appfactory.utils.useCamera
import com.fenralia.app.assembly.util.FileUtil
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.StringSort
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.UploadHeadBean
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.view.SimpleDialog
import com.fenralia.app.user.model.UserInfo
import com.yalantis.ucrop.UCrop

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.user_profile_activity_v2.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.Callback

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

/**
 * The DataInvokeCallBack methods success and fault take a BaseMessageReceiver response.
 * uploadHeadDataInvoker is built with this activity as its argument, and the code here only
 * releases it in onDestroy.
 */
class UserProfileActivityV2 : BaseBackActivity4NoDetail(), DataInvokeCallBack<BaseMessageReceiver> {
    lateinit var userInfo: UserInfo
    /**
     * oldName and oldIntro are snapshots taken in onCreate. updateInfo compares the fields against
     * them so that an unchanged field is sent as null instead of its text.
     */
    var oldName: String? = null
    var oldIntro: String? = null
    var titleType: String? = null
    /**
     * Holds a local file path after a pick, crop or capture. It becomes the server's avatar URL
     * once an upload succeeds, and it is reset to null when an upload fails.
     */
    var avatarPath: String? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var uploadHeadDataInvoker: UploadHeadDataInvoker? = null
    /**
     * The file returned by useCamera. onActivityResult checks that it exists before treating
     * request code 10010 as a usable photo.
     */
    var localFile: File? = null
    /**
     * Collects the upload subscription so that onDestroy can dispose it.
     */
    val compositeDisposable = CompositeDisposable()
    var progressDialog: SimpleDialog? = null
    private var isUploading = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        progressDialog = SimpleDialog(this)
        uploadHeadDataInvoker = UploadHeadDataInvoker(this)
        userInfo = UserInfo.getUserInfo(this)
        GlideUtils.loadUrl(userInfo.avatar, avatar, null, ContextCompat.getDrawable(this, R.drawable.new_user_logo_login), false, true, null, true)
        oldName = userInfo.nickname
        oldIntro = userInfo.intro
        nickName.setText(oldName)
        // Moves the cursor to the end of the prefilled nickname.
        nickName.setSelection(nickName.length())
        // A blank, "0" or "1" user type gets an editable form whose title action calls saveInfo.
        // Any other value, such as "2", disables the avatar, nickname and intro views and gives
        // the title an empty action with no callback.
        if (userInfo.spider_user_type.isBlank() || "0"==(userInfo.spider_user_type) || "1"==(userInfo.spider_user_type)) {
            intro.text = "简介"
            titleType = "修改简介"
            SimpleTitleUtil(this, "编辑资料", "保存") {
                saveInfo()
            }
        } else {
            intro.text = "账号描述"
            titleType = "修改描述"
            avatarLayout.isEnabled = false
            avatar.isEnabled = false
            nickName.isEnabled = false
            sign.isEnabled = false
            SimpleTitleUtil(this, "编辑资料", "", null)
        }
        // Without an intro only a hint shows and the counter is left as it is. With a 12-character
        // intro the counter reads "12/60".
        if (oldIntro.isNullOrBlank()) {
            sign.hint = "待完善"
        } else {
            sign.setTextColor(Color.parseColor("#666666"))
            sign.setText(oldIntro)
            signNum.text = "${sign.length()}/60"
        }
        // Tapping blackView closes the screen without saving.
        blackView.setOnClickListener {
            finish()
        }
        setListener()
    }

    private fun setListener() {
        // Opens a single-image gallery picker with a camera tile and with in-picker cropping off.
        // The result arrives in onActivityResult under request code 1, and UCrop does the cropping
        // from there.
        avatar.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .enableCrop(false)
                .cropCompressQuality(70)// 裁剪压缩质量
                .compress(true)// 是否压缩
                .minimumCompressSize(800)
                .isGif(false)// 是否显示gif图片
                .previewImage(false)
                .isCamera(true)// 是否显示拍照按钮
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .forResult(1)
            //结果回调onActivityResult code
        }

        nickName.addTextChangedListener(object : TextWatcher {

            private var selectionStart = 0
            private var selectionEnd = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Caps the nickname at 20 characters. With 20 characters and the cursor at the end,
            // typing a 21st makes the length 21, so the character before the cursor is deleted and
            // 20 remain. Writing s back into the view fires this watcher again, and at 20
            // characters that pass changes nothing.
            override fun afterTextChanged(s: Editable?) {
                //尝试控制文本长度 最多20个字符
                val length: Int = nickName?.text!!.length
                selectionStart = nickName.selectionStart
                selectionEnd = nickName.selectionEnd
                if (length > 20) {
                    s!!.delete(selectionStart - 1, selectionEnd)
                    nickName?.text = s
                    nickName.setSelection(s.length)//光标移动到末尾
                }
            }

        }
        )


        sign.addTextChangedListener(object : TextWatcher {

            private var selectionStart = 0
            private var selectionEnd = 0


            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Does the same as the nickname watcher with a 60-character cap, and also shows a
            // toast when it trims. The counter is refreshed on every edit, so deleting down to 59
            // characters shows "59/60".
            override fun afterTextChanged(s: Editable?) {
                //尝试控制文本长度 最多60个字符
                val length: Int = sign?.text!!.length
                selectionStart = sign.selectionStart
                selectionEnd = sign.selectionEnd
                if (length > 60) {
                    ToastUtil.show(this@UserProfileActivityV2, "个人简介最多支持60个字")
                    s!!.delete(selectionStart - 1, selectionEnd)
                    sign?.text = s
                    sign.setSelection(s.length)//光标移动到末尾
                }
                signNum.text = "${sign.length()}/60"
            }

        }
        )
    }

    /**
     * Called only from the title's save action, and only in editable mode.
     */
    private fun saveInfo() {
        // By save time, avatarPath holds the remote URL if the upload succeeded. A failed upload
        // clears it. An empty string means the avatar is not being changed.
        if (avatarPath != null) {
            progressDialog?.show()
            updateInfo(avatarPath!!)
        } else {
            updateInfo("")
        }
    }

    /**
     * avatar_url is either the uploaded avatar URL or an empty string. The nickname and intro each
     * go as null when unchanged: with oldName "abc", a field still reading "abc" sends null, while
     * "abd" sends "abd".
     */
    private fun updateInfo(avatar_url: String) {
        val data = if (oldName==(nickName.text.toString())) null else nickName.text.toString()
        // An account of type "2" may not rename itself. The request is refused before it is sent,
        // but only when the nickname actually changed.
        if (!TextUtils.isEmpty(data) && "2" == (userInfo.spider_user_type)) {
            progressDialog?.dismiss()
            Toast.makeText(this, "您已认证融媒号，修改昵称请联系管理员", Toast.LENGTH_LONG).show()
            return
        }

        val data1 = if (oldIntro==(sign.text.toString())) null else sign.text.toString()
        // This flag is set when an avatar upload starts and is cleared when the upload
        // finishes. Until then, saving is refused.
        if (isUploading) {
            progressDialog?.dismiss()
            ToastUtil.show(this, "正在上传图片中")
            return
        }
        progressDialog?.show()
        // The arguments go in this order: avatar URL, user id, token, the nickname change and the
        // intro change. Any null change leaves that field out of the update.
        DataInvokeUtil.modifyUserInfo(avatar_url, userInfo.userid, userInfo.token, data, data1, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                progressDialog?.dismiss()
                if (result == null) {
                    return
                }
                try {
                    val jo = JSONObject(result)
                    val state = jo.optBoolean("state")
                    // A true state without a "data" object returns silently and keeps the screen
                    // open. With one, the stored user info is refreshed and the activity finishes.
                    if (state) {
                        jo.optJSONObject("data") ?: return
                        Utility.showToast(this@UserProfileActivityV2, R.string.modify_success)
                        UserInfoUtils.refreshUserInfo(applicationContext)
                        finish()
                    } else {
                        val jsonError = jo.optJSONObject("error")
                        // Error code "0004" marks the nickname with a red border and shows the
                        // sensitive-word tip. Any other error clears both, so a later unrelated
                        // error removes an earlier highlight.
                        if ("0004" == (jsonError.optString("hd_code"))) {
                            nickName.setBackgroundResource(R.drawable.error_nickname_border)
                            tv_tip_sensitive_word.visibility = View.VISIBLE
                        } else {
                            nickName.setBackgroundColor(Color.WHITE)
                            tv_tip_sensitive_word.visibility = View.GONE
                        }
                        var description = getString(R.string.modify_faield)
                        // Uses the server's description when there is one, and otherwise the
                        // generic failure string.
                        description = jsonError.optString("description", description)
                        Utility.showToast(this@UserProfileActivityV2, description)
                    }
                } catch (e: Exception) {
                    // Also covers a response body that is not JSON. When the "error" object is
                    // missing, jsonError is null, and the exception from calling optString on it
                    // lands here as well.
                    Utility.showToast(this@UserProfileActivityV2, R.string.modify_faield)
                }
            }

            // Transport failures only dismiss the dialog and show the generic failure. The fields
            // keep what the user typed.
            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                progressDialog?.dismiss()
                Utility.showToast(this@UserProfileActivityV2, R.string.modify_faield)

            }

            override fun onCancelled(cex: Callback.CancelledException) {

            }

            override fun onFinished() {

            }
        })
    }

    /**
     * Builds a sheet with camera, gallery and cancel choices. The dialog is kept in
     * bottomSheetDialog, so every handler dismisses that same instance.
     */
    private fun buildBottomSheet() {
        val view = View.inflate(this, R.layout.jscn_avatar_dialog_bottomsheet, null)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { v: View? -> bottomSheetDialog?.dismiss() }
        view.findViewById<View>(R.id.camera).setOnClickListener {
            // From Android M on, missing permissions are requested first, and the tap ends there.
            // onRequestPermissionsResult then opens the camera once everything is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtils.hasSelfPermissions(this, *permissions)) {
                    // The request code is the number of permissions, 3 with the current array.
                    ActivityCompat.requestPermissions(this, permissions, permissions.size)
                    return@setOnClickListener
                }
            }
            bottomSheetDialog?.dismiss()
            localFile = useCamera(this, null, 10010)
        }
        view.findViewById<View>(R.id.photo).setOnClickListener { v: View? ->
            bottomSheetDialog?.dismiss()
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .enableCrop(false)
                .cropCompressQuality(70)// 裁剪压缩质量
                .compress(true)// 是否压缩
                .minimumCompressSize(800)
                .isGif(false)// 是否显示gif图片
                .previewImage(false)
                .isCamera(true)// 是否显示拍照按钮
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .forResult(1)
            //结果回调onActivityResult code

        }
        bottomSheetDialog = BottomSheetDialog(this, R.style.MBottomSheetDialog)
        bottomSheetDialog!!.setContentView(view)
        // The behavior comes from the sheet's parent container. Swiping the sheet hidden dismisses
        // the dialog and puts the state back to collapsed, so the next show does not open as
        // hidden.
        val mDialogBehavior = BottomSheetBehavior.from(view.parent as View)
        mDialogBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog?.dismiss()
                    mDialogBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data skips only the picker and crop branches. The camera branch below still runs,
        // because a capture written to localFile can return with no Intent.
        if (data != null) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val outputUri = UCrop.getOutput(data)
                        // The decoded path of the crop output replaces the picked path, so
                        // uploadHead reads the cropped file.
                        avatarPath = Uri.decode(outputUri!!.encodedPath)
                        Glide.with(this)
                            .load(outputUri)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(avatar)
                        uploadHead()
                    }
                }
                UCrop.RESULT_ERROR -> {
                    ToastUtil.show(this, "编辑图片失败")
                }
                1 -> {
                    //图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Records the picked path and starts UCrop with it, writing to
                    // cacheDir/CropAvatar.jpg. The cropped result comes back under
                    // UCrop.REQUEST_CROP.
                    if (selectList.isNotEmpty()) {
                        avatarPath = selectList[0].path
                        val outputFile = File(cacheDir, "CropAvatar.jpg")
                        val options = UCrop.Options()
                        options.setToolbarTitle("编辑图片")
                        UCrop.of(Uri.fromFile(File(avatarPath!!)), Uri.fromFile(outputFile))
                            .withOptions(options)
                            .start(this)
                    }
                }
            }
        }
        // Only a successful capture with an existing localFile changes the avatar. This path
        // updates the preview and starts the upload.
        if (requestCode == 10010) {
            if (resultCode == Activity.RESULT_OK && null != localFile && localFile!!.exists()) {
                avatarPath = localFile!!.absolutePath
                Glide.with(this)
                    .load(localFile!!.absolutePath)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(avatar)
                uploadHead()
            }
        }
    }

    /**
     * Sends avatarPath to the upload endpoint as multipart parts. Six text parts carry the same
     * user id, token, app version, app id, tenant id and client values that are signed below, and
     * they are followed by a "sign" part and an "avatar" file part.
     */
    fun uploadHead() {
        progressDialog?.show()
        val params: MutableMap<String, RequestBody> = LinkedHashMap()
        val user =
            RequestBody.create(MediaType.parse("text/plain"), userInfo.userid)
        params["user_id"] = user
        val token =
            RequestBody.create(MediaType.parse("text/plain"), userInfo.token)
        params["token"] = token
        val appVersion = RequestBody.create(
            MediaType.parse("text/plain"),
            AppFactoryGlobalConfig.getAppServerConfigInfo(this).version
        )
        params["app_version"] = appVersion
        val appId =
            RequestBody.create(MediaType.parse("text/plain"), DataInvokeUtil.VALUE_App_Id)
        params["app_id"] = appId
        val tenantid =
            RequestBody.create(MediaType.parse("text/plain"), DataInvokeUtil.TenantId)
        params["tenantid"] = tenantid
        val client = RequestBody.create(MediaType.parse("text/plain"), "android")
        params["client"] = client
        // 参与签名的参数
        val form: MutableMap<String, String> = LinkedHashMap()
        form["user_id"] = userInfo.userid
        form["token"] = userInfo.token
        form["app_version"] = AppFactoryGlobalConfig.getAppServerConfigInfo(this).version
        form["app_id"] = DataInvokeUtil.VALUE_App_Id
        form["tenantid"] = DataInvokeUtil.TenantId
        form["client"] = "android"
        val sign = Md5Encryption.md5(StringSort.getMapSortKeyValue(StringSort.sortMap(form)) + DataInvokeUtil.Sign)
        val requestBodySign =
            RequestBody.create(MediaType.parse("text/plain"), sign)
        params["sign"] = requestBodySign
        // Decodes avatarPath and re-encodes it as PNG at quality 100 into FileUtil.CACHE as
        // "avatar.png". That file is the one uploaded, whatever format the source image had.
        val bitmap = BitmapFactory.decodeFile(avatarPath)
        // FileUtil.canSaveFlag is forced to true just for this write and then set back to its
        // earlier value.
        val canSaveFlag = FileUtil.canSaveFlag
        FileUtil.canSaveFlag = true
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        FileUtil.saveData(baos.toByteArray(), FileUtil.CACHE, "avatar.png")
        FileUtil.canSaveFlag = canSaveFlag
        val reurrent_path = FileUtil.CACHE + "avatar.png"
        val file = File(reurrent_path)
        val headImgContent = RequestBody.create(MediaType.parse("image/png"), file)
        val headImg = MultipartBody.Part.createFormData("avatar", file.name, headImgContent)
        // Set just before the request, so any save from now until onNext or onError is refused by
        // updateInfo.
        isUploading = true
        // The network call runs on the io scheduler, and its results are handled on the main
        // thread, where views and fields can be changed.
        DataInvokeUtil.getLanmeLorApi()
            .uploadHead(params, headImg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UploadHeadBean> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(uploadHeadBean: UploadHeadBean) {
                    progressDialog?.dismiss()
                    // Success replaces the local path with the remote URL that saveInfo later
                    // sends. Failure nulls it, so a later save sends "" and leaves the avatar as
                    // it was.
                    if (uploadHeadBean.isState) {
                        ToastUtil.show(this@UserProfileActivityV2, uploadHeadBean.data.description)
                        avatarPath = uploadHeadBean.data.meta.avatarURL
                        isUploading = false
                    } else {
                        ToastUtil.show(this@UserProfileActivityV2, uploadHeadBean.error.description)
                        Log.e(TAG, uploadHeadBean.message)
                        isUploading = false
                        avatarPath = null
                    }
                }

                override fun onError(e: Throwable) {
                    progressDialog?.dismiss()
                    ToastUtil.show(this@UserProfileActivityV2, e.message)
                    Log.e(TAG, e.message.toString())
                    isUploading = false
                    avatarPath = null
                }

                override fun onComplete() {}
            })
    }

    /**
     * Disposing the subscription stops upload results from reaching views after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (uploadHeadDataInvoker != null) {
            uploadHeadDataInvoker?.destory()
        }
        compositeDisposable.dispose()
    }

    /**
     * Passes the image Uri under the "data" extra to CropUserHeadActivity. It uses startActivity,
     * so no result comes back here.
     */
    protected fun gotoCrop(uri: Uri) {
        val intent = Intent()
        intent.putExtra("data", uri)
        intent.setClass(this, CropUserHeadActivity::class.java)
        startActivity(intent)
    }

    /**
     * On success it takes data.meta.avatarURL, writes it under "avatar" in the stored user info
     * JSON, and then calls updateInfo with that URL, so the profile save follows straight after. A
     * failed state shows the server's message, and a missing nested object or a parse error only
     * prints the exception.
     */
    override fun success(result: BaseMessageReceiver) {
        progressDialog?.dismiss()
        if (result.state) {
            try {
                val remoteAvatar = result.orginData
                    .optJSONObject("data")
                    .optJSONObject("meta")
                    .optString("avatarURL")
                val userInfoJson = UserInfo.getUserInfo(this, Any())
                val userInfoObj =
                    JSONObject(userInfoJson)
                userInfoObj.put("avatar", remoteAvatar)
                UserInfo.saveUserInfo(userInfoObj, this)
                updateInfo(remoteAvatar)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            toast(this, result.message)
        }
    }

    /**
     * Only dismisses the progress dialog. No message is shown.
     */
    override fun fault(data: Any?) {
        progressDialog?.dismiss()
    }

    /**
     * Asks again when Android says a rationale should be shown. When every permission is granted
     * it goes straight to the camera, the same step the sheet's camera tap takes. In any other
     * case it explains that the permissions are needed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissionNames: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissionNames)) {
            ActivityCompat.requestPermissions(
                this,
                permissionNames,
                permissionNames.size
            )
        } else if (PermissionUtils.hasSelfPermissions(this, *permissionNames)) {
            bottomSheetDialog?.dismiss()
            localFile = useCamera(this, null, 10010)
        } else {
            showNoPermissionsDialog()
        }
    }

    /**
     * Proceeding opens this app's system settings page, but only if the permissions are still
     * missing. Cancelling does nothing.
     */
    override fun showNoPermissionsDialog() {
        showRationaleDialog(R.string.note_give_permission, object : PermissionRequest {
            override fun cancel() {}
            override fun proceed() {
                if (!PermissionUtils.hasSelfPermissions(this@UserProfileActivityV2, *permissions)) {
                    Utility.getAppDetailSettingIntent(this@UserProfileActivityV2)
                }
            }
        })
    }

    /**
     * A touch-down outside the focused EditText hides the keyboard and clears its focus. For a
     * field at window position (40, 300) that is 600 by 80, the box runs to 640 and 380, so a
     * touch at y 500 falls outside it. The event is always passed on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            val v = getCurrentFocus()

            if (v is EditText) {
                val outRect = intArrayOf(0, 0)
                v.getLocationInWindow(outRect)

                val left = outRect[0]
                val top = outRect[1]
                val bottom = top + v.getHeight()
                val right = left + v.getWidth()
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                    // 点击的是输入框区域，保留点击EditText的事件
                } else {
                    val imm: InputMethodManager
                        = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getLayoutResID(): Int =
        R.layout.user_profile_activity_v2

    /**
     * Used both for the permission checks and, through its size, as the permission request code.
     */
    val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
}
