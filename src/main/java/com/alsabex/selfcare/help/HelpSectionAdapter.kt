/*
 * Drives the help screen's outer list, where every entry is a HelpSectionItems whose id picks one
 * of eight row kinds named by HelpEnum ordinals. addSections swaps in a new list and redraws
 * everything. onCreateViewHolder inflates the binding that matches the id, and onBindViewHolder
 * hands the section to that holder's bind, which casts it to its concrete type. Click listeners on
 * the rows, and the nested FaqItemAdapter, all report back through the single onItemClick callback
 * given to the constructor.
 */
package com.alsabex.selfcare.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quilt.widget.HelpItemClickListener
import app.ui.binding.CardBinding
import app.ui.binding.CardTextBaseBinding
import app.ui.binding.HelpSearchItemBinding
import app.ui.binding.IntlHelpFeaturedItemBinding
import app.ui.binding.IntlHelpSettingsItemBinding
import app.ui.binding.RecyclerBindingBase
import app.ui.binding.SingleTextBindingBase
import app.ui.binding.TextOnlyBaseBinding
import app.ui.widget.BindingViewHolder
import com.alsabex.quilt.adapter.cadapters.ItemClickListener
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.menu.HelpEnum
import com.alsabex.selfcare.model.HelpContactUsItem
import com.alsabex.selfcare.model.HelpDynamicFaqsItem
import com.alsabex.selfcare.model.HelpFeaturedItems
import com.alsabex.selfcare.model.HelpHeaderItem
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.model.HelpSettingsItem
import com.alsabex.selfcare.model.HelpSupportHeader
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter

