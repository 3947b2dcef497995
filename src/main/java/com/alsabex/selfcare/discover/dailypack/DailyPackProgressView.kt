/*
 * Draws a ring-shaped progress indicator. A gradient arc starts at twelve o'clock and sweeps
 * clockwise by the progress. The rest of the circle is drawn in a secondary color when one is set.
 * Styled attributes supply the stroke width, colors and starting percentage. onLayout fits the arc
 * inside the padding and stretches the gradient to the view's height.
 */
package com.alsabex.selfcare.discover.dailypack

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.kddi.kdla.jp.R
import com.alsabex.selfcare.util.ViewUtils

class DailyPackProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    View(context, attrs, 0) {

    private val gradient: LinearGradient
    private val progressPaint: Paint
    private val secondaryPaint: Paint

    private val strokeWidth: Float

    private val secondaryColor: Int

    private val arcBounds = RectF()

    private val gradientMatrix = Matrix()

    private var progressAngle: Float = 0f

    // set as a fraction from 0 to 1, read back as the sweep angle in degrees
    var progress: Float
        get() = progressAngle
        set(progress) {
            // A fraction maps linearly to degrees, for example 0.25 becomes 90; invalidate
            // schedules a redraw with the new sweep.
            progressAngle = progress * 360
            invalidate()
        }

    init {
        val attributeSet = context.obtainStyledAttributes(attrs, R.styleable.DailyPackProgressView)

        // attribute indices within R.styleable.DailyPackProgressView
        strokeWidth =
            attributeSet.getDimension(4, ViewUtils.dpToPx(4f, context).toFloat())
        // Index 2 gives the gradient's top color, defaulting to white; index 1 below gives the
        // bottom color, defaulting to black.
        val startColor = attributeSet.getColor(
            2,
            ContextCompat.getColor(context, android.R.color.white)
        )
        val endColor = attributeSet.getColor(
            1,
            ContextCompat.getColor(context, android.R.color.black)
        )
        // The attribute is a percentage: 75 becomes 0.75 through the setter, which stores a 270
        // degree sweep.
        progress =
            (attributeSet.getInt(3, 0)
                .toFloat()) / 100

        // With a default of 0, a view without this attribute draws no remaining-arc track.
        secondaryColor =
            attributeSet.getColor(0, 0)

        attributeSet.recycle()

        // The gradient is defined over y from 0 to 2 and only reaches the view's real height once
        // onLayout scales it.
        gradient = LinearGradient(0f, 0f, 0f, 2f, startColor, endColor, Shader.TileMode.CLAMP)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@DailyPackProgressView.strokeWidth
            shader = gradient
        }

        secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@DailyPackProgressView.strokeWidth
            color = secondaryColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        val arcBounds = this.arcBounds
        // A start of -90 degrees is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(arcBounds, -90f, progressAngle, false, progressPaint)
        if (secondaryColor != 0) {
            // The track starts where the progress ends; at 90 degrees of progress it starts at 0
            // and sweeps the remaining 270.
            canvas.drawArc(arcBounds, progressAngle - 90f, 360f - progressAngle, false, secondaryPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Stroke is centered on the path, so insetting by half its width keeps the ring inside the
        // padded area.
        val start: Float = strokeWidth / 2 + paddingLeft
        val arcTop: Float = strokeWidth / 2 + paddingTop
        // right minus left is the view width, so the bounds are in the view's own coordinates.
        val end: Float = right - left - strokeWidth / 2 - paddingRight
        val height: Float = (bottom - top).toFloat()
        val arcBottom: Float =
            height - strokeWidth / 2 - paddingBottom

        arcBounds.set(start, arcTop, end, arcBottom)

        val matrix = gradientMatrix
        // Scaling by half the height maps the 0 to 2 gradient onto 0 to the height; a 200 px view
        // gets a scale of 100.
        matrix.setScale(1f, height / 2f)
        gradient.setLocalMatrix(matrix)
    }
}
