/*
 * Draws a row of page dots under a RecyclerView and reserves room for them below each item. Sizes
 * come from the system display density in the init block, which runs before either constructor
 * body, so the colour constructor's fixed dotSize replaces the scaled one. onDrawOver first paints
 * every dot in the inactive colour, then repaints the dot of the first visible item in the active
 * colour on top, so the highlight jumps from dot to dot instead of sliding.
 */
package ui.plan

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import androidx.core.content.ContextCompat

class PageIndicatorDecoration : RecyclerView.ItemDecoration {
    private val bottomMargin: Int
    private val interpolator = AccelerateDecelerateInterpolator()
    private val paint: Paint = Paint()
    private var activeColor = Color.WHITE
    /**
     * Used when the context constructor gets null; otherwise replaced from colour resources.
     */
    private var inactiveColor = 0x66FFFFFF
    private var dotSize: Float
    private val dotSpacing: Float

    init {
        val displayMetrics = Resources.getSystem().displayMetrics
        bottomMargin = (24 * displayMetrics.density).toInt()
        dotSize = 4 * displayMetrics.density
        dotSpacing = 8 * displayMetrics.density
    }

    constructor(context: Context?) {
        val displayMetrics = Resources.getSystem().displayMetrics
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 2 * displayMetrics.density
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true

        // A null context keeps both default colours.
        context?.let {
            activeColor = ContextCompat.getColor(it, R.color.circlesPrimary)
            inactiveColor = ContextCompat.getColor(it, R.color.circlesBG_04)
        }
    }

    // Paint style is left at its defaults here; only the colors and dot size are set
    constructor(activeColor: Int, inactiveColor: Int) {
        this.activeColor = activeColor
        this.inactiveColor = inactiveColor
        // Raw pixels, not scaled by density, unlike the value set in init.
        dotSize = 16f
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every child gets this bottom inset; at density 2 that is 48 + 16 = 64 px, which leaves
        // space for the dots drawn 48 px above the bottom edge.
        outRect.bottom = bottomMargin + dotSpacing.toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter: RecyclerView.Adapter<*>? = parent.adapter
        val itemCount = adapter?.itemCount?: 0
        val totalLength = dotSize * itemCount
        val itemPaddingBetween: Float = dotSpacing * Math.max(0, itemCount - 1)
        val indicatorTotalWidth: Float = totalLength + itemPaddingBetween
        // Example at density 2 with three items: dots are 8 px and gaps 16 px, the total is 24 +
        // 32 = 56, so on a 400 px wide list the first centre is at 172 and the centres fall at
        // 172, 196 and 220.
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f
        val indicatorPosY = parent.height - bottomMargin.toFloat()

        paint.color = inactiveColor

        val itemWidth = dotSize + dotSpacing
        var start: Float = indicatorStartX
        for (i in 0 until itemCount) {
            c.drawCircle(start, indicatorPosY, dotSize / 2, paint)
            start += itemWidth
        }

        // Requires a LinearLayoutManager; the cast throws for any other layout manager.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition: Int = layoutManager.findFirstVisibleItemPosition()
        // With no visible item, only the inactive dots stay drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        val activeChild: View = layoutManager.findViewByPosition(activePosition)!!
        val left: Int = activeChild.left
        val width: Int = activeChild.width

        // The scroll progress is evaluated but not used for the active dot's position
        interpolator.getInterpolation(left * -1 / width.toFloat())

        paint.color = activeColor
        // Uses the same x step as the inactive loop, so the active dot exactly covers one inactive
        // dot.
        c.drawCircle(indicatorStartX + activePosition * itemWidth, indicatorPosY, dotSize / 2, paint)
    }

}
