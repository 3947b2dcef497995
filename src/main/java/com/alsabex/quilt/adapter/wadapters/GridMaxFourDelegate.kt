/*
 * Renders a GridMaxFourSection as optional header text above a grid whose column count follows the
 * number of components, capped at four. Each bind builds a new adapter from the repository and
 * gives it only the current section's components.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.kddi.kdla.jp.R
import ui.viewbinding.ConstraintRecyclerTextBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import delegates.ComponentHolder.BindingHolder
import app.quilt.QuiltRepository
import sections.GridMaxFourSection
import app.util.AppUtils
import androidx.viewbinding.ViewBinding

class GridMaxFourDelegate(val delegate: QuiltRepository) : ComponentDelegate() {
    override fun getLayoutId(): Int = R.layout.quilt_wgt_grid_max_four

    override fun matchesItem(item: Any): Boolean {
        return item is GridMaxFourSection
    }

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        holder as BindingHolder
        item as GridMaxFourSection
        with(holder.binding as ConstraintRecyclerTextBinding) {
            textView.apply {
                // let runs for a null title as well, so a missing title hides the header and
                // leaves no earlier text showing on a recycled view.
                item.header?.title.let {
                    if (it != null) {
                        this.text = it
                        this.visibility = View.VISIBLE
                    } else {
                        this.visibility = View.GONE
                    }
                }
            }
            val adapter = AppUtils.createCharAdapterSet(delegate, null)
            // at most four columns, one when there are no components
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, item.components?.size?.let { minOf(4, maxOf(1, it)) } ?: 0)
            recyclerView.adapter = adapter
            recyclerView.isNestedScrollingEnabled = false

            // The components list must be non-null, or the assertion throws.
            adapter.setItems(item.components!!)
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        return ConstraintRecyclerTextBinding.bind(view)
    }
}
