/*
 * Renders an ImageIdCard as a banner tile. createViewHolder wraps the inflated card layout in a
 * DualCardImageBinding, and bindViewHolder loads the card's image into that binding and wires a
 * click listener on the root card. The delegate is chosen for an item only when matchesItem sees
 * an ImageIdCard, so the casts in bindViewHolder rely on that match.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import ui.viewbinding.DualCardImageBinding
import com.bumptech.glide.RequestBuilder
import com.alsabex.quilt.instrumentation.QuiltLegacyInstrumentationImpl
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import api.model.home.ImageIdCard
import androidx.viewbinding.ViewBindings

class BannerDelegate(val delegate: QuiltRepository) : ComponentDelegate() {
    val instrumentation = QuiltLegacyInstrumentationImpl()

    override fun getLayoutId(): Int {
        return R.layout.quilt_comp_tile_banner
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ImageIdCard
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val bindingHolder = holder as ComponentHolder.BindingHolder
        val card = item as ImageIdCard
        val binding = bindingHolder.binding as DualCardImageBinding
        val imageView = binding.imageView
        val glideManager = delegate.glideManager
        (glideManager.load(card.data?.image).centerInside() as RequestBuilder<*>).into(imageView)

        val action = card.action
        val secondaryCard: View = binding.rootCard
        if (action != null) {
            secondaryCard.setOnClickListener(ActionClickListener4(this, action, card, position))
        } else {
            // Clearing the listener matters because views are recycled: a view last bound to a
            // card with an action would otherwise keep that card's listener.
            secondaryCard.setOnClickListener(null)
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        val cardView = view as MaterialCardView
        val imageView = ViewBindings.findChildViewById(view, R.id.bannerImage) as ImageView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.bannerImage)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The same card view fills two slots of the binding, and bindViewHolder reads one of them
        // as rootCard to attach clicks.
        return DualCardImageBinding(cardView, cardView, imageView)
    }
}
