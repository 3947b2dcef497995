/*
 * Binds a notification banner card. createViewHolder finds the description TextView and wraps the
 * card root in a CardTextCardBinding. bindViewHolder then sets that text and the card background
 * colour from a DescriptionColourCard's data. When the data is null, the view keeps what an
 * earlier bind set.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R

import api.model.home.DescriptionColourCard
import androidx.viewbinding.ViewBindings
import app.quilt.QuiltRepository
import delegates.ComponentDelegate
import delegates.ComponentHolder
import androidx.viewbinding.ViewBinding
import ui.viewbinding.CardTextCardBinding

class NotificationBannerDelegate(
	val delegate: QuiltRepository
) : ComponentDelegate() {
	override fun getLayoutId(): Int {
		return R.layout.layout_quilt_component_tile_notification_banner
	}

	override fun matchesItem(item: Any): Boolean {
		return item is DescriptionColourCard
	}

	override fun bindViewHolder(
		holder: ComponentHolder,
		item: Any,
		index: Int
	) {
		holder as ComponentHolder.BindingHolder
		item as DescriptionColourCard
		val card = item.data
		if (card != null) {
			val binding =
				holder.binding as CardTextCardBinding
			binding.textView.text = card.description
			// Color.parseColor throws IllegalArgumentException for a colour string it cannot
			// parse, and by then the text has already been set.
			val backgroundColor =
				Color.parseColor(card.cardBackgroundColor)
			binding.rootCard.setCardBackgroundColor(
				backgroundColor
			)
		}
	}

	override fun createViewHolder(view: View): ViewBinding {
		val textView = ViewBindings.findChildViewById(view, R.id.description) as TextView?
		if (textView == null) {
			val resourceName = view.resources.getResourceName(R.id.description)
			throw NullPointerException("Missing required view with ID: $resourceName")
		}
		// The layout root must be a MaterialCardView, or this cast throws ClassCastException. The
		// same view is passed twice to the binding.
		val cardView = view as MaterialCardView
		return CardTextCardBinding(cardView, textView, cardView)
	}
}
