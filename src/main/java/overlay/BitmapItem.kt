/*
 * Draws a bitmap without smoothing, with its top-left corner at a fixed fraction of the canvas
 * width and at the fraction y of its height.
 */
package overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

class BitmapItem(label: String, y: Double, val bitmap: Bitmap) : CanvasItem(label, 0.1015524194, y) {

    val paint: Paint = Paint().apply {
        isAntiAlias = false
        isFilterBitmap = false
    }

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, (canvas.width * x).toFloat(), (canvas.height * y).toFloat(), paint)
    }
}
