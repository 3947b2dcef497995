/*
 * Holds the center and radius of a highlighted spot that the dialogs' animators update from
 * outside; the setters only store values, so each frame calls invalidate to repaint. The radius
 * starts at 0, so nothing is cleared until one is set.
 */
package com.alsabex.selfcare.v2.main.onboarding.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.kddi.kdla.jp.R

class TooltipOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private var radius = 0f
    private val backgroundPaint: Paint
    private val clearPaint: Paint
    var centerX = 0f
    private var centerY = 0f

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    fun getXPostion() = centerX

    fun setXposition(x: Float) {
        centerX = x
    }

    fun setYposition(y: Float) {
        centerY = y
    }

    // Dims the whole view and cuts a transparent circle around the highlighted spot
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.apply {
            drawPaint(backgroundPaint)
            drawCircle(centerX, centerY, radius, clearPaint)
        }
    }

    init {
        backgroundPaint = Paint()
        backgroundPaint.color = resources.getColor(R.color.onboarding_black_transparent)
        backgroundPaint.style = Paint.Style.FILL
        clearPaint = Paint()
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        // A software layer gives the view its own bitmap, so CLEAR erases the dim fill to
        // transparent pixels instead of drawing the hole black.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }
}
