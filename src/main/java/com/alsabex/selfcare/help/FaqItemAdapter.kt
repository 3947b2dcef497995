/*
 * Lists FAQ entries in a nested RecyclerView, one row per HelpResponse.Item, all sharing a single
 * view type. Each bind writes the item's title and attaches an ItemClickListener. That listener
 * hands the item and the holder's current position back to the optional onItemClick callback given
 * to the adapter.
 */
package com.alsabex.selfcare.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutDynamicFaqItemBinding
import app.ui.widget.BindingViewHolder
import com.alsabex.selfcare.help.data.HelpResponse
import com.kddi.kdla.jp.R

class FaqItemAdapter(
    val items: List<HelpResponse.Item>,
    val onItemClick: ((Any, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The layout resource id serves as the only view type, and onCreateViewHolder ignores it.
        return R.layout.layout_dynamic_faq_item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*, HelpResponse.Item>).bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FaqItemViewHolder(
            LayoutDynamicFaqItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    inner class FaqItemViewHolder(binding: LayoutDynamicFaqItemBinding) :
        BindingViewHolder<LayoutDynamicFaqItemBinding, HelpResponse.Item>(binding) {
        override fun bind(position: Int, item: HelpResponse.Item) {
            // A null title leaves the text that a recycled row already held.
            item.title?.let {
                binding.titleText.text = it
            }
            // A new listener is set on each bind, so a click reports this bind's item rather than
            // one from an earlier bind.
            binding.container.setOnClickListener(ItemClickListener(this@FaqItemAdapter, item, this))
        }
    }
}
