/*
 * Collects a name, an ID number and a front-side ID card photo, then authenticates in two network
 * steps. The chosen photo is uploaded first, and only a successful upload leads to the form being
 * submitted with the returned relative path. The "canEdit" extra, read at start, decides whether
 * the form can be edited; when it cannot, the fields are locked, the hints are replaced and no
 * click listeners are attached. The form values travel between the steps in paramMap, which
 * verifyToUploadFileAndSubmit fills before upLoadImages runs and onSubmit reads afterward. One
 * progress dialog spans both steps, and every result callback except onComplete returns early once
 * the activity is finishing.
 */
package com.fenralia.app.appfactory.activity.auth

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cc.cloudist.acplibrary.ACProgressFlower

import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.BaseMode
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi
import com.fenralia.app.newsmodule.fragment.baoliao.api.ProgressRequestBody
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.fenralia.app.newsmodule.fragment.baoliao.model.RealnameAuthImageResultBean
import com.fenralia.app.newsmodule.model.RealnameAuthBean
import com.fenralia.app.newsmodule.model.SubmitRealnameAuthImageBean
import com.fenralia.app.newsmodule.pay.toast
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.PictureAndVideoSelectUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RealnameAuthActivity : BaseBackActivity() {
    private var mProgressDialogBuilder: ACProgressFlower.Builder? = null
    private var mProgressDialog: ACProgressFlower? = null
    /**
     * Prior data passed in by the caller; when it is null the name, ID and image fields are left
     * as the layout defines them.
     */
    private var realnameAuthBean: RealnameAuthBean? = null
    private var sfzFangPath = ""

    var mWaitUploadFileList: MutableMap<SubmitRealnameAuthImageBean, File> = HashMap()
    var mWaitUploadFileCallbackMap: MutableMap<SubmitRealnameAuthImageBean, ProgressRequestBody.UploadCallbacks> = HashMap()
    /**
     * Holds the subscription created in onSubmit so that onDestroy can dispose it and stop a late
     * onNext or onError.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Both updateUIAndStatus and initListener branch on this flag, so initData must set it from
     * the intent before either of them runs.
     */
    private var canEdit = true

    override fun getLayoutResID(): Int =
        R.layout.activity_realname_auth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "实名认证"

        initData()
        initListener()
    }

    fun initData() {
        // A missing extra falls back to true, so a caller that passes nothing gets the editable
        // form.
        canEdit = intent.getBooleanExtra("canEdit", true)
        realnameAuthBean = intent.getParcelableExtra<RealnameAuthBean>("realnameAuthBean")

        // This lateinit field must be assigned before any click or onActivityResult reads it;
        // reading it earlier throws UninitializedPropertyAccessException.
        pictureAndVideoSelectUtils = PictureAndVideoSelectUtils(this, 1)
        updateUIAndStatus()
    }

    fun updateUIAndStatus() {
        if (realnameAuthBean != null) {
            findViewById<EditText>(R.id.ed_operator_name).setText(realnameAuthBean?.idName)
            findViewById<EditText>(R.id.ed_identification_number).setText(realnameAuthBean?.idCard)

            // Loading the stored image URL does not set mSFZFaceImageUrl, so a resubmission still
            // requires picking a photo again.
            if (canEdit) {
                GlideUtils.loadUrl(realnameAuthBean?.idCardImageUrl, findViewById<ImageView>(R.id.img_card_zheng), null, ContextCompat.getDrawable(this, R.drawable.sfz_face_empty))
            }
        }
        // Locking works through focusability and clickability; the fields keep any text already
        // set.
        findViewById<EditText>(R.id.ed_operator_name).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_identification_number).isFocusable = canEdit
        findViewById<ImageView>(R.id.img_card_zheng).isClickable = canEdit
        findViewById<ImageView>(R.id.img_card_fang).isClickable = canEdit
        findViewById<EditText>(R.id.ed_phone_number).isFocusable = canEdit
        findViewById<EditText>(R.id.ed_email).isFocusable = canEdit
        findViewById<TextView>(R.id.tv_submit).isClickable = canEdit

        if (!canEdit) {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.bg_gray_radius16)
            findViewById<EditText>(R.id.ed_operator_name).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_identification_number).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_phone_number).hint = "隐私保护，该数据不显示"
            findViewById<EditText>(R.id.ed_email).hint = "隐私保护，该数据不显示"

            // When not editable, both card images are set to placeholders, and the image from
            // realnameAuthBean is not loaded above.
            findViewById<ImageView>(R.id.img_card_zheng).setImageResource(R.drawable.sfz_face_empty)
            findViewById<ImageView>(R.id.img_card_fang).setImageResource(R.drawable.sfz_fang_empty)
        }
    }

    fun initListener() {
        if (canEdit) {
            // Each click installs a new result listener, replacing the previous one, so only the
            // latest selection callback is live.
            findViewById<ImageView>(R.id.img_card_zheng).setOnClickListener {
                pictureAndVideoSelectUtils.setSelectResultListener(object : PictureAndVideoSelectUtils.OnSelectResultListener {
                    override fun selectResult(totalList: List<LocalMediaWithState>?) {
                        // A null or empty result leaves mSFZFaceImageUrl unchanged, so a cancelled
                        // pick keeps the earlier photo.
                        if (totalList != null && totalList.size != 0) {
                            val localMedia: LocalMedia = totalList[0].localMedia
                            // The compressed path is used when compression happened, so the file
                            // that is uploaded is the same one shown in the preview.
                            mSFZFaceImageUrl = if (localMedia.isCompressed) localMedia.compressPath else localMedia.path
                            Glide.with(this@RealnameAuthActivity).load(mSFZFaceImageUrl).into(findViewById<ImageView>(R.id.img_card_zheng))
                        }
                        pictureAndVideoSelectUtils.clearData()
                    }
                })
                // Clearing before requesting permission drops any leftover selection from an
                // earlier pick.
                pictureAndVideoSelectUtils.clearData()
                pictureAndVideoSelectUtils.checkPermission(1, this@RealnameAuthActivity)
            }
            findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                verifyToUploadFileAndSubmit()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A true return means the selection helper consumed this result, so the base class never
        // sees it.
        if (pictureAndVideoSelectUtils.onActivityResult(requestCode, resultCode, data)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Local path of the chosen front photo; only the picker sets it, and it is checked before it
     * is sent as the upload file.
     */
    private var mSFZFaceImageUrl: String? = null
    /**
     * Form values for the current attempt; onSubmit adds the image path to it after the upload.
     */
    var paramMap: MutableMap<String, Any>? = null
    private fun verifyToUploadFileAndSubmit() {
        val context = this
        val userInfo = UserInfo.getUserInfo(context)
        // A user who is not logged in is sent to the login flow, and nothing is validated.
        if (!userInfo.isLogin) {
            LoginUtils.invokeLogin(context)
            return
        }

        // A new map is made on each attempt, and keys are added only as each check passes. An
        // early return leaves the map partly filled, but upLoadImages is never reached in that
        // case.
        paramMap = HashMap()
        paramMap!!["userId"] = userInfo.userid

        if(TextUtils.isEmpty(findViewById<EditText>(R.id.ed_operator_name).text.toString())){
            context.toast("请输入姓名")
            return
        }

        paramMap!!["idName"] = findViewById<EditText>(R.id.ed_operator_name).text.toString()

        // Both an empty value and a value that fails Utility.isIDNumber give the same prompt.
        if(TextUtils.isEmpty(findViewById<EditText>(R.id.ed_identification_number).text.toString())  || !Utility.isIDNumber(findViewById<EditText>(R.id.ed_identification_number).text.toString())){
            context.toast("请输入身份证号")
            return
        }

        paramMap!!["idCard"] = findViewById<EditText>(R.id.ed_identification_number).text.toString()

        // TextUtils.isEmpty treats null and "" alike, so no upload starts until a photo has been
        // picked.
        if (TextUtils.isEmpty(mSFZFaceImageUrl)) {
            context.toast("请选身份证正面照")
            return
        }

        upLoadImages()
    }

    /**
     * 此时在这里上传图片
     */
    private fun upLoadImages() {
        // Passes null so the dialog shows no text during the upload.
        showProgressDialog(null)
        // 上传图片时携带参数 tenantId
        val metadata = HashMap<String, String>()
        metadata["tenantId"] = resources.getString(R.string.tenantid)
        // Retrofit on Android runs enqueue callbacks on the main thread, so the dialog and toast
        // calls below touch views directly.
        MemberApi.getApi().uploadImage(MemberApi.convertToMultipartBodyBuilder(metadata, mSFZFaceImageUrl, null).build()).enqueue(
                object : Callback<BaseMode<RealnameAuthImageResultBean>> {
                    override fun onResponse(call: Call<BaseMode<RealnameAuthImageResultBean>>?, response: Response<BaseMode<RealnameAuthImageResultBean>>?) {
                        if (isFinishing) {
                            return
                        }
                        dismissProgressDialog()
                        val body = response?.body()
                        // A null body and a body with success=false give the same failure toast;
                        // only a successful body continues to onSubmit, carrying body.data.
                        if (body != null) {
                            if (body.success) {
                                onSubmit(body.data)
                            }else{
                                this@RealnameAuthActivity.toast("上传身份证正面照图片失败")
                            }

                        }else {
                            this@RealnameAuthActivity.toast("上传身份证正面照图片失败")
                        }
                    }

                    override fun onFailure(call: Call<BaseMode<RealnameAuthImageResultBean>>?, t: Throwable?) {
                        if (isFinishing) {
                            return
                        }
                        dismissProgressDialog()
                        this@RealnameAuthActivity.toast("上传身份证正面照图片失败")
                    }
                }
        )
    }

  
    /**
     * 提交实名认证
     */
    fun onSubmit(imageResultBean: RealnameAuthImageResultBean?) {
        showProgressDialog("认证中...")
        // A null result or a null relativePath is sent as an empty string rather than leaving the
        // key out.
        paramMap?.put("idCardImageUrl", imageResultBean?.relativePath ?: "")  // 身份证正面URL
        // This request depends on paramMap already holding userId, idName and idCard from
        // verifyToUploadFileAndSubmit.
        DataInvokeUtil.getLanmeLorApi().submitRealnameAuth(paramMap)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(object : Observer<JSONObject> {
                    override fun onSubscribe(d: Disposable) {
                        // Registering the subscription lets onDestroy dispose it.
                        mCompositeDisposable.add(d)
                    }

                    override fun onNext(t: JSONObject) {
                        if (isFinishing) {
                            return
                        }
                        dismissProgressDialog()
                        // A missing "state" defaults to false and is handled as a failure.
                        if (t.optBoolean("state", false)) {
                            this@RealnameAuthActivity.toast("认证成功！")
                            // RESULT_OK tells the launching screen, through its onActivityResult,
                            // that authentication went through.
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            val errorObject = t.optJSONObject("error")
                            // The server's error description is shown when there is one; otherwise
                            // a generic failure message appears.
                            if (errorObject != null && !TextUtils.isEmpty(errorObject.optString("description"))) {
                                this@RealnameAuthActivity.toast(errorObject.optString("description"))
                            } else {
                                this@RealnameAuthActivity.toast("认证失败，请稍后再试！")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (isFinishing) {
                            return
                        }
                        dismissProgressDialog()
                        this@RealnameAuthActivity.toast("认证失败，请稍后再试！")
                    }

                    // Nothing to do here: onNext already handles both outcomes and dismisses the
                    // dialog.
                    override fun onComplete() {

                    }
                })
    }

    fun showProgressDialog(content: String?) {
        // The old dialog is dismissed before a new one replaces the reference, so the upload
        // dialog and the submit dialog never stack.
        dismissProgressDialog()
        mProgressDialogBuilder = ACProgressFlower.Builder(this)
                .direction(100)
                .bgColor(0xff555555.toInt())
                .bgAlpha(0.9f)
                .sizeRatio(0.2f)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
        mProgressDialogBuilder?.text(content)
        mProgressDialog = mProgressDialogBuilder?.build()
        // Touches outside the dialog do not close it, so it stays until dismissProgressDialog
        // runs.
        mProgressDialog?.setCanceledOnTouchOutside(false)
        mProgressDialog?.show()
    }

    fun dismissProgressDialog() {
        // The reference is kept after dismissal, and a later showProgressDialog overwrites it.
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the Rx submit is disposed here; the Retrofit upload callbacks rely on their
        // isFinishing checks instead.
        mCompositeDisposable.dispose()
    }

    /**
     * Assigned in initData and read by the click listeners and onActivityResult.
     */
    lateinit var pictureAndVideoSelectUtils: PictureAndVideoSelectUtils

}
