/*
 * Shows the unread count of booking reminders as a badge and opens MsgYuyueActivity on tap. The
 * count is the server's total minus the total stored as seen in shared preferences. Each onResume
 * asks the server again, and a MessageNoticedEvent from the booking page sets the count directly.
 * The EventBus registration follows the view: it is made in onCreateView and dropped in
 * onDestroyView.
 */
package com.fenralia.app.msg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.YuyueMsgBean
import com.fenralia.app.user.model.UserInfo
import com.lanmelor.event.MessageNoticedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 通知：预约提醒一栏，显示未读条数（服务端总数减去上次看过的总数），点开进入预约消息
 * (MsgYuyueActivity，num 为未读条数)。
 */
class MyMsgNoteFragment(val isNav: Boolean = false) : Fragment() {

    companion object {
        const val PREFS = "msg_note"
        const val KEY_SEEN = "yuyue_seen_total"
    }

    private var total = 0
    private var unread = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_fragment_msg_note, container, false)
        view.findViewById<View>(R.id.rel_pk)!!.setOnClickListener {
            // The tap stores the current total as seen and clears the badge, but passes the count
            // from before the tap as num.
            val seen = unread
            requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_SEEN, total).apply()
            unread = 0
            showUnread()
            startActivity(Intent(requireContext(), MsgYuyueActivity::class.java).putExtra("num", seen))
        }
        EventBus.getDefault().register(this)
        return view
    }

    override fun onResume() {
        super.onResume()
        loadTotal()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun loadTotal() {
        val userInfo = UserInfo.getUserInfo(requireContext())
        // When signed out, no request is made and the badge is hidden.
        if (!userInfo.isLogin) {
            unread = 0
            showUnread()
            return
        }
        val params = HashMap<String, Any>()
        params["uid"] = userInfo.userid
        params["tenantid"] = getString(R.string.tenantid)
        params["page"] = 1
        CMSApi.getBlApi().getMySubscrip(params).enqueue(object : Callback<YuyueMsgBean> {
            override fun onResponse(call: Call<YuyueMsgBean>, response: Response<YuyueMsgBean>) {
                val body = response.body() ?: return
                // Only a success code with data counts, and only while the fragment is still
                // added, since requireContext would throw otherwise; a failed call leaves the
                // badge as it was.
                if (body.returnCode != "0000" || body.returnData == null || !isAdded) return
                total = body.returnData.total
                val seen = requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_SEEN, 0)
                // For example, a total of 12 with 9 seen gives 3; if the total drops to 7, the
                // count is 0, not negative.
                unread = if (total > seen) total - seen else 0
                showUnread()
            }

            override fun onFailure(call: Call<YuyueMsgBean>, t: Throwable) {
            }
        })
    }

    /** 预约页里读过消息后，按它报的未读数更新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageNoticed(event: MessageNoticedEvent) {
        // Only type 1 events are used; their yuyue field replaces the count.
        if (event.type == 1) {
            unread = event.yuyue
            showUnread()
        }
    }

    private fun showUnread() {
        val badge = view?.findViewById<TextView>(R.id.tv_gz)!! ?: return
        badge.text = unread.toString()
        // A count of 0 hides the badge instead of showing 0.
        badge.visibility = if (unread > 0) View.VISIBLE else View.GONE
    }
}
