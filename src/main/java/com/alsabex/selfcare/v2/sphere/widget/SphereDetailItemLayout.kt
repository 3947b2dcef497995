/*
 * Builds a vertical row of two text views in code. The second line stays hidden until it is given
 * text, so a row without one takes no space.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

/** One row of a wallet detail screen: its value and an optional second line under it. */
class SphereDetailItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val detailText = TextView(context)
    private val subDetailText = TextView(context)

    init {
        orientation = VERTICAL
        addView(detailText)
        addView(subDetailText)
        subDetailText.isVisible = false
    }

    fun setDetailText(text: String?) {
        detailText.text = text
    }

    fun setSubDetailText(text: String?) {
        subDetailText.text = text
        // Both null and "" hide the line (GONE, which frees its space). Any other text, even a
        // single space, shows it.
        subDetailText.isVisible = !text.isNullOrEmpty()
    }
}
