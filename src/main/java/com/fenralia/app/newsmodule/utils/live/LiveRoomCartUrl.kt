/*
 * Bundles a cart URL with room, platform and anchor details; no field has a default, and only
 * roomId is non-nullable.
 */
package com.fenralia.app.newsmodule.utils.live

data class LiveRoomCartUrl (
    val cartUrl:String?,
    val roomId:Int,
    val roomName:String?,
    val platform:String?,
    val platformRoomId:String?,
    val anchorId:String?,
    val anchorName:String?
)
