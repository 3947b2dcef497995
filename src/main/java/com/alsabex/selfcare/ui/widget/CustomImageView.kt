/*
 * Clips the image to a rounded rectangle covering the whole view, with a corner radius read once
 * from a styled attribute; with no attribute the radius stays 0 and the corners are square.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.alsabex.selfcare.Styleables

/**
 * Custom Image View
 */
class CustomImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Corner radius in pixels, used for both the x and y radius of every corner.
     */
    var mRadius: Int = 0

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, Styleables.CustomImageView)
            mRadius = array.getDimensionPixelSize(0, 0)
            array.recycle()
        }
    }
    /**
     * Draw the rounded corners for this image view
     */
    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on each draw from the current width and height, so a resize is
        // picked up on the next frame.
        val path = Path()

        val rect = RectF(0F, 0F, this.width.toFloat(), this.height.toFloat())

        // set the corner radius on the image
        path.addRoundRect(rect, mRadius.toFloat(), mRadius.toFloat(), Path.Direction.CW)
        // The clip must be set before super.onDraw, because only drawing done after it is cut to
        // the rounded shape.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