class HelpSectionAdapter(
    val onItemClick: (Any, Int) -> Unit,
) : RxRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /** Shows the help screen's sections in place of the ones shown before. */
    fun addSections(sections: List<HelpSectionItems>) {
        // The whole list is replaced, so notifyDataSetChanged rebinds every row; no per-item
        // change is computed.
        items = sections
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The id is used directly as the view type, so it must equal a HelpEnum ordinal that
        // onCreateViewHolder handles. Example: a section whose id is HelpEnum.SEARCH_ITEM.ordinal
        // gets a SearchViewHolder.
        return (items[position] as HelpSectionItems).id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch pairs one HelpEnum ordinal with a binding and holder, and the holder's bind
        // expects the matching HelpSectionItems subtype. An id paired with the wrong class fails
        // with a ClassCastException at bind time.
        return when (viewType) {
            HelpEnum.CONTACT_US_ITEM.ordinal -> {
                ContactUsViewHolder(
                    CardBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            HelpEnum.DYNAMIC_FAQS_ITEM.ordinal -> {
                DynamicFaqsViewHolder(
                    RecyclerBindingBase.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            HelpEnum.TITLE_ITEM.ordinal -> {
                TitleViewHolder(
                    SingleTextBindingBase.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            HelpEnum.HEADER_ITEM.ordinal -> {
                HeaderViewHolder(
                    TextOnlyBaseBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            HelpEnum.SETTINGS_ITEM.ordinal -> {
                SettingsViewHolder(
                    IntlHelpSettingsItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            HelpEnum.FEATURED_ITEM.ordinal -> {
                FeaturedViewHolder(
                    IntlHelpFeaturedItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            HelpEnum.SUPPORT_ITEM.ordinal -> {
                SupportViewHolder(
                    CardTextBaseBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            HelpEnum.SEARCH_ITEM.ordinal -> {
                SearchViewHolder(
                    HelpSearchItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // A view type that matches none of the eight ordinals stops here with an
                // exception.
                throw IllegalStateException("")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every entry is cast to HelpSectionItems, then handed to whichever holder was created for
        // its view type.
        val item = items[position] as HelpSectionItems
        (holder as BindingViewHolder<*, HelpSectionItems>).bind(position, item)
    }

    inner class FeaturedViewHolder(binding: IntlHelpFeaturedItemBinding) :
        BindingViewHolder<IntlHelpFeaturedItemBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            val featuredItem = item as HelpFeaturedItems
            binding.titleText.text = featuredItem.data.title
            // The image is loaded into the same view it was requested for, using the featured
            // item's imageUrl.
            ImageLoader.with(binding.imageView)
                .load(featuredItem.data.imageUrl)
                .into(binding.imageView)
            // The leading 1 is passed through unchanged to HelpItemClickListener, together with
            // the adapter, item and holder.
            binding.container.setOnClickListener(HelpItemClickListener(1, this@HelpSectionAdapter, item, this))
        }
    }

    inner class SettingsViewHolder(binding: IntlHelpSettingsItemBinding) :
        BindingViewHolder<IntlHelpSettingsItemBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            val helpSettingsItem = item as HelpSettingsItem
            binding.titleText.text = helpSettingsItem.data.title
            binding.descriptionText.text = helpSettingsItem.data.subtitle
            // This ItemClickListener is the imported four-argument one, not the FAQ listener in
            // this package.
            binding.container.setOnClickListener(ItemClickListener(1, this@HelpSectionAdapter, item, this))
        }
    }

    inner class SearchViewHolder(binding: HelpSearchItemBinding) :
        BindingViewHolder<HelpSearchItemBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            // Clicking the search area hands the section and its current position to onItemClick.
            binding.searchContainer.setOnClickListener(SearchClickListener(this@HelpSectionAdapter, item, this))
        }
    }

    inner class DynamicFaqsViewHolder(binding: RecyclerBindingBase) :
        BindingViewHolder<RecyclerBindingBase, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            val faqsItem = item as HelpDynamicFaqsItem
            // When items is null the nested adapter is cleared, so a recycled row shows no
            // entries.
            val helpItem = faqsItem.data.items
            helpItem?.let {
                with(binding.recyclerView) {
                    // A new nested adapter and layout manager are built on every bind. The nested
                    // adapter receives this adapter's onItemClick, so FAQ taps arrive through the
                    // same callback as section taps.
                    adapter = FaqItemAdapter(it, onItemClick)
                    layoutManager = LinearLayoutManager(context)
                }
            } ?: run {
                binding.recyclerView.adapter = null
            }
        }
    }

    inner class TitleViewHolder(binding: SingleTextBindingBase) :
        BindingViewHolder<SingleTextBindingBase, HelpSectionItems>(binding) {
        /**
         * A null title leaves the recycled row's earlier text in place; HeaderViewHolder below
         * does the same with its own binding.
         */
        override fun bind(position: Int, item: HelpSectionItems) {
            (item as HelpHeaderItem).title?.let {
                binding.valueText.text = it
            }
        }
    }

    inner class HeaderViewHolder(binding: TextOnlyBaseBinding) :
        BindingViewHolder<TextOnlyBaseBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            (item as HelpHeaderItem).title?.let {
                binding.messageView.text = it
            }
        }
    }

    inner class SupportViewHolder(binding: CardTextBaseBinding) :
        BindingViewHolder<CardTextBaseBinding, HelpSectionItems>(binding) {
        /**
         * The title is written only when non-null, and the card click goes through
         * MultiActionClickListener's branch 0.
         */
        override fun bind(position: Int, item: HelpSectionItems) {
            (item as HelpSupportHeader).title?.let {
                binding.cardText.text = it
            }
            // Branch 0 tracks the click and calls onItemClick with this section and the holder's
            // position.
            binding.cardView.setOnClickListener(
                MultiActionClickListener(
                    0, this@HelpSectionAdapter, item, this
                )
            )
        }
    }

    inner class ContactUsViewHolder(binding: CardBinding) :
        BindingViewHolder<CardBinding, HelpSectionItems>(binding) {
        override fun bind(position: Int, item: HelpSectionItems) {
            val contactUsItem = item as HelpContactUsItem
            binding.primaryText.text = contactUsItem.title
            binding.secondaryText.text = contactUsItem.subtitle
            // Clicking the card hands the contact-us section and its current position to
            // onItemClick.
            binding.cardContainer.setOnClickListener(SectionItemClickListener(this@HelpSectionAdapter, item, this))
        }
    }
}
