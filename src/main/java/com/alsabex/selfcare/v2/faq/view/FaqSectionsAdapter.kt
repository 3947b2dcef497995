/*
 * Shows FAQ sections as expandable rows, with an open section's articles listed as rows right
 * below it in the same list. Every item names its own row layout through resId, which
 * getItemViewType returns and onCreateViewHolder matches to a holder type. A section row's click
 * goes through ItemClickListener with the position taken at bind time, while article rows use
 * ActionClickListener2. insertOrRemoveItems changes the list and the section's expanded flag
 * together, and that flag decides how the section row is drawn.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardIconBinding
import databinding.NestedArticlesBinding
import app.ui.widget.BindingViewHolder
import com.alsabex.quilt.adapter.cadapters.ActionClickListener2
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.kddi.kdla.jp.R
import help.model.SectionsListItem

class FaqSectionsAdapter(val items: MutableList<SectionsListItem>, val viewModel: FaqViewModel): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * Opens or closes the section at position: its articles are put in below it, or taken out
     * again. Every row is rebound, as the rows' click listeners hold their positions.
     */
    fun insertOrRemoveItems(position: Int, articles: List<SectionsListItem>) {
        val section = items[position]
        // Example: with [A, B] and A closed, opening A with [a1, a2] gives [A, a1, a2, B]. Closing
        // it again removes every element equal to a1 or a2, wherever it sits.
        if (section.expanded) {
            items.removeAll(articles)
        } else {
            items.addAll(position + 1, articles)
        }
        // The flag flips only after the list changes, so the branch above reads the state the rows
        // show now.
        section.expanded = !section.expanded
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].resId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<ViewDataBinding, SectionsListItem>).bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // A resId that matches neither of the two layouts makes creation fail with
        // IllegalStateException.
        val bindingHolder  = when(viewType) {
            R.layout.row_nested_articles_layout -> {
                val binding = NestedArticlesBinding.inflate(layoutInflater, parent, false)
                NestedArticlesViewHolder(binding)
            }

            R.layout.row_sections_list_layout -> {
                val binding = CardIconBinding.inflate(layoutInflater, parent, false)
                SectionViewHolder(binding)
            }

            else -> throw IllegalStateException("")
        }

        return bindingHolder
    }


    inner class NestedArticlesViewHolder(binding: NestedArticlesBinding): BindingViewHolder<NestedArticlesBinding, SectionsListItem>(binding) {

        override fun bind(position: Int, item: SectionsListItem) {
            with(binding) {
                labelView.text = item.text
                // Article rows pass the article, 2 and this adapter; unlike section rows, no
                // position is kept.
                cardView.setOnClickListener(ActionClickListener2(item, 2, this@FaqSectionsAdapter))
            }
        }
    }

   inner class SectionViewHolder(binding: CardIconBinding): BindingViewHolder<CardIconBinding, SectionsListItem>(binding) {

        override fun bind(position: Int, item: SectionsListItem) {
            with(binding) {
                if(item.expanded) {
                    cardView.background = ResourcesCompat.getDrawable(cardView.resources, R.color.circlesPrimary_t20, null)
                    iconView.rotation = 270f
                } else {
                    cardView.background = ResourcesCompat.getDrawable(cardView.resources, R.color.white, null)
                    iconView.rotation = 90f
                }
                titleView.text = item.text

                cardView.setOnClickListener(ItemClickListener(this@FaqSectionsAdapter, position, item))
            }
        }
    }

}
