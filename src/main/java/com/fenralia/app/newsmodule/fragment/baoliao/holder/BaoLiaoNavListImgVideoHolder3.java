/*
 * Subclass of BaoLiaoNavListImgVideoHolder with no behaviour of its own; each constructor forwards
 * its arguments unchanged to the parent constructor.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.holder;

import android.view.View;

public class BaoLiaoNavListImgVideoHolder3 extends BaoLiaoNavListImgVideoHolder {
    public BaoLiaoNavListImgVideoHolder3(View itemView, int itemTypeSpec) {
        super(itemView, itemTypeSpec);
    }

    public BaoLiaoNavListImgVideoHolder3(View itemView) {
        super(itemView);
    }
}
