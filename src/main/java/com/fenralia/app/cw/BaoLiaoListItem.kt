/*
 * Marks a BaoLiaoMeta entry as a CwTuiJianItem whose item type is 3.
 */
package com.fenralia.app.cw

import com.fenralia.app.model.news.BaoLiaoMeta

class BaoLiaoListItem : BaoLiaoMeta(), CwTuiJianItem {

    override val itemType: Int
        get() = 3
}
