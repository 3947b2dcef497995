/*
 * Shows help categories as a list of text cards, one per item of the mutable list it is given.
 * onCreateViewHolder makes a CategoryViewHolder for every row, so the cast in onBindViewHolder
 * always holds. Each bind sets the card's label to the category name and gives the card a
 * ClickDispatcher built from this adapter, 4 and the category.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.CardTextBaseBinding
import app.ui.widget.BindingViewHolder
import com.alsabex.quilt.adapter.cadapters.ClickDispatcher
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import support.chat.HelpCategory

class CategoriesAdapter(val items: MutableList<HelpCategory>, val viewModel: FaqViewModel): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<CardTextBaseBinding, HelpCategory>).bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = CardTextBaseBinding.inflate(layoutInflater, parent, false)
        return CategoryViewHolder(binding)
    }


    inner class CategoryViewHolder(binding: CardTextBaseBinding): BindingViewHolder<CardTextBaseBinding, HelpCategory>(binding) {

        override fun bind(position: Int, item: HelpCategory) {
            with(binding) {
                labelView.text = item.name

                // A new dispatcher is made on each bind, so a recycled card always carries the
                // category it now shows.
                cardView.setOnClickListener(ClickDispatcher(this@CategoriesAdapter, 4, item))
            }
        }
    }

}
