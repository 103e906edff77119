/*
 * Screen for choosing a location. It opens only after GPS is on and location permission is
 * granted, then wires up a list, a search overlay and the confirm and back buttons. onCreate calls
 * checkLocationService. If GPS is off, a dialog opens the GPS settings under request code 12360,
 * and onActivityResult re-runs the check on return. If GPS is on, checkPermission asks for
 * permission under code 12359; granting leads to initView, while denial shows a dialog kept in
 * `dialog` so onResume can re-check after a trip to the settings page. initView must run before
 * the search methods, since it calls initSearchView, which looks up the views they use.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity

import android.Manifest
import android.app.AlertDialog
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
 * @description: 开启定位
 */
class BaoLiaoLocationActivityPK : BaseBackActivity() {

    private var isSearch = false
    private var checkPosition = 0
    private var tv_submit: TextView? = null
    private var cancel1: TextView? = null
    private var back: TextView? = null
    private var viewCancel: TextView? = null
    private var xSmartRefreshLayout: XSmartRefreshLayout? = null
    private var searchXSmartRefreshLayout: XSmartRefreshLayout? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchRecyclerView: RecyclerView
    /**
     * Page index: refresh sets it to 0 and load-more adds 1.
     */
    private var loadIndex = 0
    private var searchContent: View? = null
    private var showSearchView: View? = null
    private var searchEdit: EditTextWithDel? = null
    private var keyWord = ""
    var searchType = true

    /**
     * Set only when permission is denied; onResume treats a non-null dialog that is no longer
     * showing as the user having come back from the permission page.
     */
    var dialog: AlertDialog? = null

    private var permissionPageUtils: PermissionPageUtils? = null

