/*
 * Lists contact-us entries from the items of RxRecyclerAdapter, using one row layout for all of
 * them. Each ContactViewHolder looks up its card, title and subtitle views once, when it is
 * created. Each bind fills the two texts from an OtherItemsItem and puts a MultiClickListener on
 * the card, built from the item, 8 and the FaqViewModel given to the adapter.
 */
package com.alsabex.selfcare.v2.faq.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.MultiClickListener
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter
import com.kddi.kdla.jp.R
import help.model.OtherItemsItem

class ContactUsAdapter(private val viewModel: FaqViewModel): RxRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
    /**
     * The view model is passed in on each bind because the holder is a nested class, not an inner
     * one, and has no reference to the adapter.
     */
    abstract class ContactViewHolderBase<in T, in K> protected constructor(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: T, viewModel: K)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ContactViewHolderBase<Any?, Any>).bind(items[position], viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val vh = layoutInflater.inflate(R.layout.row_contact_us_list_layout, parent, false)
        return ContactViewHolder(vh)
    }

   class ContactViewHolder(view: View): ContactViewHolderBase<OtherItemsItem?, FaqViewModel>(view) {
        private val cardContainer = view.findViewById<CardView>(R.id.card_base_container)
        private val titleView = view.findViewById<TextView>(R.id.tvTitle)
        private val subtitleView = view.findViewById<TextView>(R.id.tvSubtitle)
        override fun bind(item: OtherItemsItem?, viewModel: FaqViewModel) {
            item?.let {ot->
                titleView.text = ot.title
                subtitleView.text = ot.subtitle
                cardContainer.setOnClickListener(MultiClickListener(ot, 8, viewModel))
            }
        }

    }

}
