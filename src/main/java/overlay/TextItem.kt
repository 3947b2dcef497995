/*
 * Draws a string in dark grey, anti-aliased at 32 px, at fractions x and y of the canvas size.
 */
package overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class TextItem(x: Double, y: Double, label: String, val value: String) : CanvasItem(label, x, y) {

    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(61, 61, 61)
        textSize = 32.0f
    }

    override fun draw(canvas: Canvas) {
        // y marks the text baseline, so on an 800 px tall canvas, y = 0.5 puts the baseline at
        // 400.
        canvas.drawText(value, (canvas.width * x).toFloat(), (canvas.height * y).toFloat(), paint)
    }

}
