/*
 * Holds one program schedule entry, with string times from its constructor beside mutable Long
 * start and end fields.
 */
package com.fenralia.app.newsmodule.utils.live

data class ProgramScheduleItem(
    val id: Long?,
    val siteId: Long?,
    val articleId: Long?,
    val startTime: String?,
    val endTime: String?,
    val anchorName: String?,
    val coverH: String?,
    val coverV: String?,
    val orderFlag: Int?,
    val addUser: String?,
    val addTime: String?,
    val modifyUser: String?,
    val modifyTime: String?,

){
    // Mutable, kept outside equals/hashCode/copy
    var start = 0L
    /**
     * Both start at zero until assigned, and toString leaves them out too.
     */
    var end = 0L
}
