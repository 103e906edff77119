/*
 * Keeps a process-wide, insertion-ordered set of followed user ids and a string-to-int map, both
 * held in top-level private values and handed out by reference. Ids arrive by three paths:
 * updateAttentionList parses a JSON string, a PKApiInvoker fetch clears the set and then parses
 * through updateAttentionList1, and getAttentionUserList requests /api/member/attention and adds
 * to the set. Each successful parse posts the live set on the UpdateBaoLiaoAttentionUserList
 * LiveEventBus channel.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import android.content.Context
import android.util.Log

import com.jeremyliao.liveeventbus.LiveEventBus
import com.loopj.android.http.RequestParams
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.news.BaseMessageReceiver
import com.fenralia.app.pk.net.PKApiInvoker
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.HTTPClient
import com.fenralia.app.reslib.util.RequestParamsX
import com.fenralia.app.user.model.UserInfo

import java.util.HashMap
import java.util.LinkedHashSet

import org.json.JSONObject

/**
 * Channel key for LiveEventBus; observers receive the set itself, not a copy.
 */
const val UpdateBaoLiaoAttentionUserList="UpdateBaoLiaoAttentionUserList"

/**
 * A LinkedHashSet drops duplicate ids and keeps them in the order they were first added.
 */
private val BaoLiaoAttentionUserList: MutableSet<String> = LinkedHashSet<String>()
private val map=HashMap<String,Int>()

/**
 * Returns the shared set, so callers' changes affect every later reader.
 */
fun getBaoLiaoAttentionUserList(): MutableSet<String> {
    return BaoLiaoAttentionUserList
}

fun getMap(): HashMap<String, Int> {
    return map
}

/**
 * Adds the attentioneduid of each element of data.meta without clearing the set first.
 */
fun updateAttentionList(json:String) {
    try {
        val jsonObject = JSONObject(json)
        // A missing or false state returns without touching the set or posting.
        if (!(jsonObject.optBoolean("state", false))) return
        val attention = jsonObject.optJSONObject("data")
        if (attention != null) {
            val jsonArray = attention.optJSONArray("meta")
            if (jsonArray != null) {
                val length = jsonArray.length()
                for (i in 0 until length) {
                    // An element that is not an object makes optJSONObject return null; the
                    // resulting exception is caught below, and ids added before it stay in the
                    // set.
                    val string = jsonArray.optJSONObject(i).optString("attentioneduid")

                    BaoLiaoAttentionUserList.add(string)
                }
                Log.w("BAT", BaoLiaoAttentionUserList.toString())

                LiveEventBus.get<Any>(UpdateBaoLiaoAttentionUserList).post(getBaoLiaoAttentionUserList())
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

 /**
  * Fetches only for a logged-in user, taking page 1 of up to 100 entries for userInfo.userid; a
  * failure leaves the set as it was.
  */
 fun updateAttentionListA(uid:String,context: Context) {
    val userInfo = com.fenralia.app.user.model.UserInfo.getUserInfo(context)
    if (userInfo.isLogin) {
        val page = 1
        val perPage = 100
        PKApiInvoker().getAttention(null, userInfo.userid, page, perPage, 1,
            object : PKApiInvoker.SecondNavCallback {
                override fun onSuccess(inobj: JSONObject) {
                    // Clears the set first, so it holds only this response's ids.
                    BaoLiaoAttentionUserList.clear()
                    updateAttentionList1(inobj.toString())
                }

                override fun onError() {

                }
            })
    }
}

/**
 * Performs the same fetch, clear and parse as updateAttentionListA.
 */
fun updateAttentionListR(uid:String,context: Context) {
    val userInfo = UserInfo.getUserInfo(context)
    if(userInfo.isLogin){
        val page = 1
        val perPage = 100
        PKApiInvoker().getAttention(null, userInfo.userid, page, perPage, 1,
            object : PKApiInvoker.SecondNavCallback {
                override fun onSuccess(inobj: JSONObject) {
                    BaoLiaoAttentionUserList.clear()
                    updateAttentionList1(inobj.toString())
                }

                override fun onError() {

                }
            })
    }
}

fun updateMap(key:String,value:Int){
    map[key] = value
}

/**
 * Keeps the key mapped to 0 instead of deleting it, so containsKey stays true.
 */
fun removeMap(key:String){
    map[key] = 0
}

/**
 * Same as updateAttentionList, except that it reads each element's id field instead of
 * attentioneduid.
 */
fun updateAttentionList1(json:String) {

    try {
        val jsonObject = JSONObject(json)
        if (!(jsonObject.optBoolean("state", false))) return
        val attention = jsonObject.optJSONObject("data")
        if (attention != null) {
            val jsonArray = attention.optJSONArray("meta")
            if (jsonArray != null) {
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val string = jsonArray.optJSONObject(i).optString("id")

                    BaoLiaoAttentionUserList.add(string)
                }
                Log.w("BAT", BaoLiaoAttentionUserList.toString())

                LiveEventBus.get<Any>(UpdateBaoLiaoAttentionUserList).post(getBaoLiaoAttentionUserList())
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()

    }
}

/**
 * JvmOverloads gives Java callers overloads that use the defaults: type "1", page 1, perPage 1000.
 */
@JvmOverloads
fun getAttentionUserList(
    user_id: String?,
    type: String? = "1",
    page: Int = 1,
    perPage: Int = 1000
) {
    val params: RequestParams = RequestParamsX()
    Log.w("BAT", user_id.toString())
    params.put("user_id", user_id)
    params.put("type", type)
    params.put("page", page)
    params.put("perPage", perPage)
    HTTPClient().getNetData(object :
        LoadNetworkBack<BaseMessageReceiver> {
        override fun Suceess(result: BaseMessageReceiver) {
            Log.w("BAT", result.orginData.toString())

            // Ids are added on top of what the set already holds; the set is never cleared here.
            if (result.state) {
                val data = result.orginData.optJSONObject("data")
                if (data != null) {
                    val jsonArray = data.optJSONArray("meta")
                    if (jsonArray != null) {
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            // This loop has no try, so a non-object element throws inside the
                            // network callback.
                            val string = jsonArray.optJSONObject(i).optString("attentioneduid")

                            BaoLiaoAttentionUserList.add(string)
                        }
                        Log.w("BAT", BaoLiaoAttentionUserList.toString())

                        LiveEventBus.get<Any>(UpdateBaoLiaoAttentionUserList).post(getBaoLiaoAttentionUserList())
                    }
                }
            }
        }

        // Failures are only logged; the set is left unchanged.
        override fun Failure(obj: Any?) {
            Log.w("BAT", obj.toString())
        }

        override fun otherData(result: String?) {
            Log.w("BAT", result.toString())
        }
    }, DataInvokeUtil.ServerURL + "/api/member/attention",
        BaseMessageReceiver(), params)
}
