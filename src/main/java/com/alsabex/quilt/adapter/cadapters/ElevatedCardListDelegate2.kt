/*
 * Binds a TileElevatedCardListComponent into a FrameWidgetListBinding by building a nested
 * vertical list of its detail models through a TileCardAdapter, which gets the same
 * QuiltRepository. Each bind attaches a new adapter and layout manager instead of reusing the old
 * ones.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.quilt.recyclerview.TileCardAdapter
import com.kddi.kdla.jp.R
import ui.viewbinding.FrameWidgetListBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.TileElevatedCardListComponent
import app.quilt.QuiltRepository

class ElevatedCardListDelegate2(private val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId() = R.layout.quilt_component_elevated_card_list

    override fun matchesItem(item: Any) = item is TileElevatedCardListComponent

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val component = item as TileElevatedCardListComponent
        val holder = holder as ComponentHolder.BindingHolder
        val binding = holder.binding as FrameWidgetListBinding

        // Runs only when both data and details exist. A null at either level skips the whole block
        // and leaves the RecyclerView as it was.
        component.data?.details?.let { models ->
            val adapter = TileCardAdapter(delegate)
            binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
            binding.recyclerView.adapter = adapter
            adapter.items = models
            // The items are set after the adapter is attached, so notifyDataSetChanged makes the
            // attached list rebind with them.
            adapter.notifyDataSetChanged()
        }
    }

    override fun createViewHolder(view: View) = FrameWidgetListBinding.bind(view)

}
