package com.fenralia.app.newsmodule.bean

/**
 * 直播讲解中的商品: {success, data: LiveShoppingBean}
 */
data class LivePlayingShoppingResultBean(
    val success: Boolean = false,
    val data: LiveShoppingBean? = null
)
