package com.fenralia.app.cw

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Holder whose item view is the root of a data-binding layout; the binding is kept as
 * [contentViewBinding]. [variableId] is the BR id of the binding's item variable (0: none).
 */
abstract class BaseViewHolder<B : ViewDataBinding> private constructor(
    val context: Context,
    val contentViewBinding: B,
    val variableId: Int
) : RecyclerView.ViewHolder(contentViewBinding.root) {

    constructor(context: Context, @LayoutRes layoutId: Int, variableId: Int = 0) : this(
        context,
        DataBindingUtil.inflate<B>(LayoutInflater.from(context), layoutId, null, false),
        variableId
    )

    companion object {
        /** Binding adapter used by the cw binding classes: loads [url] into [view], showing [placeholder] meanwhile. */
        @JvmStatic
        fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
            Glide.with(view.context).load(url)
                .apply(RequestOptions().placeholder(placeholder).error(placeholder))
                .into(view)
        }
    }
}
