/*
 * Extension on BaoLiaoFragment that, on a background thread, opens the video at path, saves its
 * frame at time 0 as a bitmap named after the current milliseconds, and then builds a LocalMedia
 * for that path.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import android.media.MediaMetadataRetriever

import com.luck.picture.lib.entity.LocalMedia
import com.fenralia.app.assembly.util.BitmapUtil

import org.jetbrains.anko.doAsync

fun BaoLiaoFragment.readSdkResultVideoImage(path: String){
    doAsync {
        val media = MediaMetadataRetriever()
        val imgs = ArrayList<LocalMedia>()
        try {
            media.setDataSource(path)
            val frame = media.getFrameAtTime(0)
            BitmapUtil.saveMyBitmap(frame, "${System.currentTimeMillis()}")
            val imageCount = media.extractMetadata(
                MediaMetadataRetriever
                    .METADATA_KEY_DURATION) //视频时长
        } finally {
            // The retriever is released even when setDataSource or frame extraction throws.
            media.release()
        }
        val localMedia: LocalMedia = LocalMedia()
        localMedia.path = path
        requireActivity().runOnUiThread {
        }
    }
}