    override fun getLayoutResID(): Int = R.layout.activity_bao_liao_location_pk

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the check runs, because the denial dialog's positive button calls it.
        permissionPageUtils = PermissionPageUtils(this)
        checkLocationService()
    }

    private fun checkLocationService() {
        if (isLocationEnabled) {
            checkPermission()
        } else {
            // Declared before it is assigned so the button lambdas can capture it; it receives the
            // dialog returned by show().
            var settingDialog : AlertDialog? = null
            settingDialog = AlertDialog.Builder(this).setTitle("您没有定位权限，请到设置中开启！").setNegativeButton("取消"
            ) { p0, p1 ->
               settingDialog?.dismiss()
                // Cancelling closes the screen, since it cannot continue without GPS.
                finish()
            }.setPositiveButton("确定") { p0, p1 ->
                settingDialog?.dismiss()
                // Request code 12360 is matched in onActivityResult, which re-runs this check when
                // the settings screen returns.
                Utility.openGPSSetting(this,12360)
            }.show()
        }
    }

    /**
     * Computed on every read, so each call reflects the GPS state at that moment.
     */
    val isLocationEnabled: Boolean
        get() = Utility.isOPenGPS(this)

    private fun checkPermission() {
        // Below API 23, permissions are granted at install time, so the views are set up directly.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only fine location is checked here; the request asks for the array from
            // getLocationPermissions, and the answer arrives in onRequestPermissionsResult under
            // 12359.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED) {
                //如果 没有获取权限，那么可以动态申请权限
                ActivityCompat.requestPermissions(
                    this,
                    AppfactoryPermissionUtils.getLocationPermissions(), 12359
                )
            } else {

                initView()
            }
        } else {
            initView()
        }
    }

    override fun onResume() {
        super.onResume()
        // The field is cleared before re-checking, so a dismissed dialog triggers checkPermission
        // once; a new denial creates a new dialog.
        if (dialog != null) {
            if (!dialog!!.isShowing) {
                dialog = null
                checkPermission()
            }
        }
    }

    fun initDefaultList() {
    }

    fun initView() {
        title = getString(R.string.loaction)
        // loadingView and the state helpers come from the base class; tapping the state view
        // retries unless it is already loading.
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)
        initStateView()
        loadingView.setOnClickListener {
            if ("loading" != currentState) {
                showStateView("loading", false)
                initDefaultList()
            }
        }
        xSmartRefreshLayout = findViewById<XSmartRefreshLayout>(R.id.x_smart_refresh_layout)
        if (xSmartRefreshLayout != null) {
            xSmartRefreshLayout!!.setEnableRefresh(true)
        }
        if (xSmartRefreshLayout != null) {
            xSmartRefreshLayout!!.setEnableLoadMore(true)
        }
        if (xSmartRefreshLayout != null) {
            // Refresh only resets loadIndex to 0 and load-more only adds 1; neither listener
            // starts a request here.
            xSmartRefreshLayout!!.setOnRefreshListener {
                loadIndex = 0

            }
        }
        if (xSmartRefreshLayout != null) {
            xSmartRefreshLayout!!.setOnLoadMoreListener {
                loadIndex++

            }
        }
        // Main results list, laid out vertically.
        recyclerView = findViewById<RecyclerView>(R.id.location_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        initDefaultList()

        viewCancel = findViewById<TextView>(R.id.cancel)
        viewCancel?.setTextColor(DefaultBgUtil.getTintColor(this))
        viewCancel?.setOnClickListener {
            closeSearch()
        }
        // The toolbar's more-text shows "确认" and leads to moreClicked, the same path as tv_submit.
        mMoreText.visibility = View.VISIBLE
        setMoreText("确认")
        // Sets up the search overlay views; this must come before showSearch or closeSearch use
        // them.
        initSearchView()
        back = findViewById(R.id.back)
        cancel1 = findViewById(R.id.cancel1)
        tv_submit = findViewById(R.id.tv_submit)
        back?.setOnClickListener { finish() }
        cancel1?.setOnClickListener { finish() }
        tv_submit?.setOnClickListener { moreClicked() }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On return from the GPS settings screen, the whole check runs again, so the GPS dialog
        // reappears if GPS is still off; the early return skips super for this code.
        if (12360 == requestCode) {
            checkLocationService()
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 12359) {
            // Only the first result is read; an empty array, as when the request is cancelled,
            // counts as a denial.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initView()
                //权限请求成功
            } else {
                //权限请求失败
                Log.d(TAG, "USER NO LOCATION Permission")
                // Kept in the field rather than a local, so onResume can see it after the user
                // returns from the permission page.
                dialog = AlertDialog.Builder(this)
                    .setTitle("您没有定位权限，请到设置中开启！")
                    .setNegativeButton("取消") { dialog, which ->
                        dialog?.dismiss()
                        finish()
                    }
                    .setPositiveButton("确定") { dialog, which ->
                        dialog?.dismiss()
                        // Opens the permission page; when the user comes back, onResume re-checks.
                        permissionPageUtils?.jumpPermissionPage()
                    }
                    .create()
                if (dialog != null) {
                    dialog!!.show()
                }
            }
        }
    }

    fun getType1(): Int {
        return 1
    }

    /**
     * Returns result code 12358 with an empty Intent, so the caller can only tell by the code that
     * confirm was pressed.
     */
    override fun moreClicked() {
        val intent = Intent()
        try {
            setResult(12358, intent)
        } catch (e: Exception) {
        }
        finish()
    }

    private fun initSearchView() {
        // Search results have their own refresh layout and list, separate from the main ones.
        searchXSmartRefreshLayout = findViewById<XSmartRefreshLayout>(R.id.search_x_smart_refresh_layout)
        if (searchXSmartRefreshLayout != null) {
            searchXSmartRefreshLayout!!.setEnableRefresh(true)
        }
        if (searchXSmartRefreshLayout != null) {
            searchXSmartRefreshLayout!!.setEnableLoadMore(true)
        }
        if (searchXSmartRefreshLayout != null) {
            searchXSmartRefreshLayout!!.setOnRefreshListener {

            }
        }
        if (searchXSmartRefreshLayout != null) {
            searchXSmartRefreshLayout!!.setOnLoadMoreListener {

            }
        }
        searchRecyclerView = findViewById<RecyclerView>(R.id.search_location_recycler_view)
        searchRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        searchEdit = findViewById<EditTextWithDel>(R.id.searchText)
        showSearchView = findViewById(R.id.linear_search_box)
        searchContent = findViewById(R.id.search_mask_view)
        // Tapping the search box swaps in the search mask.
        showSearchView?.setOnClickListener {
            showSearch()
        }
    }

    /**
     * Shows the mask, hides the search box without releasing its space, focuses the edit field,
     * then asks for the keyboard.
     */
    private fun showSearch() {
        if (searchContent != null) {
            searchContent!!.visibility = View.VISIBLE
        }
        if (showSearchView != null) {
            showSearchView!!.visibility = View.INVISIBLE
        }
        if (searchEdit != null) {
            searchEdit!!.requestFocus()
        }
        showKeyBoard()
    }

    private fun hintKeyBoard() {
        // Hides the keyboard using the focused view's window token; nothing happens if no view has
        // focus or its token is null.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && getCurrentFocus() != null) {
            if (getCurrentFocus()!!.windowToken != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()!!.windowToken, 0)
            }
        }
    }

    private fun showKeyBoard() {
        // The keyboard is forced open for searchEdit only when the input method is active and a
        // focused view has a window token.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && getCurrentFocus() != null) {
            if (getCurrentFocus()!!.windowToken != null) {
                imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED)
            }
        }
    }

    /**
     * Reverses showSearch: removes the mask from layout, shows the search box again, empties the
     * query and hides the keyboard.
     */
    fun closeSearch() {
        if (searchContent != null) {
            searchContent!!.visibility = View.GONE
        }
        if (showSearchView != null) {
            showSearchView!!.visibility = View.VISIBLE
        }
        if (searchEdit != null) {
            searchEdit!!.setText("")
        }
        hintKeyBoard()
    }


}
