package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.kddi.kdla.jp.R

/**
 * The travel card on the dashboard: its masked number, name and expiry, and the button that
 * activates a physical card that isn't active yet.
 */
class SphereCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val numberText = TextView(context)
    private val nameText = TextView(context)
    val activateCardButton = Button(context).apply { setText(R.string.sphere_activate_card_pin_title) }

    init {
        orientation = VERTICAL
        addView(numberText)
        addView(nameText)
        addView(activateCardButton)
    }

    fun setCard(card: Card?) {
        numberText.text = card?.maskedNumber
        nameText.text = listOfNotNull(card?.nameOnCard, card?.expiry).joinToString("  ")
        activateCardButton.visibility =
            if (card?.type == Card.Type.PHYSICAL && card.status != Card.Status.ACTIVE) View.VISIBLE else View.GONE
    }
}
