/*
 * Draws a ProgressBar's progress as a round-capped stroked arc that starts at the top and sweeps
 * clockwise, with the stock progress drawable removed.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar
import com.kddi.kdla.jp.R
import theme.ThemeResources

class RadialProgressBar : ProgressBar {
  private val startAngle: Float
  private val paint: Paint = Paint()

  private val strokeWidth = resources.getDimension(R.dimen.inset_vertical)

  private val increment = resources.getDimension(R.dimen.increment_1)

  private val quarterMargin = resources.getDimension(R.dimen.mp_quarter)

  private var arcBounds: RectF? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    // On a Canvas, 0 degrees points to 3 o'clock and angles grow clockwise, so 270 points to 12
    // o'clock.
    startAngle = 270f

    paint.apply {
      isAntiAlias = true
      style = Paint.Style.STROKE
      strokeWidth = this@RadialProgressBar.strokeWidth
      strokeCap = Paint.Cap.ROUND
      color = ThemeResources.theme.resolveColor(context, R.color.circlesSeconday_02)
    }

    progressDrawable = null
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Cleared so that the next draw rebuilds the arc box from the new background bounds.
    arcBounds = null
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)

    // The inset grows with the width. For example, a width of 200, increment of 40, stroke of 4
    // and quarter margin of 2 give 200 / 40 * 4 - 2 = 18 px.
    val margin = width / increment * strokeWidth - quarterMargin

    // Set on the first draw after each size change, then reused.
    if (arcBounds == null) {
      arcBounds = RectF(background.bounds).apply { inset(margin, margin) }
    }

    // progress of 0..100 maps onto a full 360 degree sweep
    canvas.drawArc(arcBounds!!, startAngle, progress * 3.6f, false, paint)
  }
}
