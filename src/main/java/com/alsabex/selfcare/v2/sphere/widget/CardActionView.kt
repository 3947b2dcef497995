/*
 * Inflates an icon-and-caption layout into itself and fills it from the CardActionView text and
 * icon attributes read in init. Disabling the view dims both children to 40% opacity. setText
 * replaces the caption and re-applies the stored icon.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.Styleables
import com.kddi.kdla.jp.R

/**
 * Action button showing an icon with a caption.
 */
class CardActionView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private var text: String? = null
    private var icon: Drawable? = null
    var ivIcon: ImageView
    var tvCaption: TextView

    init {
        inflate(context, R.layout.item_sphere_card_action, this)
        ivIcon = findViewById(R.id.ivIcon)
        tvCaption = findViewById(R.id.tvCaption)

        // Without attributes, text and icon stay null, so the image and the caption start out
        // empty.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, Styleables.CardActionView)
            typedArray?.let {
                text = typedArray.getString(R.styleable.CardActionView_text)
                icon = typedArray.getDrawable(R.styleable.CardActionView_icon)

                // Recycling the typed array after both reads returns it to the framework's pool.
                typedArray.recycle()
            }
        }
        ivIcon.setImageDrawable(icon)
        tvCaption.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only the children's opacity changes here; the enabled state itself is stored by the
        // superclass.
        val alpha = if (enabled) 1.0f else 0.4f
        tvCaption.alpha = alpha
        ivIcon.alpha = alpha
    }

    fun setText(text: String) {
        this.text = text
        ivIcon.setImageDrawable(icon)
        tvCaption.text = this.text
    }
}
