package com.fenralia.app.newsmodule.utils

/**
 * A follow state change of an author (spider) user: id and attention (1 followed, 0 not). It goes
 * round on LiveEventBus under "SPIDER_USER_ATTENTION" + id.
 */
data class SpiderAttention(var id: String?, var attention: Int)
