/*
 * Converts a CwRecommendItem into an ArticleItem for the news click handlers; for example, type 4
 * with referType 17 becomes type 24 whose id comes from referSourceId, or 0 when that is null.
 */
package com.fenralia.app.cw

import com.fenralia.app.model.news.ArticleItem

fun CwRecommendItem.parse2ArticleItem(): ArticleItem {
    val articleItem= ArticleItem()
    articleItem.type=this.type.toInt()
    articleItem.id=this.id.toLong()
    if(articleItem.type==4&&this.referType!=null&&
        17==this.referType.toInt()){
        articleItem.type=24
        articleItem.id=(if(this.referSourceId==null)0L else this.referSourceId.toLong())
    }
    articleItem.summary=this.summary
    articleItem.title=this.title
    articleItem.logo= this.movieInfo.levelLogo
    articleItem.url=this.url
    return articleItem
}
