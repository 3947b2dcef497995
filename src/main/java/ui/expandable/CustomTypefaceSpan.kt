/*
 * Applies one Typeface when text is drawn and when it is measured. Because it is a
 * MetricAffectingSpan, line metrics match the drawn font.
 */
package ui.expandable

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

internal class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint?) {
        (paint as Paint).typeface = typeface
    }

    override fun updateMeasureState(p: TextPaint) {
        p.typeface = typeface
    }
}
