/*
 * Runs the location screen of the report flow as a chain of checks: GPS must be on, then location
 * permission must be granted, and only then is the view built by initView. A failed check shows a
 * dialog that either finishes the activity or opens a settings page through PermissionPageUtils.
 * Returning to the screen, through onResume or onActivityResult with code 12360, repeats the
 * checks. The confirm button in the title bar returns result code 12358 and closes. The search
 * panel toggles between searchContent and showSearchView and opens or closes the soft keyboard to
 * match.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.AppfactoryPermissionUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.EditTextWithDel
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.PermissionPageUtils
import com.fenralia.app.view.XSmartRefreshLayout

/**
 * 曝料--地理位置
 */
class BaoLiaoLocationActivity : BaseBackActivity() {

    private lateinit var recyclerView: RecyclerView
    private var checkPosition = 0
    private var loadIndex = 0
    private var viewCancel: TextView? = null
    private var xSmartRefreshLayout:XSmartRefreshLayout?=null
    private var searchEdit: EditTextWithDel?=null
    private var searchXSmartRefreshLayout:XSmartRefreshLayout?=null
    private var searchRecyclerView:RecyclerView?=null
    private var searchContent: View?=null
    private var showSearchView: View?=null
    private var permissionPageUtils:PermissionPageUtils?=null
    override fun getLayoutResID(): Int {
       return R.layout.activity_bao_liao_location
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the checks, because both failure dialogs call jumpPermissionPage on it.
        permissionPageUtils= PermissionPageUtils(this)
        checkLocationService()
    }

    /**
     * If GPS is on, the flow continues to the permission check; otherwise a dialog offers cancel,
     * which finishes the activity, or settings.
     */
    private fun checkLocationService() {
        if (isLocationEnabled()) {
            checkPermission()
        } else {
            // Declared before assignment so the button lambdas can refer to it. This dialog is
            // local, so onResume does not track it.
            var dialog:AlertDialog? = null
            dialog =
                AlertDialog.Builder(this).setTitle("您没有定位权限，请到设置中开启！")
                    .setNegativeButton("取消", DialogInterface.OnClickListener { _, _ ->
                        dialog?.dismiss()
                        finish()
                    }).setPositiveButton("确定",
                        DialogInterface.OnClickListener { _, _ ->
                            dialog?.dismiss()
                            permissionPageUtils?.jumpPermissionPage()
                        })
                .show()
        }
    }

    /**
     * Holds only the permission-denied dialog from onRequestPermissionsResult, and onResume uses
     * it as a marker to re-check after it closes.
     */
    var dialog: AlertDialog? = null

