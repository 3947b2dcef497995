/*
 * Binds a list of progress cards into rows that each show an optional side image, a progress bar
 * and a description. onCreateViewHolder inflates each row from a layout. Each holder keeps the
 * progress bar's drawable from that layout, so onBindViewHolder can put it back after an item over
 * 100 has swapped in the gradient drawable.
 */
package com.alsabex.quilt.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import api.model.home.ProgressCard
import com.bumptech.glide.Glide
import com.kddi.kdla.jp.R
import com.kddi.kdla.jp.databinding.ItemProgressViewBinding

class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder>() {
    var items: List<ProgressCard.DisplayData> = emptyList()
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding

        binding.container.isVisible = true
        // A null or blank URL makes no Glide request; the side image is cleared and hidden.
        item.imgUrl.takeUnless { it.isNullOrBlank() }?.also {
            binding.sideImage.let {
                Glide
                    .with(it)
                    .load(item.imgUrl)
                    .centerCrop()
                    .into(it)
                it.isVisible = true
            }
        } ?: binding.sideImage.let {
            // Clearing cancels any pending load left from the row's earlier item, so a recycled
            // view does not show a stale image.
            Glide.with(it).clear(it)
            it.isVisible = false
        }
        // A null percentage skips the bar. Other values are clamped: 150 shows a full bar with the
        // gradient drawable, 40 shows 40 with the default drawable, and -5 shows 0.
        item.percentage?.let {
            binding.progressBar.let {
                if (item.percentage > 100) {
                    it.progress = 100
                    it.progressDrawable = ResourcesCompat.getDrawable(
                            binding.root.context.resources,
                            R.drawable.bg_gradient_blue_magenta_pill_l_r,
                            null
                    )
                } else if (item.percentage >= 0) {
                    // The default drawable is set again because a recycled holder may still carry
                    // the gradient from an earlier item over 100.
                    it.progressDrawable = holder.defaultProgressDrawable
                    it.progress = item.percentage
                } else {
                    it.progressDrawable = holder.defaultProgressDrawable
                    it.progress = 0
                }
            }
        }
        binding.subTitle.text = item.description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder = ProgressViewHolder(
            ItemProgressViewBinding.bind(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.item_progress_view,
                            parent,
                            false
                    )
            )
    )

    inner class ProgressViewHolder(val binding: ItemProgressViewBinding) : RecyclerView.ViewHolder(binding.root) {
        // This is read once when the holder is created, before any bind changes it, so it is the
        // layout's own drawable.
        val defaultProgressDrawable = binding.progressBar.progressDrawable
    }

}
