/*
 * Gates a component list behind login. When the user is logged in, a refresh runs the normal list
 * refresh and removes any login prompt. When logged out, it clears the shown components and
 * adapter data and shows an in-view login dialog. The one shared piece of state is dialogView, and
 * each path dismisses and unlinks the old dialog before replacing it. A LoginEvent delivered on
 * the main thread triggers the refresh again.
 */
package com.fenralia.app.newsmodule.fragment.component

import com.fenralia.app.assembly.views.InnerDialogView
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.user.model.UserInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZCEmptyCpt : ComponentListFragment() {
    protected var dialogView: InnerDialogView? = null
    override fun doRefresh() {
        val userInfo = UserInfo.getUserInfo(activity!!)
        if (userInfo.isLogin) {
            if (dialogView != null) {
                dialogView!!.dismiss()
                // Detaching the listener keeps a dismissed dialog from starting login or another
                // refresh.
                dialogView!!.dialogListener = null
                dialogView = null
            }
            super.doRefresh()
        } else {
            // Not logged in: clear the list and ask the user to log in
            if (componetContainer != null) componetContainer!!.clearShownComponents()
            if (bottomComponentChooseUtils != null) {
                if (bottomComponentChooseUtils!!.newsListItemStyleAdaptor != null) {
                    // Parents and children are both cleared before notifyDataSetChanged, so the
                    // expandable list redraws empty instead of showing stale rows.
                    bottomComponentChooseUtils!!.newsListItemStyleAdaptor.baseExpandableListParents
                        ?.clear()
                    bottomComponentChooseUtils!!.newsListItemStyleAdaptor.baseExpandableLisChilds
                        ?.clear()
                    bottomComponentChooseUtils!!.newsListItemStyleAdaptor.notifyDataSetChanged()
                }
            }
            showDialog()
        }
    }

    fun showDialog() {
        if (activity == null) return
        if (dialogView != null) {
            dialogView!!.dismiss()
            dialogView!!.dialogListener = null
            dialogView = null
        }
        dialogView = InnerDialogView(activity!!)
        // The dialog is laid over realyContentView, which must be non-null here or the `!!`
        // throws.
        dialogView!!.attachView(realyContentView!!)
        dialogView!!.setTitle(activity!!.resources.getString(R.string.mediacloudapp_no_login_msg))
        dialogView!!.setOkayLabel(R.string.go_to_login)
        dialogView!!.setCancelLabel(R.string.cancel)
        dialogView!!.setDialogContent(R.string.please_login)
        dialogView!!.dialogListener = object : InnerDialogView.InnerDialogListener {
            override fun innerDialogOkAction() {
                LoginUtils.invokeLogin(activity)
            }

            override fun innerDialogCancelAction() {
                // Cancel re-runs doRefresh, so while the user is still logged out the dialog is
                // rebuilt at once.
                doRefresh()
            }
        }
    }

    override fun choosed() {
        super.choosed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResultOrResumeHandle(loginEvent: LoginEvent) {
        if (activity == null) return
        doRefresh()
        UserInfo.isLogin(activity)
    }

}
