package com.fenralia.app.newsmodule.bean

/**
 * 直播绑定商品列表: {success, data: [LiveShoppingBean]}
 */
data class LiveBindShoppingResultBean(
    val success: Boolean = false,
    val data: List<LiveShoppingBean>? = null
)
