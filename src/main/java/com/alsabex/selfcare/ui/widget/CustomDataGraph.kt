/*
 * Draws ring graphs. For each range it draws a full outer ring and an inner arc from 12 o'clock
 * whose sweep is that range's share of 360°. animateGraph builds the GraphSegments and either sets
 * their final sweeps at once or grows them with a ValueAnimator that invalidates on every frame.
 * onLayout prepares the two ovals and stroke paints that onDraw reads. A second pass in onDraw
 * draws each segment's highlight arc over the rings.
 */
package com.alsabex.selfcare.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.kddi.kdla.jp.R
import com.alsabex.selfcare.util.ViewUtils
import logging.AppLogger

class CustomDataGraph : View {

    internal var hasSegments = false

    internal var segments: ArrayList<GraphSegment>? = null

    private lateinit var mOuterPaint : Paint
    private lateinit var mInnerPaint : Paint

    private lateinit var mOuterOval : RectF
    private lateinit var mInnerOval : RectF

    var mInnerShift = 4.0f
    var mOuterStrokeWidth = 4.0f
    var mInnerStrokeWidth = 8.0f

    @JvmField
    var enabled = true

    val overrideColor = -1

    var animationCompleted = false


    @JvmOverloads  constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomDataGraph)

        // Indices 3, 4 and 2 of the styleable array set the inner stroke, outer stroke and inner
        // shift, with defaults of 6, 2 and 6 dp.
        mInnerStrokeWidth = a.getDimension(3, ViewUtils.dpToPx(6f, context).toFloat())
        mOuterStrokeWidth = a.getDimension(4, ViewUtils.dpToPx(2f, context).toFloat())
        mInnerShift = a.getDimension(2, ViewUtils.dpToPx(6f, context).toFloat())

        a.recycle()
    }

    fun computeOval(strokeWidth: Float, inner: Boolean) : RectF {
        val oval = RectF()

        val width = width.toFloat()
        val height = height.toFloat()

        // Use the max size we can and handle square/oddly-rectangular views
        val radius = (if (width > height) (height / 2) else (width / 2)) - strokeWidth

        val centerX = ((right - left) / 2).toFloat()
        val centerY = ((bottom - top) / 2).toFloat()

        // The local 'left' holds the larger x and 'top' the larger y, so set(right, bottom, left,
        // top) receives them in min-to-max order. For a 200×100 view with stroke 4, the radius is
        // 46, the centre is (100, 50), and the oval spans 54..146 by 4..96.
        val left = centerX + radius
        val right = centerX - radius
        val top = centerY + radius
        val bottom = centerY - radius

        if (inner) {
            oval.set(right + mInnerShift, bottom + mInnerShift, left - mInnerShift, top - mInnerShift)
        } else {
            oval.set(right, bottom, left, top)
        }

        return oval
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        AppLogger.forTag("CustomDataGraph").debug("onDraw: Drawing graph on canvas")

        if (hasSegments && segments != null) {
            for (segment in segments!!) {
                drawArc(canvas, mOuterPaint, mOuterOval, segment.outerStart, segment.outerSweep, segment.outerColor)
                // Inner arcs with a near-zero sweep are skipped, such as before the animation
                // starts or when a range's fill is 0.
                if (segment.innerSweep > 0.0001) {
                    drawArc(canvas, mInnerPaint, mInnerOval, segment.innerStart, segment.innerSweep, segment.innerColor)
                }
            }

            for (segment in segments!!) {
                val color = if (overrideColor != -1) overrideColor else segment.defaultColor
                drawArc(canvas, mOuterPaint, mOuterOval, segment.highlightStart, segment.highlightSweep.toFloat(), color)
                if (segment.innerSweep > 0.0001) {
                    drawArc(canvas, mInnerPaint, mInnerOval, segment.highlightStart, segment.highlightSweep.toFloat(), color)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Both ovals take their radius from the outer stroke width. The inner oval differs only by
        // the mInnerShift inset on each side.
        mOuterOval = computeOval(mOuterStrokeWidth, false)
        mInnerOval = computeOval(mOuterStrokeWidth, true)

        val tempOuterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        tempOuterPaint.strokeWidth = mOuterStrokeWidth
        tempOuterPaint.style = Paint.Style.STROKE

        mOuterPaint = tempOuterPaint

        val tempInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        tempInnerPaint.strokeWidth = mInnerStrokeWidth
        tempInnerPaint.style = Paint.Style.STROKE

        mInnerPaint = tempInnerPaint
    }

    /**
     * Draws each range as a ring from 12 o'clock: the whole ring (its max) in highlightColor, and
     * the filled part (min of max) in color, swept in over 800 ms when animate is set.
     */
    fun animateGraph(ranges: ArrayList<GraphRange>, animate: Boolean) {
        // The fill angle is the share min/max of a full turn, so min 30 and max 120 gives 90°. A
        // max of 0 or less gives 0 and avoids dividing by it.
        val fills = ranges.map { if (it.max > 0f) 360f * it.min / it.max else 0f }
        val newSegments = ArrayList<GraphSegment>()
        ranges.forEach { range ->
            newSegments.add(GraphSegment().apply {
                outerStart = -90f
                outerSweep = 360f
                outerColor = range.highlightColor
                innerStart = -90f
                innerColor = range.color
            })
        }
        // Segments are replaced before any sweep is set, so a draw in between shows the outer
        // rings with no inner arcs.
        segments = newSegments
        hasSegments = true
        // Without animation the flag is true at once. With animation, the update listener sets it
        // once the fraction reaches 1.
        animationCompleted = !animate
        if (!animate) {
            newSegments.forEachIndexed { i, segment -> segment.innerSweep = fills[i] }
            invalidate()
            return
        }
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { update ->
            val fraction = update.animatedValue as Float
            // Each frame scales every fill by the same fraction, so at 0.5 a 90° fill is drawn as
            // 45°.
            newSegments.forEachIndexed { i, segment -> segment.innerSweep = fills[i] * fraction }
            animationCompleted = fraction >= 1f
            invalidate()
        }
        startAnimation(animator, 0L)
    }

    class GraphRange(start: Float, val color: Int, end: Float, val highlightColor: Int) {
        /**
         * min is the smaller of start and end, while max is always end. So start 50 and end 20
         * give min 20 and max 20, which is a full ring.
         */
        val min = if (start > end) end else start
        val max = end
    }

    class GraphSegment {
        // Rendering attributes
        var outerStart = 0f
        var outerSweep = 0f
        var outerColor = 0

        var innerStart = 0f
        var innerSweep = 0f
        var innerColor = 0

        var highlightStart = 0f
        var highlightSweep = 0

        val defaultColor = android.graphics.Color.WHITE
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * This changes the colour of the passed paint, so every arc drawn with a shared paint must
         * pass its own colour.
         */
        fun drawArc(canvas: Canvas, paint: Paint, bounds: RectF, start: Float, sweep: Float, color: Int) {
            paint.color = color
            canvas.drawArc(bounds, start, sweep, false, paint)
        }

        fun startAnimation(data2Animator: ValueAnimator, delay: Long) {
            data2Animator.startDelay = delay
            data2Animator.duration = 800L
            // setFrameDelay is static and applies to every ValueAnimator in the process, not only
            // this one.
            ValueAnimator.setFrameDelay(50)
            data2Animator.start()
        }
    }
}
