/*
 * Fills the upper part of a large circle in the theme's circles colour, so the view shows a curved
 * top edge over a filled body.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.kddi.kdla.jp.R
import theme.ThemeResources

class BottomCurveDrawableView : View {

    private val paint = Paint().apply {
        this.color = ThemeResources.ColorResolver.resolve(context, R.color.circlesPrimary)
        this.style = Paint.Style.FILL
        this.isAntiAlias = true
    }

    private val bounds = RectF()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The height always follows the measured width, so the view stays square whatever height
        // the layout asked for.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // This is a circle 3w across, centred at (w/2, 1.5w). For w = 100 it spans -100..200
        // across and 0..300 down, so only its top cap falls inside the 100×100 view.
        bounds.set((-1 * measuredWidth).toFloat(), 0f, (2 * measuredWidth).toFloat(), (3 * measuredWidth).toFloat())
        canvas.drawOval(bounds, paint)
    }
}
