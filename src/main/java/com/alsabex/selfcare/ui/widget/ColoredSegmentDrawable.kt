package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.kddi.kdla.jp.R
import theme.ThemeResources

class ColoredSegmentDrawable : View {

    private val paint: Paint
    private val bounds = RectF()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // This colour is replaced in every onDraw, before each arc.
        paint = Paint().apply {
            this.color = ThemeResources.ColorResolver.resolve(context, R.color.circlesSeconday_03)
            this.style = Paint.Style.FILL
            this.strokeWidth = 50.0f
            this.isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Oval spanning three view widths, reaching three widths above the view
        bounds.set((-1 * this.measuredWidth).toFloat(), (-3 * this.measuredWidth).toFloat(), (2 * measuredWidth).toFloat(), measuredHeight.toFloat())

        // Choose some color.
        paint.color = ThemeResources.ColorResolver.resolve(context, R.color.circlesSeconday_01)

        // Fills the lower half of the oval between 0 and 180 degrees; this first layer stays
        // visible only where the second arc does not cover it.
        canvas.drawArc(bounds, 0f, 180f, false, paint)


        // This will result in a narrow strip of pixels not being drawn in the lower portion
        // of the circle.
        bounds.set((-1 * this.measuredWidth).toFloat(), (-3 * this.measuredWidth).toFloat(), (2 * measuredWidth).toFloat(), (measuredHeight - 16).toFloat())

        // Choose some color.
        paint.color = ThemeResources.ColorResolver.resolve(this.context, R.color.circlesSeconday_03)
        // The same oval, 16 px shorter, painted over the first, so a band up to 16 px deep along
        // the lower curve keeps the first colour.
        canvas.drawArc(bounds, 0f, 180f, false, paint)
    }
}
