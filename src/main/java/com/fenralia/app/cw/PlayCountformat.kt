/*
 * Formats a play count for display, abbreviating values of 10000 or more in units of 万 with up to
 * two decimals.
 */
package com.fenralia.app.cw

import java.text.DecimalFormat

/**
 * Throws NumberFormatException when count is not a valid Long string.
 */
fun formatPlayCount(count: String):String{
    return formatPlayCount(count.toLong())
}

fun formatPlayCount(count: Long): String {

    if (count >= 10000){
        val r = count.toFloat()/10000
        // An exact multiple stays whole: 20000 gives "2万", while 15000 gives r = 1.5 and "1.5万".
        if (count.toFloat() % 10000 == 0f){

            return r.toLong().toString() + "万"

        }else{
            return DecimalFormat("#.##").format(r) + "万"
        }
    }
    return count.toString()

}
