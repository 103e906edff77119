/*
 * A bottom sheet dialog that hosts a WebViewFragment for the URL given in its "URL" argument.
 * onViewCreated builds the web fragment's arguments and places it in the container. onStart runs
 * after the dialog exists, sizes the sheet to three quarters of the screen height and keeps it
 * expanded.
 */
package com.fenralia.app.newsmodule.activity.microlive.show

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.webview.WebViewFragment

class HalfScreenBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View {
        return inflater.inflate(R.layout.dialog_half_screen_bottom_sheet, container, false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child is added only on first creation, because after a restore the child fragment
        // manager already holds the restored web fragment.
        if (savedInstanceState == null) {

            val item = ArticleItem()
            val bundle = Bundle()
            // If the argument is missing, the URL stays null and null is passed on.
            item.url = arguments?.getString("URL")

            bundle.putParcelable("data",item)
            bundle.putString("url",item.url)
            bundle.putParcelable("catalog",CatalogItem())

            val webviewFrament = WebViewFragment()
            webviewFrament.arguments = bundle

            childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, webviewFrament)
            .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?:
        return
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        // 设置底部弹框高度为屏幕的3/4
        val screenHeight = requireContext().resources.displayMetrics.heightPixels
        // For example, a 2400 px tall screen gives an 1800 px sheet.
        val desiredHeight = (screenHeight * 3) / 4f
        bottomSheet.layoutParams.height = desiredHeight.toInt()
        bottomSheet.requestLayout()
        // 设置不可拖动
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // The sheet opens fully expanded with collapse skipped and dragging disabled, so it cannot
        // be swiped down to a smaller height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isDraggable = false
    }
}
