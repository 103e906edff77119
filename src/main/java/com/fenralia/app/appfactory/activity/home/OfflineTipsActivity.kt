/*
 * A notice screen for an account that was logged in somewhere else, which lets the user either
 * sign out or log in again. It reuses the update_layout dialog and writes its own texts into that
 * layout. The companion's logout routine clears the local session and cookies and logs out of the
 * IM SDK. It then mirrors the resulting user state into the JHUserInfoManger cache, refreshes the
 * login UI and posts a sticky event. The re-login button only restarts the IM login and keeps the
 * local session.
 */
package com.fenralia.app.appfactory.activity.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.example.circleandburst.receiver.BroadCastManager
import com.example.circleandburst.user.JHUserInfoBean
import com.example.circleandburst.user.JHUserInfoManger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.LoginStateReresh
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.view.WebBrowserCookie
import com.fenralia.app.nav2.noLoginUI
import com.fenralia.app.nav2.refreshLoginUI
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.net.AppfacUserSDK
import com.fenralia.im.sdk.TXImManager
import com.lanmelor.event.LanmeLorNoteLogin

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

class OfflineTipsActivity : AppCompatActivity() {


    companion object{

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, OfflineTipsActivity::class.java)
            context.startActivity(intent)
        }

       @JvmStatic
       fun loginOutHandle(context: Context) {
            // The local session is cleared first, so every later UserInfo read in this routine
            // sees the state that loginOut leaves behind.
            UserInfo.loginOut(context)
            WebBrowserCookie.clearCookie(context)
            val userInfo = UserInfo.getUserInfo(context)
            TXImManager.getInstance().loginOut(null)
            refreshJHUserInfo(context)
            LoginStateReresh.refresh(userInfo, AppfacUserSDK.application)
            // The event is sticky, so subscribers that register after this call still receive the
            // latest LanmeLorNoteLogin.
            EventBus.getDefault().postSticky(LanmeLorNoteLogin())
        }

        private fun refreshJHUserInfo( context: Context) {
            val userInfo = UserInfo.getUserInfo(context)

            // When called from loginOutHandle, this branch is chosen by the state that
            // UserInfo.loginOut leaves behind.
            if (userInfo.isLogin) {
                /**
                 * 这里修改粑粑圈登录状态信息
                 */
                val userInfo2 = UserInfo.getUserInfo(context)
                // Each field listed here is copied one-to-one from UserInfo into the bean cached
                // for the JH user module.
                val JHUserInfoBean = JHUserInfoBean().apply {
                    avatar = userInfo2.avatar
                    cmsAccessToken = userInfo2.cmsAccessToken
                    mobile = userInfo2.mobile
                    nickname = userInfo2.nickname
                    platform = userInfo2.platform
                    redites = userInfo2.redites
                    token = userInfo2.token
                    userid = userInfo2.userid
                    username = userInfo2.username
                }
                JHUserInfoManger.cacheUserInfo(context, JHUserInfoBean)
                refreshLoginUI(userInfo)

            } else {
                noLoginUI()
                JHUserInfoManger.clearUserInfo(context)
                // Listeners for the "logout_receiver" action are told about the logout through
                // BroadCastManager.
                val intent = Intent("logout_receiver")
                BroadCastManager.getInstance().sendBroadCast(context, intent)

            }

        }

    }

    // Back is ignored so the user has to pick one of the dialog actions.
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView( R.layout.update_layout)
        val LinearLayout = findViewById<View>( R.id.LinearLayout )
        LinearLayout.setBackgroundResource( R.drawable.offline_shape_bg)
        val t1 = findViewById<TextView>(R.id.t1)
        val t2 = findViewById<TextView>(R.id.t2)
        val t3 = findViewById<TextView>(R.id.t3)
        val tx_cancel = findViewById<TextView>(R.id.tx_cancel)
        val tx_makesure = findViewById<TextView>(R.id.tx_makesure)

        t1.setText("下线通知")
        t2.setText("您的账号从其他地方登陆，您已被强制下线！")
        // Setting t3 to an empty string clears the third line of the reused layout.
        t3.setText("")
        tx_cancel.setText("退出")
        tx_makesure.setText("重新登录")

        tx_cancel.setOnClickListener {
                loginOutHandle(it.context)
                // Besides the EventBus paths in loginOutHandle, the LoginOut event is also posted
                // on LiveEventBus for observers of that key.
                LiveEventBus.get<LoginEvent>(LoginEvent.LoginOut).post(LoginEvent(LoginEvent.LoginOut))
                finish()
        }

        // The IM init flag is reset before login is called again with the application context, and
        // the user's local session is not touched.
        tx_makesure.setOnClickListener { view ->
            TXImManager.getInstance().setInit(false)
            TXImManager.getInstance().login(application)
            finish()
        }

    }
}
