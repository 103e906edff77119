/*
 * Lets a list entry report its view type as an integer.
 */
package com.fenralia.app.cw

interface CwTuiJianItem {
    val itemType: Int
}
