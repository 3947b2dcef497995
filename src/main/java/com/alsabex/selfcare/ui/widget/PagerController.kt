/*
 * Draws a row of page-indicator dots, one per page, centred horizontally, with the current page's
 * dot in the selected colour and the others in the unselected colour. Setting currentPage redraws
 * at once, and setting pageCount hides the view when there is exactly one page. Assigning pager
 * copies its page count into pageCount. Radius and spacing are given in dp and turned into pixels
 * in init and in the setters before onDraw uses them.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.kddi.kdla.jp.R

class PagerController(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var dotRadius = 3
    private var dotSpacing = 8
    var dotsStartX = 0
    var currentPage = 0
        set(current) {
            field = current
            invalidate()
        }
    var selectedDotColor = 0
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var pageCount = 0
        set(pageCount) {
            if (pageCount < 0) {
                throw IllegalArgumentException("Page count must be a positive number")
            } else {
                field = pageCount
                visibility = if (pageCount == 1) INVISIBLE else VISIBLE
            }
        }
    var unSelectedDotColor: Int = 0
    var pager: HorizontalPager? = null
        set(pager) {
            field = pager!!
            pageCount = pager.mPages.size
        }

    object DensityUtil {
        /**
         * Scales dp by densityDpi/160 and truncates the result, so 3 dp at 480 dpi gives 9 px.
         */
        fun dpToPx(dp: Float, context: Context): Int {
            return (context.resources.displayMetrics.densityDpi / 160f * dp).toInt()
        }
    }

    fun setDotRadius(dotRadius: Int) {
        this.dotRadius = DensityUtil.dpToPx(dotRadius.toFloat(), context)
    }

    fun setDotSpacing(dotSpacing: Int) {
        this.dotSpacing = DensityUtil.dpToPx(dotSpacing.toFloat(), context)
    }

    fun setPagerCount(pagerCount: Int) {
        pageCount = pagerCount
    }

    public override fun onDraw(canvas: Canvas) {
        // Center the dots horizontally within the control
        dotsStartX =
            width / 2 - (dotSpacing / 2 + dotRadius) * (pageCount - 1)

        // Draw the dots
        for (i in 0 until pageCount) {
            dotPaint.color = if (i == currentPage) selectedDotColor else unSelectedDotColor

            canvas.drawCircle(
                (dotsStartX + i * (2 * dotRadius + dotSpacing)).toFloat(),
                (height / 2).toFloat(),
                dotRadius.toFloat(), dotPaint
            )
        }

        // Draw the whole view
        super.onDraw(canvas)
    }

    init {
        dotPaint.strokeWidth = 2f
        dotPaint.style = Paint.Style.FILL_AND_STROKE
        dotRadius = DensityUtil.dpToPx(dotRadius.toFloat(), context)
        dotSpacing = DensityUtil.dpToPx(dotSpacing.toFloat(), context)
        selectedDotColor = context.resources.getColor(R.color.white)
        unSelectedDotColor = context.resources.getColor(R.color.gray)
    }
}
