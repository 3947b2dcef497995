/*
 * Shows the icons of a tile grid, each with a title, a subtitle, an image and an icon. updateIcons
 * replaces the whole list and redraws every cell, and each cell gets a click listener tied to its
 * entry.
 */
package com.alsabex.selfcare.v2.badges

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ItemClickListener
import com.kddi.kdla.jp.R
import app.quest.tracking.QuestEventTracker

class IconGridAdapter(
    val glideProvider: () -> GlideRequestManager,
    val viewDetailListener: (Any, Int) -> Unit,
    val instrumentation: QuestEventTracker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The displayed list, which updateIcons replaces in full.
     */
    val icons = mutableListOf<TileIconGrid.Icon>()

    override fun getItemCount(): Int {
        return icons.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IconViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_quilt_component_icon_item, parent, false
            )
        )
    }

    /**
     * Loads the image and the icon into separate views, calling glideProvider again for each load.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as IconViewHolder) {
            val entry = icons[position]
            titleText.text = entry.title
            subtitleText.text = entry.subtitle
            glideProvider().load(entry.imageUrl).into(iconImage)
            glideProvider().load(entry.iconUrl).into(iconView)

            // The listener is given this adapter, the bound entry, this holder and 1. It is
            // replaced on every bind, so a recycled cell refers to its current entry.
            itemView.setOnClickListener(
                ItemClickListener(
                    this@IconGridAdapter,
                    entry,
                    this,
                    1
                )
            )
        }
    }


    /**
     * Clears the list before adding, so the new items fully replace the old ones.
     * notifyDataSetChanged then rebinds every cell, because no per-item changes are computed.
     */
    fun updateIcons(items: List<TileIconGrid.Icon>) {
        icons.apply {
            clear()
            addAll(items)
        }
        notifyDataSetChanged()
    }


    /**
     * Looks up its four views once, when the holder is created.
     */
    inner class IconViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(
        view
    ) {

        val iconImage: ImageView = itemView.findViewById(R.id.ivImage)
        val titleText: TextView = itemView.findViewById(R.id.tvTitle)
        val subtitleText: TextView = itemView.findViewById(R.id.tvSubTitle)
        val iconView: ImageView = itemView.findViewById(R.id.ivIcon)
    }
}
