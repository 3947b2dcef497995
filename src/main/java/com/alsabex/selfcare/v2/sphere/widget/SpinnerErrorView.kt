package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R

/**
 * A drop-down in a card, with an error message under it (as SelectorErrorView is for a picker):
 * the Sphere forms' nationality, gender and device choices.
 */
class SpinnerErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    val cardView: MaterialCardView
    val spinner: Spinner
    val errorView: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.spinner_error_view, this)
        cardView = findViewById(R.id.selector_card)
        spinner = findViewById(R.id.spinner)
        errorView = findViewById(R.id.error)
    }

    fun setAdapter(adapter: SpinnerAdapter) {
        spinner.adapter = adapter
    }

    fun setSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        spinner.onItemSelectedListener = listener
    }

    /** The dropdown's label, shown as the spinner's prompt. */
    fun setLabel(label: String) {
        spinner.prompt = label
    }

    fun setSelection(position: Int) {
        spinner.setSelection(position)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        spinner.isEnabled = enabled
    }

    /** Shows the message and outlines the card in the error colour, or hides both. */
    fun setShowError(showError: Boolean) {
        cardView.strokeColor = ContextCompat.getColor(context, if (showError) R.color.uiErr else R.color.transparent)
        errorView.visibility = if (showError) View.VISIBLE else View.GONE
    }
}
