/*
 * One comment row: sender name, optional text, tip flag, optional IM message.
 */
package com.fenralia.app.newsmodule.activity.microlive

import com.tencent.imsdk.TIMMessage

data class IMCommentData(val name:String, val  content:String?, var isTip: Boolean = false, var timMessage: TIMMessage? = null)
