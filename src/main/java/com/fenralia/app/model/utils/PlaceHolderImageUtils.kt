package com.fenralia.app.model.utils

import android.content.Context
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/**
 * The picture a page shows for a state ("loading", "network", "noContent", "h5") when the
 * configuration names one; "" when it names none, and the page keeps its built-in drawable.
 */
fun getPlaceholderPath(context: Context, state: String?): String {
    val config = AppFactoryGlobalConfig.getAppServerConfigInfo(context) ?: return ""
    return when (state) {
        "loading" -> config.loading
        "network" -> config.network
        "noContent" -> config.noContent
        else -> ""
    } ?: ""
}