    // 判断GPS定位是否开启
    fun isLocationEnabled():Boolean {
        return Utility.isOPenGPS(this)
    }
    // 检查应用是否有定位权限
    private fun checkPermission() {

        // 如果是安卓6.0及以上版本，需要动态申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            //检查权限
            val permission: Int =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            // Only ACCESS_FINE_LOCATION is checked, but the request asks for the whole
            // getLocationPermissions() set under code 12359, which onRequestPermissionsResult
            // matches.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //没有权限，动态申请权限
                ActivityCompat.requestPermissions(
                    this,
                    AppfactoryPermissionUtils.getLocationPermissions(),
                    12359
                )
            } else {
                //已有权限，直接进行操作
                initView()
            }
        } else {
            //系统低于6.0直接执行
            initView()
        }
    }
    /**
     * While the denied dialog is still showing, nothing happens. Once it has closed, for example
     * after a trip to settings, the field is cleared and the permission is checked again, so a
     * grant made there leads to initView.
     */
    override fun onResume() {
        super.onResume()
        if (dialog != null) {
            if (!dialog!!.isShowing) {
                dialog = null
                checkPermission()
            }
        }
    }
   fun initView(){
       setTitle(getString(R.string.loaction))
       loadingView = Utility.findViewById<View>(mRootView, R.id.mLoadingView)
       initStateView()
       // Tapping the loading view retries the list load unless a load is already in progress.
       loadingView.setOnClickListener {
           if ("loading" != currentState) {
               showStateView("loading", false)
               initDefaultList()
           }
       }
       val context: Context = this

       xSmartRefreshLayout = findViewById<View>(R.id.x_smart_refresh_layout) as XSmartRefreshLayout?
       if (xSmartRefreshLayout != null) {
           xSmartRefreshLayout!!.setEnableRefresh(true)
       }
       if (xSmartRefreshLayout != null) {
           xSmartRefreshLayout!!.setEnableLoadMore(true)
       }


       // Unlike the other lookups this cast is non-null, so a layout without
       // location_recycler_view throws here.
       recyclerView = findViewById<View>(R.id.location_recycler_view) as RecyclerView
       recyclerView.setLayoutManager(
           LinearLayoutManager(
               context,
               LinearLayoutManager.VERTICAL,
               false
           )
       )
       initDefaultList() // 列表

       viewCancel = findViewById(R.id.cancel)
       if (viewCancel != null) {
           viewCancel?.setTextColor(DefaultBgUtil.getTintColor(context))
       }
       viewCancel?.setOnClickListener {
            closeSearch()
       }
       // The title-bar text is shown as the confirm action, and taps on it go to moreClicked.
       mMoreText.visibility = View.VISIBLE
       setMoreText("确认")
       initSearchView()
   }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with code 12360 re-runs the full check, GPS included, not just the permission
        // step.
        if (12360 == requestCode) {
           checkLocationService()
        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 12359) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initView()
            } else {
                Log.d(TAG, "USER NO LOCATION Permission")
                // Kept in the field instead of a local so that onResume can detect when it has
                // been closed.
                dialog = AlertDialog.Builder(this).setTitle("您没有定位权限，请到设置中开启！")
                    .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                        dialog?.dismiss()
                        finish()
                    }).setPositiveButton("确定",
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog?.dismiss()
                            permissionPageUtils?.jumpPermissionPage()
                        }
                    ).create()
                dialog?.show()
            }
        }
    }

   override fun moreClicked() {
        // 点击确认 回调
        val intent =  Intent()
        // Any exception from setResult is swallowed, so finish() is still reached.
        try {
            setResult(12358, intent)
        } catch (e: Exception) {
        }
        finish()
    }
    private fun initSearchView(){
    }
   /**
    * The trigger view becomes INVISIBLE rather than GONE, so it keeps its space while the search
    * panel is shown.
    */
   private fun showSearch(){
       if(null!=searchContent){
           searchContent!!.visibility = View.VISIBLE
       }
       if(null!=showSearchView){
           showSearchView!!.visibility = View.INVISIBLE
       }
       if(null!=searchEdit){
           searchEdit!!.requestFocus()
       }
       showKeyBoard()
   }
    /**
     * Hides the keyboard only when the input method is active and the focused view has a window
     * token.
     */
    private fun hintKeyBoard() {
        val imm: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus()!!.windowToken != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus()!!.windowToken,
                        0)
            }
        }
    }
    private fun showKeyBoard() {
        val imm: InputMethodManager= this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus()!!.windowToken != null) {
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which
                // closeSearch does through hintKeyBoard.
                imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED)
            }
        }
    }
     /**
      * Undoes showSearch: it hides the panel, restores the trigger view, clears the query and
      * hides the keyboard.
      */
     fun closeSearch() {
        if(null!=searchContent){
           searchContent!!.visibility = View.GONE
        }
        if(null!=showSearchView){
            showSearchView!!.visibility = View.VISIBLE
        }
        //恢复搜索页面
        if(null!=searchEdit){
            searchEdit!!.setText("")
        }
        hintKeyBoard()
    }
    private var keyWord=""
    private var isSearch = false
    var searchType = true

    override fun onDestroy() {
        super.onDestroy()
    }


    fun initDefaultList(){
    }

    fun sugSearch(keyWord: String){
    }
}
