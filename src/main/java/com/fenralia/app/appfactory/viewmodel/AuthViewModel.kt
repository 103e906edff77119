/*
 * Loads the domain tags and submits a self-media verification form, each on its own background
 * thread, handing results to observers through LiveData with postValue. joinSpider first uploads
 * each local image through MemberApi and swaps that form field's path for the returned relative
 * path, then submits the form and posts a single ResponseData carrying the server's state or an
 * error description.
 */
package com.fenralia.app.appfactory.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenralia.app.appfactory.model.ResponseData
import com.fenralia.app.newsmodule.fragment.baoliao.api.MemberApi
import com.fenralia.app.reslib.util.DataInvokeUtil
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * 自媒体认证：领域标签（api/spider/number-type），提交认证（图片先传到 api/user/uploadImage，
 * 再把返回的地址与表单一起交给 api/member/join-spider）。
 */
class AuthViewModel : ViewModel() {

    /** 一个领域标签 */
    class SubscribeItem(val authorTagId: String, val name: String)

    /**
     * Filled from the same parse as tags, so the i-th name in tags belongs to the i-th item here.
     */
    val subscribeItems = MutableLiveData<List<SubscribeItem>>()
    val tags = MutableLiveData<List<String>>()
    val joinResultData = MutableLiveData<ResponseData>()

    fun getTags(accessToken: String?) {
        thread {
            try {
                val body = DataInvokeUtil.getPublicNumberType(accessToken, String::class.java)
                val meta = JSONObject(body).optJSONObject("data")?.optJSONArray("meta")
                val items = ArrayList<SubscribeItem>()
                // A missing data or meta gives an empty list, which is still posted; entries that
                // are not JSON objects are skipped.
                for (i in 0 until (meta?.length() ?: 0)) {
                    val o = meta!!.optJSONObject(i) ?: continue
                    items.add(SubscribeItem(o.optString("id"), o.optString("name")))
                }
                subscribeItems.postValue(items)
                tags.postValue(items.map { it.name })
            } catch (e: Throwable) {
                // On a failed request or parse nothing is posted, so observers keep their previous
                // lists.
                e.printStackTrace()
            }
        }
    }

    /**
     * paths: 表单字段 → 本地图片；每张图上传后以返回的地址填入该字段，然后提交。
     * 结果（成功或失败说明）发到 joinResultData。
     */
    fun joinSpider(map: Map<String, Any>, paths: Map<String, String>, spiderUserId: String?, tenantId: String,
                   spiderHost: String?, context: Context) {
        thread {
            val result = ResponseData()
            try {
                // Copies the caller's map so the added fields and uploaded paths never change it.
                val form = HashMap<String, Any>(map)
                form["spider_userid"] = spiderUserId ?: ""
                form["tenantid"] = tenantId
                for ((key, path) in paths) {
                    // An empty path is skipped, leaving that field as the caller gave it.
                    if (path.isEmpty()) continue
                    val metadata = HashMap<String, String>()
                    metadata["tenantId"] = tenantId
                    val body = MemberApi.getApi().uploadImage(MemberApi.convertToMultipartBodyBuilder(metadata, path, null).build()).execute().body()
                    // The first failed upload posts an error and ends the thread before any later
                    // image is uploaded or the form is sent.
                    if (body == null || !body.success || body.data == null) {
                        result.error = ResponseData.Error().apply { description = "图片上传失败" }
                        joinResultData.postValue(result)
                        return@thread
                    }
                    form[key] = body.data.relativePath
                }
                val answer = DataInvokeUtil.getLanmeLorApi().joinSpider(form).blockingFirst()
                result.state = answer.optBoolean("state")
                if (!result.state) {
                    result.error = ResponseData.Error().apply {
                        // optString gives an empty string for a missing description, so the
                        // fallback text is used only when the error object itself is absent.
                        description = answer.optJSONObject("error")?.optString("description") ?: "提交失败"
                    }
                }
            } catch (e: Throwable) {
                result.error = ResponseData.Error().apply { description = "提交失败" }
            }
            // Each call posts exactly once: either the early return above, or here after success,
            // a server refusal or an exception.
            joinResultData.postValue(result)
        }
    }
}
