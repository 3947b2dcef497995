/*
 * Draws a row of line segments over a paging RecyclerView, one per adapter item, with the current
 * page shown in white. onDrawOver paints every segment in translucent white, then takes the first
 * visible item from the LinearLayoutManager as the active page. It measures how far that item has
 * scrolled off to the left and redraws the white highlight split between its segment and the next
 * one, eased by the interpolator. All sizes are given in dp and turned into pixels with the system
 * display density when the decoration is built.
 */
package app.ui.indicator

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom line paging indicator drawn over the [androidx.recyclerview.widget.RecyclerView].
 * Supporting a flexible and variable number of pages.
 */
class PageIndicatorDecoration @JvmOverloads constructor(
    bottomOffsetDp: Float = 24f,
    strokeWidthDp: Float = 2f,
    dotLengthDp: Float = 32f,
    dotSpacingDp: Float = 4f,
    private val showIfSingle: Boolean = true
) : RecyclerView.ItemDecoration() {

    /**
     * Round caps extend each line half a stroke width past both end points, so segments look
     * slightly longer than dotLength.
     */
    private val mPaint: Paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = strokeWidthDp * density
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val activeColor = Color.WHITE
    /**
     * White RGB with alpha 0x66, which is 102 of 255 or about 40 percent opacity.
     */
    private val inactiveColor = (0x66 shl 24) or (Color.WHITE and 0x00FFFFFF)
    /**
     * At density 3 the default 24dp offset becomes 72 px.
     */
    private val bottomOffset = bottomOffsetDp * density
    private val dotLength = dotLengthDp * density
    private val dotSpacing = dotSpacingDp * density

    private val interpolator = AccelerateDecelerateInterpolator()

    companion object {
        // Read from system resources, not the RecyclerView's context, and fixed for the class once
        // loaded.
        private val density = Resources.getSystem().displayMetrics.density
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val recyclerViewAdapter = parent.adapter ?: return
        val itemCount = recyclerViewAdapter.getItemCount()
        // a single page gets no indicator unless requested
        if (!showIfSingle && itemCount < 2) return

        // center horizontally, calculate width and subtract half from center
        val totalLength = dotLength * itemCount
        // With 3 items, 32dp segments and 4dp spacing: 96 + 2 × 4 = 104dp, so the row starts at
        // (width − 104dp in px) / 2; for zero items the spacing is clamped to 0.
        val paddingBetweenItems = maxOf(0, itemCount - 1) * dotSpacing
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f

        // draw for each item
        val indicatorPosY = bottomOffset
        // Y is measured down from the top of the RecyclerView. All segments are drawn inactive
        // first, so the white highlight drawn later sits on top of them.
        mPaint.color = inactiveColor
        val itemWidth = dotLength + dotSpacing
        var start = indicatorStartX
        for (i in 0 until itemCount) {
            c.drawLine(start, indicatorPosY, start + dotLength, indicatorPosY, mPaint)
            start += itemWidth
        }

        // find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // The layout manager must be a LinearLayoutManager or the cast above throws. An empty list
        // gives NO_POSITION, and only the inactive row is drawn.
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) return

        // find offset of active page (if the user is scrolling)
        val activeChild = layoutManager.findViewByPosition(activePosition)
        // If the active child has no view yet, the highlight is skipped for this frame.
        val left = activeChild?.left
        val width = activeChild?.width
        if (left == null || width == null) return
        // Progress is the share of the page scrolled off to the left: a left of −270 with width
        // 1080 gives 0.25, running from 0 at rest toward 1.
        val progress = (left.times(-1)).toFloat() / width

        // On swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        val progressToShift = interpolator.getInterpolation(progress)

        mPaint.color = activeColor
        // At rest the progress is 0 and the whole active segment is drawn white.
        if (progressToShift == 0f) {
            val activeItemXPos = indicatorStartX + (activePosition * (dotLength + dotSpacing))
            c.drawLine(
                activeItemXPos,
                indicatorPosY,
                activeItemXPos + dotLength,
                indicatorPosY,
                mPaint
            )
        } else {
            // While scrolling, the current segment loses progressToShift × dotLength from its left
            // end and the next segment gains the same length from its left end. The white length
            // stays dotLength in total; at 0.5 with 32dp segments each shows 16dp.
            val highlightStart = indicatorStartX + (activePosition * (dotLength + dotSpacing))
            c.drawLine(
                highlightStart + (progressToShift * dotLength),
                indicatorPosY,
                highlightStart + dotLength,
                indicatorPosY,
                mPaint
            )
            // The last page has no next segment to grow into.
            if (activePosition < itemCount - 1) {
                val nextHighlightStart = highlightStart + dotLength + dotSpacing
                c.drawLine(
                    nextHighlightStart,
                    indicatorPosY,
                    nextHighlightStart + (progressToShift * dotLength),
                    indicatorPosY,
                    mPaint
                )
            }
        }
    }
}
