/*
 * Binds a horizontal-buttons tile by putting the tile's subcomponents in a nested grid
 * RecyclerView. matchesItem picks this delegate for TileHorizontalButtons, and createViewHolder
 * wraps the layout in a FrameRecyclerBinding. bindViewHolder builds a new adapter set and grid
 * layout manager on every bind.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import ui.viewbinding.FrameRecyclerBinding
import com.alsabex.quilt.repo.model.components.TileHorizontalButtons
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.util.AppUtils.Companion.createCharAdapterSet
import app.quilt.QuiltRepository

class HorizontalButtonsAdapterDelegate(val delegate: QuiltRepository) :
    ComponentDelegate() {

    override fun getLayoutId(): Int = R.layout.layout_quilt_component_tile_horizontal_buttons

    override fun matchesItem(item: Any): Boolean {
        return item is TileHorizontalButtons
    }

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        item as TileHorizontalButtons

        val data = item.data
        // If data or subcomponents is null, the recycler is left as it was.
        if (data != null) {
            val subcomponents = data.subcomponents
            if (subcomponents != null) {

                // Zero or one subcomponent gives one column, and two or more give two columns, so
                // five buttons fill three rows.
                val columns = if (subcomponents.size < 2) 1 else 2

                val adapterSet = createCharAdapterSet(delegate, null)
                // The cast relies on the holder carrying the FrameRecyclerBinding that
                // createViewHolder returns.
                val binding = (holder as ComponentHolder.BindingHolder).binding as FrameRecyclerBinding
                val recycler = binding.recyclerView
                val layoutManager = GridLayoutManager(holder.itemView.context, columns)
                recycler.layoutManager = layoutManager
                recycler.adapter = adapterSet
                // With nested scrolling off, the inner grid does not take scroll gestures from the
                // outer list.
                recycler.isNestedScrollingEnabled = false
                adapterSet.setItems(subcomponents)
            }
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        return FrameRecyclerBinding.bind(view)
    }
}
