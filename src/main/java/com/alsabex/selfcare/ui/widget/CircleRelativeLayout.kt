/*
 * Clips a RelativeLayout, both its own drawing and its children, to the largest circle centred in
 * its bounds. The clip path is rebuilt when the size changes or rounded is set, and both draw
 * passes require it to be non-null.
 */
package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class CircleRelativeLayout(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var clipPath: Path? = null
    var rounded: Int = 0
        set(value) {
            field = value
            updateClipPath(width, height)
        }

    init {
        // Needed so that onDraw is called for this layout
        this.setWillNotDraw(false)
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Assigning rounded runs its setter, which builds the first clip path and keeps the draw
        // passes from failing. At this point width and height are 0, so the circle has zero radius
        // until onSizeChanged runs.
        this.rounded = 6
    }

    fun updateClipPath(newWidth : Int, newHeight : Int) {
        clipPath = Path()

        val middleX = newWidth / 2
        val middleY = newHeight / 2

        clipPath = Path()
        // The radius is the smaller half-dimension. For a 300×200 layout the circle is centred at
        // (150, 100) with radius 100.
        clipPath?.addCircle(middleX.toFloat(), middleY.toFloat(), if (middleX > middleY) middleY.toFloat() else middleX.toFloat(), Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.clipPath(clipPath!!)
        super.dispatchDraw(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(clipPath!!)

        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if ((w != oldw) || (h != oldh)) {
            // Auto Update clip path for new size
            updateClipPath(w, h)
        }
    }
}
