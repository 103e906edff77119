/*
 * Holds two flag-and-URL pairs; each Boolean must be passed, while each URL defaults to null.
 */
package com.fenralia.app.newsmodule.utils.live

data class HeaderConfig(
    val showSwitchBtn: Boolean,
    val showSwitchUrl: String? = null,
    val showServiceBtn: Boolean,
    val serviceBtnUrl: String? = null


)
