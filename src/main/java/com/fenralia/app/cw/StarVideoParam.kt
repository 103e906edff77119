package com.fenralia.app.cw

/** JSON body of api/hkkpprogram/getStarVideoList: the page asked for (from 1) and its size. */
class StarVideoParam {
    var pageNumber: Int = 1
    var pageSize: Int = 10
}
