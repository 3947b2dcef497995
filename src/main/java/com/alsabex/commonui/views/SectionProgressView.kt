/*
 * Draws a horizontal bar split into equal segments: a full-size container shape, with a fill shape
 * painted over it. onDraw turns filledSegmentCount into a pixel width through getSegmentOffset,
 * unless fillAnimator is running, in which case it uses animatedFillWidth. Nothing in this class
 * assigns those two fields; onDraw only reads them.
 */
package com.alsabex.commonui.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.attrs.AttrIds
import app.progressanim.SectionAnimationRunnable
import com.alsabex.selfcare.v2.sphere.widget.SphereSectionProgressView

open class SectionProgressView : View {

    var bgRectF = RectF()
    var fillRectF = RectF()

    var segmentCount = 0

    var filledSegmentCount = 0

    var animatedFillWidth = 0F

    var fillAnimator: ValueAnimator? = null

    var fillPaint = Paint()
    var containerPaint = Paint()

    var roundedEdge = false


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        context.obtainStyledAttributes(attrs, AttrIds.SECTION_PROGRESS_VIEW).apply {


            segmentCount = getInt(4, 5)

            filledSegmentCount = getInt(2, DEFAULT_VALUE)

            roundedEdge = getBoolean(3, false)

            val fillColor = this.getColor(1, Color.parseColor("#0099FF"))

            val containerColor = getColor(0, Color.parseColor("#DFEBF5"))

            fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = fillColor
            }

            containerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = containerColor
            }

            recycle()
        }
    }

    /**
     * For example, width 300 with 5 segments gives 60 per segment, so segment 2 starts at 120. Any
     * number at or past segmentCount returns the full width, which for a non-negative number also
     * keeps a segmentCount of 0 from dividing by zero.
     */
    fun getSegmentOffset(segmentNumber: Int): Float {

        if (segmentNumber >= this.segmentCount) {
            return width.toFloat()
        }

        return (width.toFloat() / segmentCount) * segmentNumber
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With rounded edges the radius is half the height, so both ends become semicircles.
        val fillHorizontalRadius = if (roundedEdge) {
            height.toFloat() / 2
        } else {
            0F
        }

        bgRectF.set(0F, 0F, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bgRectF, fillHorizontalRadius, fillHorizontalRadius, containerPaint)

        val fillWidth = if (fillAnimator != null && fillAnimator!!.isRunning) {
            animatedFillWidth
        } else {
            getSegmentOffset(filledSegmentCount)
        }


        // An empty rounded bar still shows a dot as tall as the bar at its left end.
        if (filledSegmentCount == 0 && roundedEdge) {
            canvas.drawCircle(fillHorizontalRadius, fillHorizontalRadius, fillHorizontalRadius, fillPaint)
        } else {
            // The fill is widened by the radius so that its rounded cap is centered on the segment
            // boundary. For example, height 20 and fillWidth 120 give a rect ending at 130. A full
            // bar skips this, so the fill matches the container exactly.
            val adjustment = if (roundedEdge && filledSegmentCount == this.segmentCount) {
                0f
            } else
                fillHorizontalRadius

            fillRectF.set(0F, 0F, fillWidth + adjustment, height.toFloat())
            canvas.drawRoundRect(
                fillRectF,
                fillHorizontalRadius,
                fillHorizontalRadius,
                fillPaint
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        fun SphereSectionProgressView.postSegmentUpdate(segmentNumber: Int) {
            this.post(SectionAnimationRunnable(this, segmentNumber, null))
        }
    }

}
