/*
 * Shows the text of instant messages received since the process started, as lines of the form
 * "sender：text", newest first. A single listener, started by the first onCreateView, fills the
 * shared list received. Each onResume copies that list into the ListView, so messages that arrive
 * while the page is showing appear on its next resume.
 */
package com.fenralia.app.msg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenralia.app.newsmodule.R
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem

/** 私信：IM 收到的消息（发送人：内容），新的在上 */
class MyImMsgFragment(val isNav: Boolean = false) : Fragment() {

    companion object {
        /** 进程内收到的私信，一个监听收集，页面重建不丢 */
        val received: MutableList<String> = ArrayList()
        private var listening = false

        @Synchronized
        fun listen() {
            // The flag, checked under the class lock, keeps the listener from being added a second
            // time when the page is rebuilt.
            if (listening) return
            listening = true
            TIMManager.getInstance().addMessageListener(TIMMessageListener { messages ->
                for (m in messages) {
                    val text = StringBuilder()
                    for (i in 0 until m.elementCount) {
                        val elem = m.getElement(i)
                        // Only text elements are kept, joined in order; a message with no text
                        // leaves the text part empty.
                        if (elem is TIMTextElem) text.append(elem.text)
                    }
                    synchronized(received) {
                        // Each message is inserted at index 0 so the newest comes first; the
                        // nickname falls back to the sender id, then to an empty name.
                        received.add(0, (m.senderNickname ?: m.sender ?: "") + "：" + text)
                    }
                }
                false
            })
        }
    }

    private var adapter: ArrayAdapter<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        listen()
        val view = inflater.inflate(R.layout.account_fragment_msg_list, container, false)
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, ArrayList<String>())
        view.findViewById<ListView>(R.id.recyclerView)!!.adapter = adapter
        view.findViewById<TextView>(R.id.text_content)!!.text = "暂无私信"
        return view
    }

    override fun onResume() {
        super.onResume()
        val view = view ?: return
        adapter?.clear()
        // The copy is made under the list's lock so that the listener cannot add to the list while
        // it is being read.
        synchronized(received) { adapter?.addAll(received) }
        view.findViewById<TextView>(R.id.text_content)!!.visibility = if (received.isEmpty()) View.VISIBLE else View.GONE
    }
}
