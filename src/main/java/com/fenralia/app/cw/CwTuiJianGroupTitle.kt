package com.fenralia.app.cw

/** A group heading row in the recommendation grid (the group name taken from cwjujituijiancatname). */
class CwTuiJianGroupTitle : CwTuiJianItem {
    var title: String? = null

    override val itemType: Int
        get() = TypeGridGroupTitle
}
