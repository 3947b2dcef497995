/*
 * Shows detail rows, each with a detail label and a value label, and each label can have an
 * optional icon. Callers assign items and must notify the adapter themselves, because the setter
 * does not. Icon names are looked up in DrawableIcons.iconIds. When a value icon name is not found
 * there, the name is loaded through Glide instead.
 */
package com.alsabex.quilt.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsabex.quilt.utils.DrawableIcons
import databinding.ItemCardDetailsBinding
import api.model.home.TileDetailsComponent

class CardDetailAdapter : RecyclerView.Adapter<CardDetailAdapter.CardDetailsViewHolder>() {
    var items: List<TileDetailsComponent.Detail> = emptyList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CardDetailsViewHolder, position: Int) {
        val binding = holder.binding
        val data = items[position]
        // Views are written only when a field is present. When detail or value is null, a recycled
        // holder keeps the text and icon from the row it showed before.
        data.detail?.let {
            binding.detail.text = it.title
            // An unknown detail icon name gives id 0, which is passed straight to
            // setImageResource. Unlike the value icon, it gets no Glide fallback.
            it.icon?.let { iconName ->
                binding.detailIcon.setImageResource(DrawableIcons.iconIds[iconName] ?: 0)
            }
        }
        data.value?.let {
            binding.value.text = it.title
            it.icon?.let { iconName ->
                val id = DrawableIcons.iconIds[iconName] ?: 0
                // Icons not bundled locally are loaded from the given name as a remote image
                if (id != 0)
                    binding.valueIcon.setImageResource(id)
                else
                    Glide.with(binding.valueIcon).load(iconName).dontAnimate().into(binding.valueIcon)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardDetailsViewHolder {
        val binding = ItemCardDetailsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardDetailsViewHolder(binding)
    }

    class CardDetailsViewHolder(val binding: ItemCardDetailsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
