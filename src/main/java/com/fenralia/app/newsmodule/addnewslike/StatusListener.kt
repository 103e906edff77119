/*
 * Receives like status from LikeRefreshUtils, where null means the lookup failed.
 */
package com.fenralia.app.newsmodule.addnewslike

import com.fenralia.app.model.SupportReceiver

interface StatusListener {
    /**
     * 返回相关操作是否是禁用，是否赞过
     */
    fun resultStatus(result: SupportReceiver?)
}
