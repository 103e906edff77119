/*
 * An image view that shows an unbind banner, shrinks its own layout height to 9/16 of its set
 * value, and opens the scan screen in bind mode when tapped. While attached to a window it is
 * registered with both EventBus and LiveRoomKit. Login events and bind status callbacks each
 * re-run one visibility check, which hides the card only when the user is logged in and a live
 * room is bound. A tap by a logged-out user starts the login flow instead.
 */
package com.fenralia.app.appfactory.activity.home

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

import com.fenralia.app.appfactory.R
import com.fenralia.app.cloud.qrcodescan.MipcaActivityCapture
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.utils.LiveRoomKit
import com.fenralia.app.utils.LiveRoomStatusObserver

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 自定义未绑定卡片布局,点击跳转扫码页去扫码绑定
 */
class LiveRoomUnbindCard(context: Context, attributeSet: AttributeSet?) :AppCompatImageView(context, attributeSet),
    View.OnClickListener,LiveRoomStatusObserver{
    init {
        scaleType = ImageView.ScaleType.FIT_XY
        setImageResource(R.drawable.bg_live_room_unbind)
        setOnClickListener(this)
        // The height can be scaled right away only if a layout has already finished; otherwise the
        // scaling waits for the first layout change, for example turning a height of 320 into 180.
        if(ViewCompat.isLaidOut(this) && !isLayoutRequested){
            layoutParams.height = (layoutParams.height*9f/16).toInt()
            requestLayout()
        }else{
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself before calling requestLayout, because that
                    // layout fires another change and would shrink the height again on every pass.
                    v?.removeOnLayoutChangeListener(this)
                    layoutParams.height = (layoutParams.height*9f/16).toInt()
                    requestLayout()
                }

            })
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws if the same subscriber is registered twice, and a view can be attached
        // more than once.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        LiveRoomKit.addObserver(this)

        //检查卡片显示与隐藏
        checkCardVisibility()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        LiveRoomKit.removeObserver(this)
    }

    override fun onBindStatusResult() {
        // Posting queues the check on this view's UI thread, so visibility is set there whatever
        // thread the observer callback arrives on.
        post {
            //检查卡片显示与隐藏
            checkCardVisibility()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(loginEvent: LoginEvent) {
        //检查卡片显示与隐藏
        checkCardVisibility()
    }

    private fun checkCardVisibility(){
        visibility = if(UserInfo.isLogin(context) && LiveRoomKit.isBound()){
            View.GONE
        }else{
           View.VISIBLE
        }
    }

    override fun onClick(view: View?) {
        if(UserInfo.isLogin(context)) {
            val intent = Intent()
            intent.setClass(context, MipcaActivityCapture::class.java)
            intent.putExtra("IS_BIND", true)
            context.startActivity(intent)
        }else{
            LoginUtils.invokeLogin(context)
        }
    }

}
