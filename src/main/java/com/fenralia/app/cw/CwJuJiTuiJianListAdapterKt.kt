/*
 * View type ids shared by the adapter and the grid span lookup.
 */
package com.fenralia.app.cw

const val TypeGridItem = 1
const val TypeGridGroupTitle = 2
const val TypeGridBaoLiao = 3
