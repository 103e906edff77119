package com.fenralia.app.newsmodule.bean

import com.google.gson.annotations.SerializedName

/**
 * 直播在线人数: {success, data (the number as a string)}
 */
data class OnlineNumberBean(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: String = ""
)
