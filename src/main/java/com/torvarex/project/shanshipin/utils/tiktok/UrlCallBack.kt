package com.torvarex.project.shanshipin.utils.tiktok

/**
 * Told the address a short video finally plays from.
 */
interface UrlCallBack {
    fun onFinalUrl(url: String)
}
