/*
 * Subclass of BaoLiaoNavListImgVideoHolder that adds no behaviour; both constructors, with or
 * without an item-type spec, simply call the parent.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.view.View;

public class BaoLiaoNavListImgVideoHolder2 extends BaoLiaoNavListImgVideoHolder {
    public BaoLiaoNavListImgVideoHolder2(View itemView, int itemTypeSpec) {
        super(itemView, itemTypeSpec);
    }

    public BaoLiaoNavListImgVideoHolder2(View itemView) {
        super(itemView);
    }
}
