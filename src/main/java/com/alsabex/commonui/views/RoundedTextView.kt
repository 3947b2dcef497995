/*
 * Draws a text view on a solid rectangle with equal rounded corners, taking the radius and fill
 * color from styled attributes in the constructor. Both values go into fields first, and the
 * background is then built from them once, so changing the fields later does not repaint the view.
 */
package com.alsabex.commonui.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.attrs.AttrIds
import com.kddi.kdla.jp.R

class RoundedTextView : AppCompatTextView {

    private var cornerRadius = 0F
    private var backgroundColor: Int = 0

    public constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        context.obtainStyledAttributes(attrs, AttrIds.ROUNDED_TEXT_VIEW, defStyleAttr, 0).apply {

            // Index 1 is the radius in whole pixels; when it is absent the radius is 0, which
            // gives square corners.
            cornerRadius = getDimensionPixelSize(1, 0).toFloat()
            // Index 0 is the fill color; when it is absent the timer_bg color resource is used.
            backgroundColor = getColor(0, this@RoundedTextView.resources.getColor(R.color.timer_bg))
            recycle()

            // This runs after recycle, which works because getRoundedDrawable reads only the
            // fields set above and not the typed array.
            background = getRoundedDrawable()
        }
    }

    private fun getRoundedDrawable(): GradientDrawable {
        // Read here: inside apply, cornerRadius would be the new drawable's own (0).
        val radius = cornerRadius
        return GradientDrawable().apply {

            shape = GradientDrawable.RECTANGLE
            // Four x/y pairs, one per corner, all with the same radius.
            cornerRadii = floatArrayOf(
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
            )
            setColor(backgroundColor)
        }
    }
}
