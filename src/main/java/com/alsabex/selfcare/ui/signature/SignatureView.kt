/*
 * A custom View that turns finger strokes into one growing Path and draws it with an anti-aliased,
 * round-joined stroke whose width and colour come from resources. A touch down starts a new
 * subpath. Move and up events append line segments, including batched historical points. Only the
 * bounding box of the new segment, padded by half the stroke width, is invalidated, and then the
 * listener is notified. The owner clears the drawing by resetting the public path. getBitmap
 * renders the current drawing scaled to 150 px high.
 */
package com.alsabex.selfcare.ui.signature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.kddi.kdla.jp.R
import kotlin.math.max
import kotlin.math.min

/**
 * Signature Canvas
 */
class SignatureView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Holds every stroke since the last reset, one subpath per touch down. It is public so the
     * hosting activity can reset it.
     */
    val path: Path = Path()
    private val strokePaint: Paint = Paint()
    /**
     * The previous touch point, which becomes one corner of the next invalidated rectangle.
     */
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private val dirtyRect: RectF = RectF()
    /**
     * Replaced in init by half the resource stroke width. It pads the invalidated area so stroke
     * edges beyond the touch points get repainted.
     */
    private var halfStrokeWidth: Float = 5f
    private var drawListener: DrawListener? = null

    interface DrawListener {
        fun onSignatureChanged()
    }

    init {
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeJoin = Paint.Join.ROUND

        val strokeWidth = resources.getDimension(R.dimen.signature_stroke)
        halfStrokeWidth = strokeWidth / 2

        strokePaint.strokeWidth = strokeWidth

        strokePaint.color = resources.getColor(R.color.signature_stroke_color)

        isDrawingCacheEnabled = true
    }

     /**
      * Uses the drawing cache when present. Otherwise it renders the view into a new bitmap at its
      * layout-param size. The result is then scaled to 150 px high with the aspect ratio kept: a
      * 600x300 source gives ratio 0.5 and a 300x150 result.
      */
     fun getBitmap(): Bitmap {
        val bitmap = if (drawingCache != null) drawingCache else {
            val returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(returnedBitmap)
            this.layout(0, 0, layoutParams.width, layoutParams.height)
            this.draw(canvas)
            returnedBitmap
        }

        val height = 150.0
        val ratio = height / bitmap.height
        val width = bitmap.width * ratio
        return Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), true)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, strokePaint)
    }

    /**
     * Worked example: last point (10,20), event (30,15), one historical point (5,25), half stroke
     * 2. The rect becomes left 5, right 30, top 15, bottom 25, and the invalidated area is
     * (3,13,32,27).
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventX = event.x
        val eventY = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(eventX, eventY)
                this.lastX = eventX
                this.lastY = eventY
                return true
            }
            // ACTION_UP is handled like a move so the lift point is joined to the stroke.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                dirtyRect.left = min(lastX, eventX)
                dirtyRect.right = max(lastX, eventX)
                dirtyRect.top = min(lastY, eventY)
                dirtyRect.bottom = max(lastY, eventY)

                // The historical points batched since the previous event are appended in order so
                // fast strokes keep their shape, and each one may widen the dirty rect.
                for (i in 0 until event.historySize) {
                    val historicalX = event.getHistoricalX(i)
                    val historicalY = event.getHistoricalY(i)

                    if (historicalX < dirtyRect.left) {
                        dirtyRect.left = historicalX
                    } else if (historicalX > dirtyRect.right) {
                        dirtyRect.right = historicalX
                    }

                    if (historicalY < dirtyRect.top) {
                        dirtyRect.top = historicalY
                    } else if (historicalY > dirtyRect.bottom) {
                        dirtyRect.bottom = historicalY
                    }

                    path.lineTo(historicalX, historicalY)
                }

                path.lineTo(eventX, eventY)

                // The toInt conversion truncates toward zero, so fractional edges may lose up to a
                // pixel.
                invalidate((dirtyRect.left - halfStrokeWidth).toInt(),
                        (dirtyRect.top - halfStrokeWidth).toInt(),
                        (dirtyRect.right + halfStrokeWidth).toInt(),
                        (dirtyRect.bottom + halfStrokeWidth).toInt())

                this.lastX = eventX
                this.lastY = eventY
                drawListener?.onSignatureChanged()
                return true
            }
            else -> return false
        }

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setDrawListener(callback: DrawListener) {
        this.drawListener = callback
    }

}
