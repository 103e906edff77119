/*
 * Callbacks for album, shot and finish actions. Every method has an empty default, so an
 * implementer overrides only the ones it needs.
 */
package com.fenralia.app.pk.inter;

import com.fenralia.app.pk.view.SelectBean;

public interface PKOnClickListener {
    default void album() {

    }

    default void shot() {

    }

    /**
     * 完成
     *
     * @param datasBean
     */
    default void finish(SelectBean.DatasBean datasBean) {
    }
}
