package com.torvarex.project.shanshipin.utils

import android.content.Context

/**
 * Glide transformation that blurs a cover picture: radius, and the factor it is scaled down by
 * first (sampling); 25 and 1 unless told.
 */
class BlurTransformation @JvmOverloads constructor(context: Context, radius: Int = 25, sampling: Int = 1) :
    jp.wasabeef.glide.transformations.BlurTransformation(radius, sampling)
