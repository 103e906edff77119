package com.fenralia.app.newsmodule.bean

import com.google.gson.annotations.SerializedName

/**
 * 直播状态数据
 * 
 * @param onlineCount 在线人数
 * @param identityKey 身份密钥
 * @param sessionKey 会话密钥
 * @param muteStatus 禁言状态
 * @param blackStatus 黑名单状态
 * @param kicked 是否被踢出
 * @param liveEnded 直播是否结束
 * @param heartbeatIntervalSeconds 心跳间隔（秒）
 * @param serverTime 服务器时间
 */
data class LiveStatusData(
    @SerializedName("onlineCount")
    val onlineCount: Int = 0,
    @SerializedName("identityKey")
    val identityKey: String = "",
    @SerializedName("sessionKey")
    val sessionKey: String = "",
    @SerializedName("muteStatus")
    val muteStatus: Boolean = false,
    @SerializedName("blackStatus")
    val blackStatus: Boolean = false,
    @SerializedName("kicked")
    val kicked: Boolean = false,
    @SerializedName("liveEnded")
    val liveEnded: Boolean = false,
    @SerializedName("heartbeatIntervalSeconds")
    val heartbeatIntervalSeconds: Int = 15,
    @SerializedName("serverTime")
    val serverTime: Long = 0
)
