/*
 * Tag list adapter for Catalog items with one selected tag at a time, chosen by position.
 * onBindViewHolder binds each item into its row and highlights only the row whose position equals
 * selectIndex. It also sizes the text by name length.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.cw.BaseViewHolder
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.databinding.CwBaoliaotagitemBinding
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.Catalog

class BaoLiaoTagListAdapter (context: Context): BaseRecyclerAdapterX<Catalog>(context) {
    /**
     * Position of the highlighted tag, default 0 so the first tag starts selected; the adapter
     * never calls notify itself, so a new value only shows on rows bound afterwards.
     */
    var selectIndex=0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TagHolder(context)
    }

    class TagHolder(context: Context): BaseViewHolder<CwBaoliaotagitemBinding>(context,R.layout.cw_baoliaotagitem,0) {


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if(holder is TagHolder){
            holder.contentViewBinding.setData(getItem(position));


            // Exactly one row matches at a time, unlike a per-item flag.
            holder.contentViewBinding.tagName.isSelected= (position == selectIndex)

            // Longer names wrap to two lines with a smaller font
            if(getItem(position).name?.length?:0>3){
                holder.contentViewBinding.tagName.maxLines=2
                // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                holder.contentViewBinding.tagName.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(R.dimen.dimen12))
            }else{
                holder.contentViewBinding.tagName.maxLines=1
                holder.contentViewBinding.tagName.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(R.dimen.dimen16))
            }
        }

    }
}
