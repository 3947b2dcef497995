/*
 * Shows a label above a card that holds the current text, or the hint in a different color when
 * that text is empty, with an error line below. Label, hint, error message and error visibility
 * come from the SelectorErrorView attributes. Showing the error colors the card outline and
 * reveals the message; hiding it makes the outline transparent and removes the message from
 * layout.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alsabex.selfcare.Styleables
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R

/**
 * Custom selector view to display text, with customize error style and message.
 */
class SelectorErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private var text: String? = null
    private var hint: String? = null
    val labelView: TextView
    val cardView: MaterialCardView
    val textView: TextView
    val errorView: TextView

    init {
        View.inflate(context, R.layout.selector_error_view, this)

        labelView = findViewById(R.id.label)
        cardView = findViewById(R.id.selector_card)
        textView = findViewById(zendesk.chat.R.id.text)
        errorView = findViewById(R.id.error)

        attrs?.let {
            val a = context.obtainStyledAttributes(it, Styleables.SelectorErrorView)
            setLabel(a.getString(R.styleable.SelectorErrorView_label))
            // During init, setHint already displays the hint, since text is still null at that
            // point.
            setHint(a.getString(R.styleable.SelectorErrorView_hintText))
            setError(a.getString(R.styleable.SelectorErrorView_error))
            setShowError(a.getBoolean(R.styleable.SelectorErrorView_showError, false))

            a.recycle()
        }
    }

    private fun updateDisplayText() {
        // Null or empty text falls back to the hint. Both setText and setHint call this method, so
        // the shown value and its color always match the latest values of both.
        val isEmpty: Boolean = text.isNullOrEmpty()
        val color: Int = if (isEmpty) {
            textView.text = hint
            R.color.delight_popup_text
        } else {
            textView.text = text
            R.color.selector_circles_black_light
        }
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
    }

    fun setLabel(label: String?) {
        labelView.text = label
    }

    fun setError(error: String?) {
        errorView.text = error
    }

    fun setShowError(showError: Boolean) {
        // With showError false, the stroke color is transparent and the message is GONE, so it
        // takes no space.
        val color = ContextCompat.getColor(context, if (showError) R.color.uiErr else R.color.transparent)
        cardView.strokeColor = color
        errorView.visibility = if (showError) View.VISIBLE else View.GONE
    }

    fun setText(text: String?) {
        this.text = text
        updateDisplayText()
    }

    fun setHint(hint: String?) {
        this.hint = hint
        updateDisplayText()
    }
}
