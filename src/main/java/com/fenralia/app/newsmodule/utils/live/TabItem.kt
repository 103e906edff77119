/*
 * Holds one tab's optional label, icon and link, plus its visibility.
 */
package com.fenralia.app.newsmodule.utils.live

data class TabItem(
    val label: String? = null,
    val icon: String? = null,
    val link: String? = null,
    val show: Boolean
)
