/*
 * Sets up and fills the banner pager in a CwJujiBannerBinding. setBannerListener turns on
 * auto-switching and installs callbacks that build each page, show the current item's title,
 * highlight the matching indicator dot and open the tapped item. addBannerData clears the pager
 * and the indicator, adds every item together with one dot per item, and then refreshes the
 * pager's layout. Dot i stands for the item added at index i, because the selection callback picks
 * dots by index.
 */
package com.fenralia.app.cw

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.CwJujiBannerBinding
import com.fenralia.app.newsmodule.databinding.CwJujiBanneritemBinding
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.view.LoopPager

fun CwJujiBannerBinding.setBannerListener() {
    bannerViewPager.autoSwitch = true
    bannerViewPager.onLooperPagerHandle = object : LoopPager.OnLooperPagerHandle {
        // Inflates with a null parent and then binds through displayImage, which can find the
        // binding again from the root view because data binding created that view.
        override fun createImageView(context: Context, item: LoopPager.ImageItem?): View {
            val itemBinding =
                CwJujiBanneritemBinding.inflate(ContextCompat.getSystemService(context, LayoutInflater::class.java)!!, null, false)
            displayImage(context, item, itemBinding.root)
            return itemBinding.root
        }

        override fun onLoopPageSelected(position: Int) {
            // The cast expects each pager item to be an ImageItem whose data is a CwRecommendItem.
            title.text = ((bannerViewPager.items.get(position) as LoopPager.ImageItem).data as CwRecommendItem).title
        }

        override fun displayImage(context: Context?, path: LoopPager.ImageItem?, view: View?) {
            DataBindingUtil.getBinding<CwJujiBanneritemBinding>(view!!)?.run {
                data = path!!.data as CwRecommendItem
            }
        }

        // Marks only the dot at index as selected and clears all the others. It then resets the
        // size to WRAP_CONTENT and requests layout so each dot is measured again after its
        // selected state changes.
        override fun onLoopPageSelectedReallyReallyIndex(index: Int) {
            indicator.run {
                for (i in 0 until childCount) {
                    getChildAt(i).run {
                        isSelected = i == index
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        requestLayout()
                    }
                }
            }
        }
    }
    // Turns the tapped item into an article item and opens it with an empty CatalogItem.
    bannerViewPager.setOnItemClickListener { pager, i, `object` ->
        val item = ((`object` as LoopPager.ImageItem).data as CwRecommendItem).parse2ArticleItem()
        NewsItemClickUtils.OpenItemNewsHandle(root.context, item.type, item, CatalogItem())
    }
}

fun CwJujiBannerBinding.addBannerData(topData: List<CwTuiJianItem>?) {
    // Clearing both first means a repeated call replaces the old pages and dots instead of adding
    // to them.
    bannerViewPager.cleanAll()
    indicator.removeAllViews()

    // With a null list the pager and indicator stay empty, but updateLayout still runs.
    topData?.apply {
        for (i in indices) {
            val item = get(i)
            bannerViewPager.addItem(i, item)

            val imageView = ImageView(root.context)
            imageView.setImageResource(R.drawable.cw_banner_indicator_selector)

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // A dimen2 margin on each side sets the gap between dots.
            layoutParams.marginStart = root.context.resources.getDimensionPixelOffset(R.dimen.dimen2)
            layoutParams.marginEnd = root.context.resources.getDimensionPixelOffset(R.dimen.dimen2)
            indicator.addView(imageView, layoutParams)
            // Only the first dot starts selected, which matches page 0.
            if (i == 0) {
                imageView.isSelected = true
            }
        }
    }
    bannerViewPager.updateLayout()
}
