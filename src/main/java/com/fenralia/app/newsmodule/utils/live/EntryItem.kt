/*
 * Describes one entry: optional label, icon and link, each defaulting to null, plus a required
 * show flag.
 */
package com.fenralia.app.newsmodule.utils.live

data class EntryItem(
    val label: String? = null,
    val icon: String? = null,
    val link: String? = null,
    val show: Boolean
)
