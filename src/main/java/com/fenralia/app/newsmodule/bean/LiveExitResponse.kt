package com.fenralia.app.newsmodule.bean

import com.google.gson.annotations.SerializedName

/**
 * 直播退出响应
 * 
 * @param success 是否成功
 */
data class LiveExitResponse(
    @SerializedName("success")
    val success: Boolean = false
)
