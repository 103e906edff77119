/*
 * Turns a RelativeLayout into one row of a vertical timeline, but only when an ancestor view is
 * tagged with isFromTimeLineNav = true before a ComponentContainer is reached. The ancestor search
 * runs during the first measure pass that has a parent. A match sets appfacFlag and takes the line
 * color from the ancestor's timeLineColor tag. With the flag set, onMeasure narrows each child by
 * leftGap, onLayout shifts each child right by the same gap, and onDrawForeground paints a line
 * with a circle marker in the freed strip. Without the flag, the class acts as a plain
 * RelativeLayout.
 */
package com.fenralia.app.assembly.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.fenralia.app.assembly.util.Reflect
import com.fenralia.app.reslib.R

open class TimeLineRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Red stays the color only until a tagged ancestor supplies timeLineColor; that tag is read
     * when appfacFlag is set.
     */
    var drawColor = Color.RED
    var lineWith = 2f
    var linePaint: Paint? = null
    var innerCirclePaint: Paint? = null
    var outterCirclePaint: Paint? = null
    /**
     * Set before the ancestor walk, so the walk happens at most once per instance and its result
     * is never recomputed.
     */
    var haveChecked = false
    /**
     * Gates the narrower measure, the shifted layout and all timeline drawing.
     */
    var appfacFlag = false
    var leftGap:Int
    var circleTopOffset:Int
    var circleSize:Int
    init {
        leftGap = context.resources.getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr)
        circleTopOffset = context.resources.getDimensionPixelOffset(R.dimen.dime_17dp)
        circleSize = context.resources.getDimensionPixelOffset(R.dimen.dime_tendp)
        // ViewGroups skip draw(), and with it onDrawForeground, unless this flag is cleared.
        setWillNotDraw(false)
    }
    fun findParentInTimeLine(){
        // With no parent yet, haveChecked stays false and the walk is retried on the next measure.
        if (parent != null) {
            if (!haveChecked) {

                haveChecked = true
                var parent = parent
                var isTimeLine = false
                // The local parent shadows the View property and moves one level up the hierarchy
                // per iteration.
                while (parent != null && !isTimeLine ) {

                    val viewGroup = parent as? View
                    if (viewGroup != null) {
                        try {
                            val simpleName = parent::class.java.simpleName
                            // A ComponentContainer ancestor marks the block boundary, so the
                            // search stops there without a timeline, even if a tagged view lies
                            // above it.
                            if(simpleName.equals("ComponentContainer",true)){
                                /**
                                 * 回溯父元素没遇到带标志的,当前已经到了块元素的第一元素在回溯处理
                                 * */
                                appfacFlag = false
                                return
                            }
                            val viewTag = viewGroup.getTag(R.id.isFromTimeLineNav)
                            if (viewTag != null && viewTag is Boolean) {
                                isTimeLine = viewTag
                            }
                            if (isTimeLine) {
                                appfacFlag = true
                                // The tagged ancestor must also hold an Int under timeLineColor.
                                // The cast comes after isTimeLine is true, so a failed cast still
                                // ends the loop.
                                drawColor = viewGroup.getTag(R.id.timeLineColor) as Int
                                postInvalidate()
                            } else {
                                parent = parent.parent
                            }
                        } catch (ex:Exception){
                            ex.printStackTrace()
                        }

                    } else {
                        // A parent that is not a View means the top of the hierarchy was reached
                        // without a match.
                        Log.w("APPTAG", "到头了")
                        break
                    }
                }
            }
        }
    }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!appfacFlag){
            super.onLayout(changed, l, t, r, b)
            return
        }
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i)
            if (view.visibility != GONE) {
                // Reuses the child bounds that RelativeLayout's own measure stored in its private
                // LayoutParams fields, read by reflection instead of running super.onLayout.
                val params = view.layoutParams as LayoutParams
                val ref = Reflect.on(params)
                val mLeft = ref.field("mLeft").get() as Int
                val mTop = ref.field("mTop").get() as Int
                val mRight = ref.field("mRight").get() as Int
                val mBottom = ref.field("mBottom").get() as Int
                // For example, with leftGap 32 and bounds 0..300, the child is laid out from 32 to
                // 300, which is the 268 width that onMeasure gave it.
                view.layout(mLeft + leftGap, mTop, mRight, mBottom)
            }
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Called after super.onMeasure, so RelativeLayout has already filled the LayoutParams
        // bounds that onLayout reads.
        findParentInTimeLine()
        if (!appfacFlag){

            return
        }
        // Each child is measured again at its measured width minus leftGap, and its height is kept
        // exact.
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            v.measure(
                MeasureSpec.makeMeasureSpec(
                    v.measuredWidth - leftGap,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(v.measuredHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (!appfacFlag)
            return
        // The paints are created lazily after appfacFlag is set, and drawColor is already final by
        // then.
        if (linePaint == null) {
            linePaint = Paint().apply {
                color = drawColor
                isAntiAlias = true
                strokeWidth = lineWith
                style = Paint.Style.FILL
            }
        }
        // The line sits just left of the shifted children: with leftGap 32 and stroke 2 it is
        // drawn at x = 30, over the full height.
        val lineX = leftGap - linePaint!!.strokeWidth.toFloat()
        canvas.drawLine(lineX,0f,lineX,measuredHeight.toFloat(),linePaint!!)


        if (outterCirclePaint == null) {
            outterCirclePaint = Paint().apply {
                color = drawColor
                isAntiAlias = true
                style = Paint.Style.FILL
                strokeWidth = circleSize.toFloat()
            }
        }
        // A filled disc of diameter circleSize is drawn at circleTopOffset; for a circleSize of 20
        // its radius is 10.
        canvas.drawCircle(lineX,circleTopOffset.toFloat(),circleSize / 2f,outterCirclePaint!!)
        if (innerCirclePaint == null) {
            innerCirclePaint = Paint().apply {
                color = Color.WHITE
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = 2f
            }
        }
        // A white 2-pixel ring of radius circleSize / 4 (5 for a circleSize of 20) is drawn inside
        // the disc.
        canvas.drawCircle(lineX,circleTopOffset.toFloat(),circleSize / 4f,innerCirclePaint!!)
    }
}
