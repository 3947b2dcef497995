/*
 * Binds each RoamingCardBaseSection in a quilt list. The header title fills the text view, and the
 * section's components are drawn by a nested vertical list whose adapter is built from the page
 * repository.
 */
package com.alsabex.quilt.adapter.wadapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.quilt.QuiltRepository
import app.util.AppUtils
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import sections.RoamingCardBaseSection
import ui.viewbinding.ConstraintRecyclerTextOrderBinding

/** Draws the "roaming-card-base" section: the roaming card's parts, one under another, under the section's title. */
class BannerWidgetAdapter(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId(): Int = R.layout.quilt_wgt_list

    override fun matchesItem(item: Any): Boolean = item is RoamingCardBaseSection

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        // The cast holds because QuiltAdapter binds an item only to the first delegate whose
        // matchesItem accepts it.
        item as RoamingCardBaseSection
        with((holder as ComponentHolder.BindingHolder).binding as ConstraintRecyclerTextOrderBinding) {
            textView.text = item.header?.title
            textView.visibility = if (item.header?.title == null) View.GONE else View.VISIBLE
            // A new adapter and layout manager are set on every bind, so a recycled holder never
            // keeps the previous section's items.
            val adapter = AppUtils.createCharAdapterSet(delegate, null)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
            recyclerView.isNestedScrollingEnabled = false
            adapter.setItems(item.components.orEmpty())
        }
    }

    override fun createViewHolder(view: View): ViewBinding = ConstraintRecyclerTextOrderBinding.bind(view)
}
