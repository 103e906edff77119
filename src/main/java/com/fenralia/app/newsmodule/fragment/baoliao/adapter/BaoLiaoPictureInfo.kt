package com.fenralia.app.newsmodule.fragment.baoliao.adapter

/** The cell size measured for one span count of the tip media grid; usable once both sides are positive. */
data class BaoLiaoPictureInfo(val width: Int, val height: Int) {
    fun canUse(): Boolean = width > 0 && height > 0
}
