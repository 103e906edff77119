/*
 * Carries a single nullable result string, compared by value as a data class.
 */
package com.fenralia.app.newsmodule.utils.live

data class BindEvent(
    val result: String?,
)
