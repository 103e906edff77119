package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context

/**
 * Keeps the short videos of a list to load ahead, by position. No local cache proxy runs in this
 * build, so a video plays from its own address; the manager tracks which tasks may run (those
 * ahead of the playing position in the scroll direction) while the user scrolls.
 */
class PreloadManager private constructor(context: Context) {

    private class Task(val url: String, val position: Int) {
        var paused = false
    }

    private val appContext: Context = context.applicationContext
    private val tasks = LinkedHashMap<String, Task>()

    fun addPreloadTask(url: String, position: Int) {
        if (url.isNotEmpty()) {
            tasks[url] = Task(url, position)
        }
    }

    fun removePreloadTask(url: String) {
        tasks.remove(url)
    }

    fun removeAllPreloadTask() {
        tasks.clear()
    }

    /**
     * Stops the tasks that lie ahead of position in the direction of scrolling.
     */
    fun pausePreload(position: Int, isReverseScroll: Boolean) {
        for (task in tasks.values) {
            if (if (isReverseScroll) task.position < position else task.position > position) {
                task.paused = true
            }
        }
    }

    /**
     * Lets the tasks ahead of position in the direction of scrolling run again.
     */
    fun resumePreload(position: Int, isReverseScroll: Boolean) {
        for (task in tasks.values) {
            if (if (isReverseScroll) task.position < position else task.position > position) {
                task.paused = false
            }
        }
    }

    fun isPreloading(url: String): Boolean = tasks[url]?.paused == false

    /**
     * The address to play the video from.
     */
    fun getPlayUrl(rawUrl: String): String = rawUrl

    companion object {
        @Volatile
        private var instance: PreloadManager? = null

        @JvmStatic
        fun getInstance(context: Context): PreloadManager =
            instance ?: synchronized(this) {
                instance ?: PreloadManager(context).also { instance = it }
            }
    }
}
