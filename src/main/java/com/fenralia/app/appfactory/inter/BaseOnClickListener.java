/*
 * Callback contract for reporting a click by the clicked item's integer position.
 */
package com.fenralia.app.appfactory.inter;

public interface BaseOnClickListener {
    /**
     * click
     *
     * @param position
     */
    void onClick(int position);
}
