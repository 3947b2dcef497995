/*
 * Draws a fixed prefix string at the left of an edit text and pushes the typed text right by the
 * prefix width. The prefix comes from the first attribute of Styleables.PrefixedEditText or from
 * setPrefix. updatePrefixMetrics measures each character and resets prefixX, and the next
 * onMeasure turns those widths into left padding. onDraw then paints the prefix on the first
 * line's baseline.
 */
package com.alsabex.selfcare.v2.widgets

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.alsabex.selfcare.Styleables

import com.kddi.kdla.jp.R

/**
 * Prefixes [android.widget.EditText] with a static string.
 */
class PrefixedEditText : AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.editTextStyle) {
        val ta = context.obtainStyledAttributes(attrs, Styleables.PrefixedEditText, R.attr.editTextStyle, 0)
        prefix = ta.getString(0)
        ta.recycle()
        // The prefix keeps the text colour the view had at construction.
        prefixPaint = TextPaint(paint).apply { color = currentTextColor }
        updatePrefixMetrics()
    }

    private var prefix: String? = null
    private val prefixPaint: TextPaint
    /**
     * -1 means not yet captured; the value is taken once, so the padding added for the prefix
     * never feeds back into itself.
     */
    private var basePaddingLeft: Int = -1
    private var charWidths: FloatArray? = null
    private var prefixX: Int = -1

    fun updatePrefixMetrics() {
        if (prefix.isNullOrEmpty()) {
            charWidths = null
        } else {
            val newCharWidths = FloatArray(prefix!!.length)
            charWidths = newCharWidths
            paint.getTextWidths(prefix!!, newCharWidths)
        }
        prefixX = -1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        prefix?.let {
            canvas.drawText(
                it, prefixX.toFloat(),
                getLineBounds(0, null).toFloat(),
                prefixPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (basePaddingLeft == -1) {
            //Get the paddingLeft set via XML
            basePaddingLeft = paddingLeft
        }
        if (prefixX == -1) {
            var width = 0
            // Each character width is truncated before summing, so two widths of 7.6 give 14
            // pixels.
            charWidths?.forEach { width += it.toInt() } // add prefix widths
            prefixX = basePaddingLeft
            setPadding(prefixX + width, paddingTop, paddingRight, paddingBottom)
        }
    }

    fun setPrefix(prefix: String?) {
        this.prefix = prefix
        updatePrefixMetrics()
        requestLayout()
        invalidate()
    }
}
