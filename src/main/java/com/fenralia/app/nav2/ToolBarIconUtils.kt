package com.fenralia.app.nav2

import com.fenralia.app.nav2.toolbar.HqySbToolBar
import com.fenralia.app.user.model.UserInfo

/** After sign-out: the tool bars drop the user's points. */
fun noLoginUI() {
    HqySbToolBar.each { it.clearnIntegral() }
}

/** After sign-in or a profile refresh: the tool bars show the user's state again. */
fun refreshLoginUI(userInfo: UserInfo?) {
    HqySbToolBar.each { it.getIntegral() }
}
