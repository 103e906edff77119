/*
 * Wraps a status code and optional message around optional LiveRoomData.
 */
package com.fenralia.app.newsmodule.utils.live

data class LiveRoomResponse(
    val code: Int,
    val message: String? = null,
    val data: LiveRoomData? = null
)
