/*
 * Carries live-room and store details with medal, level, coupon, points and welfare-mall entries
 * in one immutable value, where every string may be null.
 */
package com.fenralia.app.newsmodule.utils.live

/**
 * Only the two Boolean flags and the two Int counts lack defaults, so callers must always pass
 * them.
 */
data class LiveRoomInfo(
    // 直播间及店铺信息
    val logo: String? = null,
    val roomName: String? = null,
    val storeName: String? = null,
    val storeId: String? = null,
    val storeFullName: String? = null,
    val address: String? = null,
    val uid: String? = null,

    // 勋章
    val medalSwitchBtn: Boolean,
    val medalUrl: String? = null,

    // 等级
    val levelSwitchBtn: Boolean,
    val levelUrl: String? = null,
    val levelName: String? = null,

    // 优惠券
    val couponNum: Int,
    val couponUrl: String? = null,

    // 积分
    val points: Int,
    val pointsUrl: String? = null,

    // 福利商城
    val welfareMallIcon: String? = null,
    val welfareMallUrl: String? = null

)
