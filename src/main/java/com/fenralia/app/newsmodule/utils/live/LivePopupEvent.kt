/*
 * Pairs a nullable article id with a required Long start value.
 */
package com.fenralia.app.newsmodule.utils.live

data class LivePopupEvent(
    val articleId: String?,
    val start: Long
)
