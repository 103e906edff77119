package com.fenralia.app.nav2.interfaces

import androidx.fragment.app.Fragment
import com.fenralia.app.model.news.CatalogItem

/** A second-level navigation page (SecondNav): it can swap one of its column fragments. */
interface ISecondFragment {
    fun updateChildItemFragment(catalogItem: CatalogItem, oldFragment: Fragment, sameId: Boolean)
}
