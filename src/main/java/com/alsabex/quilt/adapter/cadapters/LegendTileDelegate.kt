/*
 * Binds a ColorTitleCard into a card-and-text layout, painting the card with the item's colour
 * string and showing its title. Items without data change nothing in the view.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.view.View
import app.quilt.QuiltRepository
import com.kddi.kdla.jp.R
import androidx.viewbinding.ViewBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.ConstraintCardTextBinding
import api.model.home.ColorTitleCard

class LegendTileDelegate(val delegate: QuiltRepository) : ComponentDelegate() {
    override fun getLayoutId(): Int {
        return R.layout.quilt_comp_legend
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ColorTitleCard
    }

    /**
     * The holder must be a BindingHolder and the item a ColorTitleCard, or the casts throw.
     */
    override fun bindViewHolder(viewHolder: ComponentHolder, item: Any, position: Int) {
        viewHolder as ComponentHolder.BindingHolder
        item as ColorTitleCard
        item.data?.let { data ->
            (viewHolder.binding as ConstraintCardTextBinding).run {
                // data.color must be a string Color.parseColor accepts, such as "#RRGGBB" or
                // "#AARRGGBB", or binding throws here.
                cardView.setCardBackgroundColor(Color.parseColor(data.color))
                titleText.text = data.title
            }
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        return ConstraintCardTextBinding.bind(view)
    }
}
