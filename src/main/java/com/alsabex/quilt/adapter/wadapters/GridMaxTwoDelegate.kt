/*
 * Renders a ConfigurableSection as a card holding an optional title and a two-column grid of its
 * components. One field is shared across all holders of this delegate. createViewHolder records
 * the card's layout background the first time a binding is made, and bindViewHolder uses it to
 * undo transparency on a recycled card that still carries the transparent color from an earlier
 * section.
 */
package com.alsabex.quilt.adapter.wadapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.kddi.kdla.jp.R
import databinding.ConstraintCardRecyclerTextBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import delegates.ComponentHolder.BindingHolder
import app.quilt.QuiltRepository
import app.quilt.widget.ConfigurableSection
import app.util.AppUtils
import androidx.viewbinding.ViewBinding

class GridMaxTwoDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    /**
     * Shared by every holder this delegate creates, and null until createViewHolder has run once.
     */
    private var cardBackground: ColorStateList? = null

    override fun getLayoutId(): Int = R.layout.quilt_wgt_grid_max_two

    override fun matchesItem(item: Any): Boolean = item is ConfigurableSection

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        holder as BindingHolder
        item as ConfigurableSection
        with(holder.binding as ConstraintCardRecyclerTextBinding) {
            // set title
            item.header?.title.let {
                if (it != null) {
                    this.textView.text = it
                    this.textView.visibility = View.VISIBLE
                } else {
                    this.textView.visibility = View.GONE
                }
            }
            // Only an explicit true makes the card transparent; null or false restores the card's
            // layout background.
            item.configurations?.backgroundDisabled.apply {
                if (this == true) {
                    card.setCardBackgroundColor(Color.TRANSPARENT)
                } else {
                    // If no background has been captured yet, the card keeps whatever color it
                    // currently has.
                    cardBackground?.let { card.setCardBackgroundColor(it) }
                }
            }
            val adapter = AppUtils.createCharAdapterSet(delegate, null)
            // The column count is fixed at two whatever the number of components.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
            recyclerView.adapter = adapter
            recyclerView.isNestedScrollingEnabled = false
            adapter.setItems(item.components!!)
        }
    }

    override fun createViewHolder(view: View): ViewBinding = ConstraintCardRecyclerTextBinding.bind(view).also {
        // Only the first binding's color is kept, and later bindings never overwrite it.
        if (cardBackground == null) cardBackground = it.card.cardBackgroundColor
    }
}
