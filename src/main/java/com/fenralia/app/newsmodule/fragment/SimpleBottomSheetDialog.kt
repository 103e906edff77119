/*
 * Builds a bottom-sheet dialog that fills the screen and lists tappable choices, then reports the
 * chosen index to an optional ItemClickListener along with the caller-set tagData. The constructor
 * inflates the layout, and each show variant then looks up the container views and adds rows. Rows
 * come from strings, from string resource ids, or from a fixed three-row layout. Every row tap
 * dismisses the sheet before the listener is called. Each show variant ends by calling the base
 * show(), so the rows are in place before the sheet appears.
 */
package com.fenralia.app.newsmodule.fragment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenralia.app.newsmodule.R

/**
 * listener and tagData can be set after construction, because they are read only when a row is
 * tapped.
 */
class SimpleBottomSheetDialog(context: Context, var listener: ItemClickListener? = null) : BottomSheetDialog(context, R.style.ProgressDialogStyle), View.OnClickListener {
    var tagData: Any? = null
    var bitemContainer: LinearLayout? = null
    private var tvClose: TextView? = null

    init {
        // The content view is set at construction, so initView can find its views whenever a show
        // variant runs.
        setContentView(R.layout.bts_litm)
    }

    interface ItemClickListener {
        fun itemClicked(index: Int, tagData: Any?)
    }

    /**
     * Widens the window to MATCH_PARENT in both directions and makes the status bar transparent,
     * but only when a window with attributes exists.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (window != null && window!!.attributes != null) {
            val params: WindowManager.LayoutParams = window!!.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            window!!.attributes = params
            setTranslucentStatus()
        }
    }

    /**
     * On API 21 and above the status bar color is set to transparent; older versions get
     * FLAG_TRANSLUCENT_STATUS instead.
     */
    fun setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window!!.statusBarColor = Color.TRANSPARENT
        } else {
            window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Called at the start of every show variant to look up the row container and the close label,
     * which dismisses the sheet.
     */
    private fun initView() {
        bitemContainer = this.findViewById<View>(R.id.bitemContainer) as LinearLayout?
        tvClose = this.findViewById<View>(R.id.tv_close) as TextView?
        tvClose?.setOnClickListener { v -> dismiss() }
    }

    override fun onClick(v: View) {
        dismiss()
    }

    /**
     * For ["A","B"], two centered rows are added, and tapping "B" calls itemClicked(1, tagData).
     * If the container is missing, the sheet is shown with no rows.
     */
    fun show(items: Array<String>) {
        initView()
        if (bitemContainer != null) {
            var index = 0
            for (item in items) {
                val t = createTextView()
                // Takes the current index and then increments it, so each row's click lambda keeps
                // its own position.
                val finalIndex = index++
                t.text = item
                bitemContainer!!.addView(t, createLp())
                t.setOnClickListener {
                    dismiss()
                    listener?.itemClicked(finalIndex, tagData)
                }
            }
        }
        super.show()
    }

    /**
     * Swaps everything inside rootView for the pk_more_action layout, and its three rows report
     * indices 0, 1 and 2.
     */
    fun showPK(items: Array<String>) {
        initView()

        var contentView: View =
            View.inflate(context, R.layout.pk_more_action, null)
        var tvMy: LinearLayout = contentView.findViewById(R.id.tv_1)
        var tvManage: LinearLayout = contentView.findViewById(R.id.tv_2)
        var tvMergin: LinearLayout = contentView.findViewById(R.id.tv_3)

        // Throws if the layout has no rootView, because of !!.
        findViewById<LinearLayout>(R.id.rootView)!!.removeAllViews()
        findViewById<LinearLayout>(R.id.rootView)!!.addView(contentView)
        tvMy.setOnClickListener(View.OnClickListener {
            dismiss()
            listener?.itemClicked(0, tagData)
        })
        tvManage.setOnClickListener(View.OnClickListener {
            dismiss()
            listener?.itemClicked(1, tagData)
        })
        tvMergin.setOnClickListener(View.OnClickListener {
            dismiss()
            listener?.itemClicked(2, tagData)
        })

        super.show()
    }

    /**
     * Same as show(Array<String>), but setText(Int) resolves each entry as a string resource id.
     */
    fun show(itemsResId: Array<Int>) {
        initView()
        if (bitemContainer != null) {
            var index = 0
            for (item in itemsResId) {
                val t = createTextView()
                val finalIndex = index++
                t.setText(item)
                bitemContainer!!.addView(t, createLp())
                t.setOnClickListener {
                    dismiss()
                    listener?.itemClicked(finalIndex, tagData)
                }
            }
        }
        super.show()
    }

    /**
     * Each row spans the full width, and its height comes from dimen57 in pixels.
     */
    fun createLp(): LinearLayout.LayoutParams {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelOffset(R.dimen.dimen57))
        lp.gravity = Gravity.CENTER
        return lp
    }

    fun createTextView(): TextView {
        val t = TextView(context)
        // The hex literal exceeds Int range, so Kotlin types it as Long, and toInt() turns it into
        // the ARGB int that setTextColor expects.
        t.setTextColor(0xff007aff.toInt())
        t.isFocusable = true
        t.isClickable = true
        t.gravity = Gravity.CENTER
        // The size is given in raw pixels, so the dimension already converted by getDimension is
        // not scaled a second time.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dimen20sp))
        return t
    }
}
