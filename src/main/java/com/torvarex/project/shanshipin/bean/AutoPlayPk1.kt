/*
 * Holds one mutable list position as a data class with value equality.
 */
package com.torvarex.project.shanshipin.bean

data class AutoPlayPk1(var position: Int)
