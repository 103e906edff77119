/*
 * Groups header, live room, function entries and order tabs settings; each part is nullable and
 * defaults to null.
 */
package com.fenralia.app.newsmodule.utils.live

data class LiveRoomData(
    val header: HeaderConfig? = null,
    val liveRoom: LiveRoomInfo? = null,
    val functionEntries: FunctionEntriesConfig? = null,
    val orderTabs: OrderTabsConfig? = null
)
