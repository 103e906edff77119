package com.torvarex.project.shanshipin.utils.tiktok

/**
 * Told the size of the video once the player knows it.
 */
fun interface IVideoSizeChange {
    fun onVideoSizeChange(videoWidth: Int, videoHeight: Int)
}
