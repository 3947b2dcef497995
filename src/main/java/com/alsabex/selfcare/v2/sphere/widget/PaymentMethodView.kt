/*
 * Card that shows a payment method's number and an icon loaded from a URL, with both starting
 * values taken from the PaymentMethodView attributes. Either value can be changed later through
 * its setter. The icon goes through ImageLoader with a placeholder drawable.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alsabex.selfcare.Styleables
import com.alsabex.selfcare.core.di.ImageLoader
import com.kddi.kdla.jp.R

/**
 * Card View to display a payment method: its number and an icon.
 */
class PaymentMethodView(context: Context, attrs: AttributeSet?) : CardView(context, attrs, R.attr.cardViewStyle) {

    val numberView: TextView
    val iconView: ImageView

    init {
        inflate(context, R.layout.payment_method_view, this)
        numberView = findViewById(R.id.number)
        iconView = findViewById(zendesk.chat.R.id.icon)

        // Attributes are read only when the view is built with an attribute set, as when it is
        // inflated from XML.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, Styleables.PaymentMethodView)
            setIcon(typedArray.getString(R.styleable.PaymentMethodView_iconUrl))
            setNumber(typedArray.getString(R.styleable.PaymentMethodView_number))
            typedArray.recycle()
        }
    }

    fun setIcon(iconUrl: String?) {
        // Image loading is skipped in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode) {
            iconView.let {
                ImageLoader.with(iconView)
                        .load(iconUrl)
                        .placeholder(R.drawable.src_change_cc_layered)
                        .into(it)
            }
        }
    }

    fun setNumber(number: String?) {
        numberView.text = number
    }
}
