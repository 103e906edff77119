/*
 * Extension that loads a URL into an ImageView through Glide, except when the view's context is a
 * finishing or destroyed Activity; loadInto gives Java callers static entry points.
 */
package com.fenralia.app.assembly.util

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Loads url into the view through Glide, with options (placeholder, format…) when given. */
@JvmOverloads
fun ImageView.load(url: String?, options: RequestOptions? = null) {
    val activity = context as? Activity
    if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
    val request = Glide.with(this).load(url)
    if (options != null) request.apply(options).into(this) else request.into(this)
}

/**
 * Both wrappers share the JVM name loadInto and differ only in parameters, so Java sees two
 * overloads.
 */
@JvmName("loadInto")
fun load(view: ImageView, url: String?) = view.load(url)

@JvmName("loadInto")
fun load(view: ImageView, url: String?, options: RequestOptions?) = view.load(url, options)
