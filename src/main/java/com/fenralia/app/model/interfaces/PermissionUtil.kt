/*
 * Centralises runtime permission requests, using RxPermissions to request, PermissionsDispatcher's
 * PermissionUtils to check and MMKV to remember first permanent denials. Each per-feature invoke
 * method picks a permission array and an MMKV key and passes them to invokePermission.
 * invokePermission either reports permissions that are already held, explains them in a dialog
 * before requesting, or requests them directly. A permanent denial shows the settings popup only
 * from the second time per key, and that popup and the GPS popup share one full-screen PopupWindow
 * builder. invokeStartPermission is a separate startup flow that runs an IPermissionsAction's view
 * setup once its must-have permissions are held.
 */
package com.fenralia.app.model.interfaces

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.PopupWindow.OnDismissListener
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.reslib.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer
import permissions.dispatcher.PermissionUtils

object PermissionUtil {
    /**
     * MMKV keys that record whether a permanent denial has been seen before; an unread key counts
     * as true and is set to false on the first such denial.
     */
    val PERMISSION_RECORD_FIRST_TIME = "PERMISSION_RECORD_FIRST_TIME"
    val PERMISSION_CAMERA_FIRST_TIME = "PERMISSION_CAMERA_FIRST_TIME"
    val PERMISSION_UGC_FIRST_TIME = "PERMISSION_UGC_FIRST_TIME"
    val PERMISSION_STORAGE_FIRST_TIME = "PERMISSION_STORAGE_FIRST_TIME"
    val PERMISSION_CALENDAR_FIRST_TIME = "PERMISSION_CALENDAR_FIRST_TIME"
    //app全部必须权限
    val splashNormalPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * Requested by invokePhoneStatePermission under its own literal MMKV key rather than one of
     * the constants above.
     */
    val statePhone = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_NETWORK_STATE
    )

    //ugc权限
    val ugcPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    //gps必须权限
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    )

    //存储权限
    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
        //日历权限
    val calendarPermission = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
    )
        //拍照权限
    val takePhotoPermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Requests the action's permissions and, once every must-have permission is held, calls
     * afterCreateView and then initView, in that order.
     */
    fun invokeStartPermission(
        context: FragmentActivity,
        action: IPermissionsAction,
        containNormal: Boolean
    ) {
        // With containNormal the request also covers normalPermissions, but only mustPermissions
        // decide whether setup goes ahead.
        val ss = if (containNormal) action.run { mustPermissions + normalPermissions } else action.run { mustPermissions }
        RxPermissions(context).request(*ss).subscribe(object : Consumer<Boolean?> {
            override fun accept(granted: Boolean?) {
                // RxPermissions' request emits true only when every requested permission is
                // granted, so a denied optional permission lands in the else branch, where the
                // must-have permissions are checked again.
                if (granted as Boolean) {
                    action.afterCreateView()
                    action.initView()
                } else {
                    //监测必须权限是否同意
                    if (PermissionUtils.hasSelfPermissions(context, *action.mustPermissions))
                    {
                        action.afterCreateView()
                        action.initView();
                    } else {
                        // A rationale is still allowed when the user denied without choosing never
                        // ask again, so the must-have permissions are requested again without the
                        // normal ones.
                        if (PermissionUtils.shouldShowRequestPermissionRationale(
                                context as Activity?,
                                *action.mustPermissions
                            )
                        )
                        {
                            PermissionUtil.invokeStartPermission(context, action, false);
                        }else{
                            // Otherwise the system will not prompt again. This non-cancelable
                            // dialog reports someOnePermissionDenied on either button, and Allow
                            // also calls Utility.getAppDetailSettingIntent first.
                            AlertDialog.Builder(context)
                                .setPositiveButton(
                                    R.string.button_allow
                                ) { dialogInterface: DialogInterface?, i: Int ->
                                    Utility.getAppDetailSettingIntent(
                                        context
                                    );
                                    //监测 某个权限被拒绝
                                    action.someOnePermissionDenied()
                                }
                                .setNegativeButton(
                                    R.string.button_deny
                                ) { dialogInterface: DialogInterface?, i: Int ->
                                    //监测 某个权限被拒绝
                                    action.someOnePermissionDenied()
                                }
                                .setCancelable(false)
                                .setTitle(R.string.help)
                                .setMessage(R.string.note_give_permission)
                                .show()
                        }
                    }
                }
            }
        })
    }

    /**
     * Empty tips skip the explanatory dialog, so recording goes straight to requestEachCombined in
     * invokePermission.
     */
    fun invokeRecordPermission(context: FragmentActivity, call: IPermissionsAgree? = null){
        invokePermission(context, arrayOf(Manifest.permission.RECORD_AUDIO), PERMISSION_RECORD_FIRST_TIME,"",call,null)
    }
    /**
     * 获取手机状态权限
     */
    fun invokePhoneStatePermission(context: FragmentActivity, call: IPermissionsAgree? = null, tips: String?){
        // Falls back to a built-in notice when tips is null or empty, so this method always takes
        // the dialog path.
        var finalTips = if (!TextUtils.isEmpty(tips))
            tips
        else
            "请允许访问手机网络状态权限，用于获取手机网络状态等信息，否则影响部分使用功能"
        invokePermission(context, statePhone, "PERMISSION_STATE_TIME",finalTips!!,call,null)
    }

    /**
     * Shares PERMISSION_CAMERA_FIRST_TIME with invokeCameraPermission, so when both run with empty
     * tips, the first permanent denial in either one uses up the shared first-time flag.
     */
    fun invokeTakePhotoPermission(context: FragmentActivity, tips: String, call: IPermissionsAgree? = null){
        invokePermission(context, takePhotoPermissions, PERMISSION_CAMERA_FIRST_TIME,tips,call,null)
    }
    fun invokeCameraPermission(context: FragmentActivity, tips: String, call: IPermissionsAgree? = null){
        invokePermission(context, arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA_FIRST_TIME,tips,call,null)
    }
    fun invokeUGCPermission(context: FragmentActivity, call: IPermissionsAgree? = null){
        invokePermission(context, ugcPermissions, PERMISSION_UGC_FIRST_TIME,"",call,null)
    }

    fun invokeStoragePermission(context: FragmentActivity, tips: String, call: IPermissionsAgree? = null){
        invokePermission(context, storagePermissions, PERMISSION_STORAGE_FIRST_TIME,tips,call,null)
    }

    fun invokeCalendarPermission(context: FragmentActivity, tips: String, call: IPermissionsAgree? = null){
        invokePermission(context, calendarPermission, PERMISSION_CALENDAR_FIRST_TIME,tips,call,null)
    }

    /**
     * Permissions that are already held trigger only hasPermissions, while a grant from a new
     * request triggers onAgree instead, so callers must handle both callbacks to catch every
     * granted case. A null context returns without any callback.
     */
    private fun invokePermission(context: FragmentActivity?,
                                 ss: Array<String>,
                                 permissionsKey: String,
                                 tips: String,
                                 call: IPermissionsAgree?,
                                 setCall: GoSettingListener?){
        if (context == null)return
        if (PermissionUtils.hasSelfPermissions(context, *ss)) {
            call?.hasPermissions()
        }else{
            // With tips, nothing is requested until the user confirms; Cancel only dismisses and
            // calls none of the callbacks.
            if (!tips.isNullOrEmpty()){
                AlertDialog.Builder(context)
                    .setTitle("权限申请提醒")
                    .setMessage(tips)
                    .setNegativeButton("取消"){ di, _ -> di?.dismiss() }
                    .setPositiveButton("确认") { di, _ ->
                        RxPermissions(context).request(*ss)
                            .subscribe { granted ->
                                if (granted) {
                                    call?.onAgree()
                                } else {
                                    call?.onRefuse()
                                }
                            }
                        di?.dismiss()
                    }
                    .create()
                    .show()
            }else{
                // requestEachCombined emits one combined result. It is granted only if all
                // permissions are granted, and shouldShowRequestPermissionRationale is set if any
                // denied permission may still be asked for again.
                RxPermissions(context).requestEachCombined(*ss)
                    .subscribe { permission ->
                        if (permission.granted){
                            // 用户已经同意该权限
                            call?.onAgree()
                        }
                        else if (permission.shouldShowRequestPermissionRationale){
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            call?.onRefuse()
                        }
                        else{
                            // Reached on a permanent denial, and onRefuse is not called here. The
                            // first time per key only stores false; every later time shows the
                            // settings popup. For example, storage denied permanently twice: the
                            // first call records the flag, the second shows the popup.
                            val isFirst = MMKV.defaultMMKV().getBoolean(permissionsKey,true)
                            if (isFirst){
                                MMKV.defaultMMKV().putBoolean(permissionsKey,false)
                            }else{
                                // 用户拒绝了该权限，并且选中『不再询问』
                                val content = context.resources.getString(R.string.note_give_permission)
                                showPermissionPop(context,"权限未开启",content,setCall)
                            }
                        }
                    }
            }
        }
    }


    /**
     * 提示去设置中开启权限的弹窗
     */
    fun showPermissionPop(context: Context, title: String, content: String, call: GoSettingListener? = null){
        // Inflates pop_permission_chose into a full-screen popup that is already showing when its
        // texts and click handlers are set below.
        val pop = buildPopupWindow(context, LayoutInflater.from(context).inflate(R.layout.pop_permission_chose, null))
        pop.run {
            contentView.findViewById<TextView>(R.id.tx_title).text = title
            contentView.findViewById<TextView>(R.id.tx_content).text = content

            // The dismiss-only button; it calls no listener.
            contentView.findViewById<View>(R.id.tx_think).setOnClickListener {dismiss()}
            // Dismisses first, then notifies the listener, then calls
            // Utility.getAppDetailSettingIntent.
            contentView.findViewById<View>(R.id.tx_set).setOnClickListener {
                dismiss()
                call?.onSetPermission()
                Utility.getAppDetailSettingIntent(context)
            }
        }
    }

    /**
     * Builds and immediately shows a MATCH_PARENT popup centred on view. Both callers here use the
     * default alpha of 1, so the window-alpha branches do not run for them.
     */
    private fun buildPopupWindow(context: Context, view: View, alpha: Float = 1f, onDismissListener: OnDismissListener? = null): PopupWindow {
        val pop = object : PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            // Overridden so that any alpha change made at show time is undone and the optional
            // listener runs after the popup closes.
            override fun dismiss() {
                super.dismiss()
                // 恢复窗口透明度
                if (alpha != 1f) {
                    alpha(context, 1f)
                }
                onDismissListener?.onDismiss()
            }
        }
        return pop.apply {
            showAtLocation(view, Gravity.CENTER, 0,0)
            if (alpha != 1f) {
                alpha(context,alpha)
            }
            // Outside touches and focus are turned on after showAtLocation has already displayed
            // the popup.
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable())
        }
    }

    /**
     * Changes the alpha of the whole Activity window and adds FLAG_DIM_BEHIND; any context that is
     * not an Activity is ignored.
     */
    fun alpha(context: Context, alpha: Float) {
        if (context is Activity){
            val lp = context.window.attributes
            lp.alpha = alpha
            context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window.attributes = lp
        }
    }

    /**
     * 监测定位是否打开
     */
    fun isGpsEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isOpenGps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isOpenNetwork = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // True if either the GPS or the network provider is enabled, so location from the network
        // alone counts as on.
        return isOpenGps || isOpenNetwork

    }

    /**
     * Uses the same layout as showPermissionPop, but its settings button opens location settings
     * through gotoSetGPS and takes no listener.
     */
    fun showGPSPop(context: Context, title:String, content:String){
        val pop = buildPopupWindow(context, LayoutInflater.from(context).inflate(R.layout.pop_permission_chose, null))
        pop.run {
            contentView.findViewById<TextView>(R.id.tx_title).text = title
            contentView.findViewById<TextView>(R.id.tx_content).text = content

            contentView.findViewById<View>(R.id.tx_think).setOnClickListener {dismiss()}
            contentView.findViewById<View>(R.id.tx_set).setOnClickListener {
                dismiss()
                gotoSetGPS(context)
            }
        }
    }

    /**
     * 跳转到GPS界面开启
     */
    fun gotoSetGPS(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the settings screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Falls back to the general settings screen when no activity handles the location
            // settings action; an exception from this second start is not caught.
            intent.action = Settings.ACTION_SETTINGS
            context.startActivity(intent)
        }
    }

}
