/*
 * The setters store the texts and colour resource ids and return the same instance, as build()
 * does. show() then builds a new view tree and PopupWindow on each call, measuring the content to
 * place it, and returns the window so the caller can dismiss it.
 */
package settings

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * A tooltip that points at a view: an arrow over a box with a title and a description. Built with
 * makeText(...).setTitle(...).setDescription(...).setBackgroundColor(...).build(), then shown.
 */
class ToolTipPopup private constructor(private val context: Context, private val arrowRes: Int) {
    /**
     * The colour fields hold colour resource ids; 0 means unset, and the view keeps its default
     * colour.
     */
    private var title: CharSequence? = null
    private var titleColor = 0
    private var description: CharSequence? = null
    private var descriptionColor = 0
    private var backgroundColor = 0

    fun setTitle(text: CharSequence?, colorRes: Int) = apply { title = text; titleColor = colorRes }

    fun setDescription(text: CharSequence?, colorRes: Int) = apply { description = text; descriptionColor = colorRes }

    fun setBackgroundColor(colorRes: Int) = apply { backgroundColor = colorRes }

    fun build() = this

    /** Shows the tooltip under [anchor] (Gravity.TOP: over it), [offset] px away; a tap closes it. */
    fun show(anchor: View, gravity: Int, offset: Int): PopupWindow {
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(24, 16, 24, 16)
            if (backgroundColor != 0) setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
            addView(text(title, titleColor).apply { setTypeface(typeface, Typeface.BOLD) })
            addView(text(description, descriptionColor))
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The arrow is added before the box, so it sits on top of it.
            addView(ImageView(context).apply { setImageResource(arrowRes) })
            addView(box)
        }
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        content.setOnClickListener { popup.dismiss() }
        // The content is measured unconstrained before showing, so measuredHeight is known for the
        // offset below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // showAsDropDown places the popup under the anchor's bottom edge, so for TOP the offset
        // climbs over both the anchor and the popup. With an anchor of 100, an offset of 10 and
        // content of 200, y is -310, leaving the popup's bottom 10 px above the anchor's top. Any
        // other gravity puts it offset px below.
        val y = if (gravity == Gravity.TOP) -(anchor.height + offset + content.measuredHeight) else offset
        popup.showAsDropDown(anchor, 0, y)
        return popup
    }

    private fun text(value: CharSequence?, colorRes: Int) = TextView(context).apply {
        text = value
        if (colorRes != 0) setTextColor(ContextCompat.getColor(context, colorRes))
    }

    companion object {
        @JvmStatic
        fun makeText(context: Context, arrowRes: Int) = ToolTipPopup(context, arrowRes)
    }
}
