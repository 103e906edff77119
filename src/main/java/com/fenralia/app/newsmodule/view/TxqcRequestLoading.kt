/*
 * Switches one shared loading overlay between its states: a spinner while loading, an image for no
 * content or for a network error, or hidden.
 */
package com.fenralia.app.newsmodule.view

import android.view.View
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding

/** The request state overlay (lib_request_loading_layout) of the live column's panels. */
fun showLoading(binding: LibRequestLoadingLayoutBinding) {
    binding.root.visibility = View.VISIBLE
    binding.progressBar.visibility = View.VISIBLE
    binding.imageLoading.visibility = View.GONE
}

fun showNoContent(binding: LibRequestLoadingLayoutBinding) {
    showState(binding, R.drawable.no_content)
}

fun showNetError(binding: LibRequestLoadingLayoutBinding) {
    showState(binding, R.drawable.core_state_empty)
}

fun closeLoading(binding: LibRequestLoadingLayoutBinding) {
    binding.root.visibility = View.GONE
}

/**
 * Hides the spinner so only the state image shows; the root is made visible again in case
 * closeLoading hid it.
 */
private fun showState(binding: LibRequestLoadingLayoutBinding, image: Int) {
    binding.root.visibility = View.VISIBLE
    binding.progressBar.visibility = View.GONE
    binding.imageLoading.visibility = View.VISIBLE
    binding.imageLoading.setImageResource(image)
}
