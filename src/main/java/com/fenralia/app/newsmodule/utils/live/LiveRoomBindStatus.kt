/*
 * Wraps one required Boolean, isBound, so equality compares only that flag.
 */
package com.fenralia.app.newsmodule.utils.live

data class LiveRoomBindStatus (
    val isBound:Boolean
)
