package com.fenralia.appcloud.project.gxapp.model.utils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Crops a picture to a circle (Glide's CircleCrop). */
public class GlideCircleTransform extends CircleCrop {
}
