/*
 * Pairs a required show flag with an optional list of EntryItem values that defaults to null.
 */
package com.fenralia.app.newsmodule.utils.live

data class FunctionEntriesConfig(
    val show: Boolean,
    val entries: List<EntryItem>? = null
)
