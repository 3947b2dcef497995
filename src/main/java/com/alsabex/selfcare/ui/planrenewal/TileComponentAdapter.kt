/*
 * Shows a mixed list of tile components. Each item's class picks its layout, and data binding
 * fills in the row. The layout resource id serves as the view type, so onCreateViewHolder inflates
 * from it directly. onBindViewHolder passes the whole component to binding variable 1, whatever
 * layout was chosen.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.DataBindingViewHolder
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent
import com.kddi.kdla.jp.R

class TileComponentAdapter(val items: List<AbsComponent>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The item's class picks the layout. A TileOneLinerComponent gets layout_tile_one_liner. Any
     * other AbsComponent that is not a TileHorizontalTileComponent falls through to layout_header,
     * and it also receives the item in variable 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TileOneLinerComponent -> R.layout.layout_tile_one_liner
            is TileHorizontalTileComponent -> R.layout.layout_tile_horizontal_title
            else -> R.layout.layout_header
        }
    }

    override fun getItemCount() = items.size

    /**
     * The cast holds because onCreateViewHolder only ever returns a DataBindingViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // 1 is the binding variable id of the tile layouts
        (holder as DataBindingViewHolder<*>).binding.setVariable(1, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return DataBindingViewHolder(binding)
    }
}
