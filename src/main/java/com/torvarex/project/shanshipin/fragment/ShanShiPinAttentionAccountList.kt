/*
 * Shows one tag's account names in a plain ListView built in code. onCreateView creates the list
 * and adapter and reads the user's CMS token. It then starts a thread that requests page "1" of
 * size "20" for tagId, takes each data.meta[i].name from the JSON reply, and posts the names to
 * the adapter on the UI thread.
 */
package com.torvarex.project.shanshipin.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import org.json.JSONObject

/** One author tag's self-media accounts (a page of ShanShiPinAttentionMoreActivity): api/spider/number/{tagId}. */
class ShanShiPinAttentionAccountList : Fragment() {
    /**
     * Read only when the thread in onCreateView runs, so it must be set before the view is
     * created. A null tag is passed on to the request as is.
     */
    private var tagId: String? = null

    fun setTagId(tagId: String?) {
        this.tagId = tagId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        val token = UserInfo.getUserInfo(inflater.context).cmsAccessToken
        Thread {
            val names = try {
                val body = DataInvokeUtil.getPublicNumberTypeByTagId(token, "1", "20", tagId, String::class.java)
                val meta = JSONObject(body).optJSONObject("data")?.optJSONArray("meta")
                // A reply without data or meta gives an empty list. An entry without a name adds
                // an empty string.
                if (meta == null) emptyList() else (0 until meta.length()).map { meta.getJSONObject(it).optString("name") }
            } catch (e: Throwable) {
                Log.w("ShanShiPinAttention", "Failed to load accounts for tag $tagId", e)
                emptyList<String>()
            }
            // post moves the update onto the UI thread, where the adapter must be changed.
            list.post { adapter.addAll(names) }
        }.start()
        return list
    }
}
