package com.torvarex.project.shanshipin.utils.tiktok

/**
 * Told the playback progress (milliseconds) while the controller follows it.
 */
interface TimeProgressListener {
    fun onTimeProgress(totalDuration: Int, currentPosition: Int)
}
