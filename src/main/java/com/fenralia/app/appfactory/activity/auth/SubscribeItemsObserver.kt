/*
 * Shows the account's author tag in the R.id.tv_tag view once the tag list arrives, by matching
 * each item's trimmed authorTagId against the account's, taking the first match.
 */
package com.fenralia.app.appfactory.activity.auth

import android.widget.TextView
import androidx.lifecycle.Observer
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.viewmodel.AuthViewModel
import com.lanmelor.details.been.info.SelfMediaInfoMode

/** 领域标签到了以后，选中账号已认证的那个标签（显示名字，tag 记下标签的位置） */
class SubscribeItemsObserver(private val info: SelfMediaInfoMode, private val activity: AuthActivity) :
    Observer<List<AuthViewModel.SubscribeItem>> {

    override fun onChanged(items: List<AuthViewModel.SubscribeItem>?) {
        // With no tag id on the account nothing is selected, and trimming both sides lets " 12"
        // match "12".
        val tagId = info.data?.meta?.attribute?.authorTagId?.trim() ?: return
        // A null list gives -1, so nothing is shown.
        val index = items?.indexOfFirst { it.authorTagId.trim() == tagId } ?: -1
        if (index >= 0) {
            val tv = activity.findViewById<TextView>(R.id.tv_tag)
            tv.text = items!![index].name
            tv.tag = index
        }
    }
}
