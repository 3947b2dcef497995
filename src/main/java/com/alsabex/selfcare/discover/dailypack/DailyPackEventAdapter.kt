/*
 * A RecyclerView adapter shows daily-pack event items as basic-size cards, each with a title and
 * an image. The items list is assigned from outside. onCreateViewHolder attaches a ClickHandler to
 * each card, and onBindViewHolder fills the title and loads the image for the item at that
 * position.
 */
package com.alsabex.selfcare.discover.dailypack

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ClickHandler
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.discover.dailypack.model.EventContainer
import com.alsabex.selfcare.ui.widget.TopCropImageView
import com.kddi.kdla.jp.R

class DailyPackEventAdapter(
        val sectionTitle: String,
        val onItemClick: (String, Map<String, Any>?) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * items is a plain property with no setter logic, so assigning it does not notify the adapter,
     * and the caller must trigger the refresh.
     */
    var items: List<EventContainer.Item> = emptyList()

    override fun getItemCount(): Int = items.size

    /**
     * Every position returns the same view type, the hash of the BASIC size, so only one kind of
     * holder is ever created.
     */
    override fun getItemViewType(position: Int): Int = NetflixChildViewHolder.Size.BASIC.hashCode()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NetflixChildViewHolder
        val eventItem = items[position]

        // Both views are looked up by id on every bind instead of being kept in the holder.
        val title = viewHolder.itemView.findViewById<TextView>(R.id.ncl_group_item_mini_action_layout_card_bottom_text)
        val image = viewHolder.itemView.findViewById<TopCropImageView>(R.id.ncl_group_item_mini_action_layout_image)

        // The title is forced visible with a fixed gray color on each bind, so a recycled card
        // never keeps an earlier state.
        title.visibility = View.VISIBLE
        title.text = eventItem.metadata.title
        title.setTextColor(
                ContextCompat.getColor(title.context, R.color.ncl_textColorGray)
        )

        ImageLoader.with(image).load(eventItem.image).into(image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NetflixChildViewHolder(
                parent, NetflixChildViewHolder.Size.BASIC
        ).apply {
            // Each card's click goes through ClickHandler with this adapter, selector 2 and the
            // holder itself.
            itemView.setOnClickListener(ClickHandler(
                    this@DailyPackEventAdapter,
                    2,
                    this))
        }
    }
}
