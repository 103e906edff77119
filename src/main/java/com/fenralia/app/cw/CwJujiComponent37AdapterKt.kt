/*
 * View-type codes shared by CwJujiComponent37Adapter's type selection and holder creation.
 */
@file:JvmName("CwJujiComponent37AdapterKt")

package com.fenralia.app.cw

const val TypeItem = 0
const val TypeMore = 1
const val typeZujian = 2
const val TypeSingle = 3
