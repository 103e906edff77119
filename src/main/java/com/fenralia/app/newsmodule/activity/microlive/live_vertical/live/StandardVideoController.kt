package com.fenralia.app.newsmodule.activity.microlive.live_vertical.live

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fenralia.app.newsmodule.R
import xyz.doikki.videoplayer.controller.GestureVideoController
import xyz.doikki.videoplayer.player.VideoView

/**
 * The portrait live room's controller: title, cover until the video plays, a poster on error or
 * at the end, loading while it starts or buffers, a full screen button; a double tap likes the
 * room.
 */
class StandardVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GestureVideoController(context, attrs, defStyleAttr) {

    private var onLikeClick: (() -> Unit)? = null
    private lateinit var posterView: ImageView
    private lateinit var errorPosterView: ImageView
    private lateinit var loadingView: View
    private lateinit var titleView: TextView

    override fun getLayoutId(): Int = R.layout.video_live_standard_controller

    /**
     * Finds the controller's views and wires its buttons; call once after creating it.
     */
    fun init() {
        posterView = findViewById(R.id.video_live_poster)
        errorPosterView = findViewById(R.id.video_live_error_poster)
        loadingView = findViewById(R.id.video_live_loading)
        titleView = findViewById(R.id.video_live_title)
        findViewById<View>(R.id.video_live_fullscreen).setOnClickListener { toggleFullScreen() }
        // A double tap is a like here, not play/pause.
        setDoubleTapTogglePlayEnabled(false)
    }

    fun setOnLikeClickListener(listener: () -> Unit) {
        onLikeClick = listener
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        onLikeClick?.invoke()
        return true
    }

    public override fun toggleFullScreen() {
        super.toggleFullScreen()
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setPoster(url: String) {
        Glide.with(posterView).load(url).into(posterView)
    }

    fun setErrorCompletePoster(url: String) {
        Glide.with(errorPosterView).load(url).into(errorPosterView)
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        if (!::posterView.isInitialized) return
        posterView.visibility = if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING) VISIBLE else GONE
        errorPosterView.visibility =
            if (playState == VideoView.STATE_ERROR || playState == VideoView.STATE_PLAYBACK_COMPLETED) VISIBLE else GONE
        loadingView.visibility =
            if (playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING) VISIBLE else GONE
    }
}
