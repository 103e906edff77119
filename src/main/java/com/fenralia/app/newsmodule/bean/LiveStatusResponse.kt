package com.fenralia.app.newsmodule.bean

import com.google.gson.annotations.SerializedName

/**
 * 直播状态响应
 * 
 * @param success 是否成功
 * @param data 数据
 */
data class LiveStatusResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("data")
    val data: LiveStatusData? = null
)
