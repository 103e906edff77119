package com.fenralia.app.pk.bean;

import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;

/**
 * A short video (拍客 revelation) shown by the reader-tip list rows: the revelation's JSON read
 * into a tip item. Its typed video lines go into BaoNiaoListItem's video1, its addresses into
 * video.
 */
public class PKBaoNiaoListItem extends BaoNiaoListItem {
}
