/*
 * Pairs a show flag with a nullable list of TabItem entries.
 */
package com.fenralia.app.newsmodule.utils.live

data class OrderTabsConfig(
    val show: Boolean,
    val tabs: List<TabItem>? = null
)
