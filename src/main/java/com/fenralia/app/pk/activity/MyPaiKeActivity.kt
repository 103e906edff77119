/*
 * Shows one of four fragments in frame_container, chosen by matching the "type" extra against
 * UserCenterFunctionConstants and built for the stored user's userid. The "title" extra becomes
 * the activity title.
 */
package com.fenralia.app.pk.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.newsmodule.R
import com.fenralia.app.pk.activity.fragment.BePraisedFragment
import com.fenralia.app.pk.activity.fragment.CommentFragment
import com.fenralia.app.pk.activity.fragment.LikeFragment
import com.fenralia.app.pk.activity.fragment.WorksFragment
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.utils.UserCenterFunctionConstants

open class MyPaiKeActivity : BaseBackActivity() {
    override fun getLayoutResID() = R.layout.activity_my_paike

    var mType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mType = intent.getStringExtra("type")
        title = intent.getStringExtra("title")
        initFragment()
    }

    private fun initFragment() {
        val userInfo = UserInfo.getUserInfo(this)

        // Each fragment receives null, the userid and true, in that order. A missing or unknown
        // type leaves fragment null, so the method returns and the container stays empty.
        val fragment: Fragment? = when (mType) {
            UserCenterFunctionConstants.TYPE_WODEZUOPIN -> {
                WorksFragment(null, userInfo.userid, true)
            }
            UserCenterFunctionConstants.TYPE_PAIKESHOUCANG -> {
                LikeFragment(null, userInfo.userid, true)
            }
            UserCenterFunctionConstants.TYPE_PAIKEHUOZAN -> {
                BePraisedFragment(null, userInfo.userid, true)
            }
            UserCenterFunctionConstants.TYPE_PAIKEPINGLUN -> {
                CommentFragment(null, userInfo.userid, true)
            }
            else -> {
                null
            }
        }

        fragment ?: return

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frame_container, fragment)
            show(fragment)
            // commitNowAllowingStateLoss runs the transaction synchronously, so the fragment is
            // already attached when choosed is called just after for fragments implementing
            // INaviateState.
            commitNowAllowingStateLoss()

            if (fragment is INaviateState) {
                fragment.choosed();
            }
        }
    }
}
