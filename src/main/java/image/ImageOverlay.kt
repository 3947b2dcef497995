package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface

/** Writes text over images that are shared. */
object ImageOverlay {

    /**
     * Returns a copy of [source] with [text] drawn centred across it, its baseline at
     * [baselineFraction] of the height from the top, in [textSize] px and [textColor].
     */
    fun overlayText(source: Bitmap, text: String, context: Context, baselineFraction: Float,
                    textSize: Int, textColor: Int, bold: Boolean): Bitmap {
        val result = source.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            this.textSize = textSize * context.resources.displayMetrics.density
            typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            textAlign = Paint.Align.CENTER
        }
        Canvas(result).drawText(text, result.width / 2f, result.height * baselineFraction, paint)
        return result
    }
}
