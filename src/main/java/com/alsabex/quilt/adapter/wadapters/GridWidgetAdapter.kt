/*
 * Binds each UserBaseCardSection in a quilt list. The header title fills the text view and is
 * hidden when absent, and the section's components fill a nested two-column grid whose adapter is
 * built from the page repository.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.quilt.QuiltRepository
import app.util.AppUtils
import com.kddi.kdla.jp.R
import databinding.ConstraintCardRecyclerTextBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import sections.UserBaseCardSection

/** Draws the "user-base-card" section: its usage cards two to a row under the section's title. */
class GridWidgetAdapter(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId(): Int = R.layout.quilt_wgt_grid_max_two

    override fun matchesItem(item: Any): Boolean = item is UserBaseCardSection

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        item as UserBaseCardSection
        with((holder as ComponentHolder.BindingHolder).binding as ConstraintCardRecyclerTextBinding) {
            textView.text = item.header?.title
            textView.visibility = if (item.header?.title == null) View.GONE else View.VISIBLE
            // Built anew on each bind, like the layout manager, so a recycled holder drops the
            // previous section's cards.
            val adapter = AppUtils.createCharAdapterSet(delegate, null)
            // Two spans, each card taking one, so five cards lay out as three rows with one card
            // in the last.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
            recyclerView.adapter = adapter
            recyclerView.isNestedScrollingEnabled = false
            adapter.setItems(item.components.orEmpty())
        }
    }

    override fun createViewHolder(view: View): ViewBinding = ConstraintCardRecyclerTextBinding.bind(view)
}
