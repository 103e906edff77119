package com.fenralia.app.newsmodule.activity.microlive.live_vertical.live

import android.content.Context

/**
 * The live room's blur for covers: the app's Glide blur with its default radius and sampling.
 */
class BlurTransformation(context: Context) : com.fenralia.app.newsmodule.utils.BlurTransformation(context)
