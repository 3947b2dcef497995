/*
 * Renders elevated cards, each with an optional left icon, title, highlighted text list and
 * deep-link text. onBindViewHolder first hides each section and shows it again only when its data
 * is non-null, so a recycled holder drops content from an earlier card. Highlighted texts are
 * shown in a nested vertical list backed by TextListAdapter. A tap on the deep-link text goes to a
 * ButtonClickListener built with this adapter and the card's action.
 */
package com.alsabex.quilt.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsabex.quilt.adapter.cadapters.ButtonClickListener
import com.kddi.kdla.jp.R
import api.model.home.TileElevatedCardListComponent
import app.quilt.QuiltRepository
import viewbinding.QuiltCompTileElevatedCardItemBinding

class TileCardAdapter(val delegate: QuiltRepository) :
    RecyclerView.Adapter<TileCardAdapter.TileViewHolder>() {
    var items: List<TileElevatedCardListComponent.Data.CardDetail> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
        val data = items[position]
        val binding = holder.binding

        binding.leftIconImageView.isVisible = false
        data.leftIconUrl?.let {
            binding.leftIconImageView.isVisible = true
            // Glide shows ic_loading_error while the URL is loading.
            Glide.with(binding.leftIconImageView).load(it).placeholder(R.drawable.ic_loading_error)
                .into(binding.leftIconImageView)
        }
        binding.tvTitle.isVisible = false
        data.title?.let {
            binding.tvTitle.isVisible = true
            binding.tvTitle.text = it
        }
        binding.highlightedCard.isVisible = false
        binding.highlightedCardView.isVisible = false
        // The section stays hidden when highlightedCard or its texts is null.
        data.highlightedCard?.texts?.let { texts ->
            binding.highlightedCard.isVisible = true
            binding.highlightedCardView.isVisible = true
            // A new nested adapter and layout manager are created on every bind.
            // notifyDataSetChanged is needed because assigning items alone does not refresh the
            // nested list.
            val textListAdapter = TextListAdapter()
            binding.highlightedCard.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
            binding.highlightedCard.adapter = textListAdapter
            textListAdapter.items = texts
            textListAdapter.notifyDataSetChanged()
        }
        binding.deeplinkTextTitle.isVisible = false
        data.deeplinkTextTitle?.let { title ->
            binding.deeplinkTextTitle.isVisible = true
            binding.deeplinkTextTitle.text = title
            // setOnClickListener makes a view clickable even when given null, so isClickable is
            // reset after it. The text then becomes clickable again only if the card has an
            // action.
            binding.deeplinkTextTitle.setOnClickListener(null)
            binding.deeplinkTextTitle.isClickable = false
            data.action?.let {
                binding.deeplinkTextTitle.setOnClickListener(ButtonClickListener(this, 1, it))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
        val binding = QuiltCompTileElevatedCardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TileViewHolder(binding)
    }

    /**
     * onCreateViewHolder ignores viewType, so every row uses this one holder and layout.
     */
    class TileViewHolder(val binding: QuiltCompTileElevatedCardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
