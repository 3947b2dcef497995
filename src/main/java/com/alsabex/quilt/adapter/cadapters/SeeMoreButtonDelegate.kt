/*
 * Renders a TitleIconCard as a card with a title, optional colours and an optional icon. It also
 * attaches a ClickActionListener2 built from the component, 0 and this delegate.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.view.View
import com.kddi.kdla.jp.R
import ui.viewbinding.CardImageBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.TitleIconCard
import app.quilt.QuiltRepository

class SeeMoreButtonDelegate(internal val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId() = R.layout.fragment_tile_see_more_button_adapter

    override fun matchesItem(item: Any) = item is TitleIconCard

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val component = item as TitleIconCard
        val holder = holder as ComponentHolder.BindingHolder
        val binding = holder.binding as CardImageBinding

        binding.textView.text = component.data?.title
        binding.rootCard.setOnClickListener(ClickActionListener2(component, 0, this))
        // Each colour is applied only when present, so a null value keeps whatever colour the view
        // already has. Color.parseColor throws IllegalArgumentException on a string it cannot
        // parse.
        component.data?.bgColor?.let { hex -> binding.rootCard.setCardBackgroundColor(Color.parseColor(hex)) }
        component.data?.titleColor?.let { hex -> binding.textView.setTextColor(Color.parseColor(hex)) }
        val icon = component.data?.iconUrl
        // With a URL, the icon is loaded through the repository's glideManager and shown. Without
        // one, the image view is set to GONE and takes no space.
        if (icon != null) {
            delegate.glideManager.load(icon).into(binding.imageView)
            binding.imageView.visibility = View.VISIBLE
        } else {
            binding.imageView.visibility = View.GONE
        }
    }

    override fun createViewHolder(view: View) = CardImageBinding.bind(view)

}
