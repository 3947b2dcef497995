/*
 * Renders a ListSection as an optional header followed by a vertical list of its components, with
 * card spacing between them. Each bind sets a new adapter and resets the item decoration, so a
 * recycled view keeps neither the previous section's items nor extra spacing.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.quilt.recyclerview.CardSpacingDecoration
import com.kddi.kdla.jp.R
import ui.viewbinding.ConstraintRecyclerTextOrderBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import delegates.ComponentHolder.BindingHolder
import app.quilt.QuiltRepository
import sections.ListSection
import app.util.AppUtils
import androidx.viewbinding.ViewBinding

class ListDelegate(val delegate: QuiltRepository) : ComponentDelegate() {
    override fun getLayoutId(): Int = R.layout.quilt_wgt_list

    override fun matchesItem(item: Any): Boolean {
        return item is ListSection
    }

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        holder as BindingHolder
        item as ListSection
        // bind list
        with(holder.binding as ConstraintRecyclerTextOrderBinding) {
            textView.apply {
                text = item.header?.title
                // The header is hidden for a null or empty title, while the grid delegates hide it
                // only for null.
                visibility = if (item.header?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            val adapter = AppUtils.createCharAdapterSet(delegate, null)
            recyclerView.apply {
                // Each bind adds exactly one decoration, so clearing first keeps the spacing from
                // growing by another CardSpacingDecoration on every rebind.
                for (i in 0 until itemDecorationCount) {
                    removeItemDecorationAt(i)
                }
                addItemDecoration(CardSpacingDecoration())
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
            // When components are null, the new adapter stays empty instead of the bind throwing.
            item.components?.let {
                adapter.setItems(it)
            }
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        return ConstraintRecyclerTextOrderBinding.bind(view)
    }
}
