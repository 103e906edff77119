/*
 * A live-show comment entry whose equality and hash depend only on id, so two entries with the
 * same id count as one in sets and comparisons.
 */
package com.fenralia.app.newsmodule.activity.microlive.show

class LiveShowComment(
    var id: String,
    var type: Int, // 0为人，1为进入系统消息
    val avatar: String? = null,
    val nickname: String? = null,
    val content: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveShowComment) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()
}
