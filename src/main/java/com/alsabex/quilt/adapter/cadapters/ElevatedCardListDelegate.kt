/*
 * Shows the details of a TileDetailsComponent as a vertical list nested in the tile. Each bind
 * creates a new CardDetailAdapter and LinearLayoutManager, and the binding comes from the
 * generated FrameWidgetListBinding.bind.
 */
package com.alsabex.quilt.adapter.cadapters

import delegates.ComponentDelegate
import delegates.ComponentHolder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.recyclerview.CardDetailAdapter
import com.kddi.kdla.jp.R
import ui.viewbinding.FrameWidgetListBinding
import api.model.home.TileDetailsComponent
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding

class ElevatedCardListDelegate(
    val delegate: QuiltRepository
) : ComponentDelegate() {

    override fun getLayoutId() = R.layout.quilt_component_elevated_card_list

    override fun matchesItem(item: Any) = item is TileDetailsComponent

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val model = item as TileDetailsComponent
        // With null data or null details the list is left as it was, including any adapter set by
        // an earlier bind.
        model.data?.details?.let {
            val adapter = CardDetailAdapter()

            val binding = (holder as ComponentHolder.BindingHolder).binding as FrameWidgetListBinding
            binding.recyclerView.layoutManager = LinearLayoutManager(
                binding.root.context, RecyclerView.VERTICAL, false
            )
            binding.recyclerView.adapter = adapter
            // The items are assigned after the adapter is attached, then notifyDataSetChanged
            // makes the list redraw all of them.
            adapter.items = (it)
            adapter.notifyDataSetChanged()


        }

    }

    override fun createViewHolder(view: View): ViewBinding = FrameWidgetListBinding.bind(view)
}
