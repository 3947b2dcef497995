/*
 * Binds a BannerItem into a layout with a main card and two optional button cards. The title and
 * description fill the main card, and a normal banner also gets a set corner radius and primary
 * text colour. Each button card is hidden first, then shown with a label, click listener and
 * optional icon only when its button exists. The main card's background is parsed from the
 * banner's colour string last.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.view.View
import app.quilt.QuiltRepository
import com.kddi.kdla.jp.R
import androidx.viewbinding.ViewBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.CardPairBinding
import api.model.home.BannerItem

class NotificationTileDelegate(val delegate: QuiltRepository) : ComponentDelegate() {
    override fun getLayoutId(): Int {
        return R.layout.layout_quilt_component_tile_notification
    }

    override fun matchesItem(item: Any): Boolean {
        return item is BannerItem
    }

    override fun bindViewHolder(viewHolder: ComponentHolder, item: Any, position: Int) {
        viewHolder as ComponentHolder.BindingHolder
        item as BannerItem
        item.data?.let { data ->
            (viewHolder.binding as CardPairBinding).run {
                titleText.text = data.title
                valueText.text = data.description
                // A null isNormalBanner counts as false, so the default radius and text colors stay.
                if (data.isNormalBanner == true) {
                    cardA.radius = cardA.context.resources.getDimension(R.dimen.mp_standard)
                    val color = cardA.resources.getColor(R.color.circlesPrimary)
                    titleText.setTextColor(color)
                    valueText.setTextColor(color)
                }
                // Hiding the card before the null check resets a reused holder, so a banner
                // without a primary button shows no leftover button.
                cardB.visibility = View.GONE
                data.primaryButton?.let { primaryButton ->
                    cardB.visibility = View.VISIBLE
                    textB.text = primaryButton.title
                    cardB.setOnClickListener(ClickActionListener3(this@NotificationTileDelegate, 1, primaryButton))
                    primaryButton.iconUrl?.let { url ->
                        delegate.glideManager.load(url).dontAnimate().into(imageB)
                    }
                    // Icon visibility follows the URL. A null URL hides the icon, while any
                    // non-null string, even an empty one, is passed to the loader and shown.
                    imageB.visibility = if (primaryButton.iconUrl != null) View.VISIBLE else View.GONE
                }
                // This is the same reset-then-show order as the primary card, applied to the
                // secondary button.
                secondaryCard.visibility = View.GONE
                data.secondaryButton?.let { secondaryButton ->
                    secondaryCard.visibility = View.VISIBLE
                    textC.text = secondaryButton.title
                    secondaryCard.setOnClickListener(DelegateClickListener(this@NotificationTileDelegate, 1, secondaryButton))
                    secondaryButton.iconUrl?.let { url ->
                        delegate.glideManager.load(url).dontAnimate().into(imageView)
                    }
                    imageView.visibility = if (secondaryButton.iconUrl != null) View.VISIBLE else View.GONE
                }

                // cardBackgroundColor must be a string Color.parseColor accepts, or this throws
                // after the rest of the card has already been bound.
                cardA.setCardBackgroundColor(Color.parseColor(data.cardBackgroundColor))
            }
        }

    }

    override fun createViewHolder(view: View): ViewBinding {
        return CardPairBinding.bind(view)
    }
}
