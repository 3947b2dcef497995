/*
 * Feeds a horizontal list of carousel tiles, choosing one of three layouts for each item from its
 * type string and filling it from the matching data class. getItemViewType maps the type to 0, 1
 * or 2, onCreateViewHolder inflates the layout for that number, and onBindViewHolder picks a
 * branch by holder class and casts the item data to that branch's data type. Taps on a tile image
 * go to the ItemClickCallback: both movie tile kinds call openMovie, and horizontal tiles call
 * openFeedArticle. Items are shown in list order.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget.carouselwidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.widgets.TagsView
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.htmlToSpanned
import com.kddi.kdla.jp.R
import explore.Tile1CarouselComponentData
import explore.Tile2CarouselComponentData
import explore.TileHorizontalComponentData
import explore.WidgetModel

class CarouselAdapter(
    val itemClickCallback: ItemClickCallback,
    val items: List<WidgetModel.WidgetComponentModel<*>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives tile taps; CarouselWidget implements it and turns each tap into a screen-opening
     * action.
     */
    interface ItemClickCallback {
        fun openMovie(id: String, name: String?, posterUrl: String?)
        fun openFeedArticle(id: String)
    }

    /**
     * Holder for tile-type1 items: an image, a rating and two rows of tags.
     */
    inner class Tile1ViewHolder(view: View): RecyclerView.ViewHolder(view) {

        val image: ImageView = view.findViewById(R.id.carousel_tile_image_view)
        val rating: TextView = view.findViewById(R.id.tv_rating)
        val displayTags: TagsView = view.findViewById(R.id.display_tags)
        val screenTypeTags: TagsView = view.findViewById(R.id.screen_type_tags)

    }

    /**
     * Holder for tile-type2 items: an image with a title and a subtitle.
     */
    inner class Tile2ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView = view.findViewById(R.id.carousel_tile_image_view)
        val title: TextView = view.findViewById(R.id.tv_title)
        val subtitle: TextView = view.findViewById(R.id.tv_subtitle)

    }

    /**
     * Holder for every other type, tile-horizontal included: an image with a title and a subtitle.
     */
    inner class TileHorizontalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById(R.id.carousel_tile_image_view)
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val subtitle: TextView = itemView.findViewById(R.id.tv_subtitle)

    }

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Only the two tile strings get their own numbers; anything else, tile-horizontal or unknown,
     * maps to 2. For example, "tile-type2" gives 1 and then a Tile2ViewHolder. An item's data must
     * match the class its number implies, or the cast in onBindViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            "tile-type1" -> 0
            "tile-type2" -> 1
            else -> 2
        }
    }

    /**
     * Branches on the holder class, and each branch returns, so one branch runs per bind. Holders
     * are reused, so each branch sets the visibility of every optional view on every bind; this
     * keeps state from an earlier item from showing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is Tile2ViewHolder) {
            val data = item.data as Tile2CarouselComponentData
            ImageLoader.with(holder.image)
                .load(data.getImage())
                .placeholder(R.drawable.ic_event_placeholder)
                .into(holder.image)
            holder.title.text = data.getTitle()
            // A null or empty title is hidden with GONE, so it takes no space.
            holder.title.visibility = if (data.getTitle().isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.subtitle.text = data.getSubtitle()
            holder.subtitle.visibility = if (data.getSubtitle().isNullOrEmpty()) View.GONE else View.VISIBLE

            holder.image.setOnClickListener {
                itemClickCallback.openMovie(data.getId(), data.getTitle(), data.getImage())
            }
            return
        }

        if (holder is Tile1ViewHolder) {
            val data = item.data as Tile1CarouselComponentData
            ImageLoader.with(holder.image)
                .load(data.getImage())
                .placeholder(R.drawable.ic_event_placeholder)
                .into(holder.image)
            // The rating text is written only when it is shown; a hidden rating keeps its old text
            // but cannot be seen.
            if (data.getRating().isNullOrEmpty()) {
                holder.rating.visibility = View.GONE
            } else {
                holder.rating.text = data.getRating()
                holder.rating.visibility = View.VISIBLE
            }
            // Tags show whenever the list is non-null, even when it is empty. A null list sets
            // INVISIBLE, which, unlike GONE, still keeps the view's space in the layout.
            val displayTags = data.getDisplayTags()
            if (displayTags != null) {
                holder.displayTags.apply {
                    visibility = View.VISIBLE
                    setTagTextSize(9f)
                    setTagType(TagsView.TagType.DISPLAY)
                    val horizontalPadding = ViewUtils.dpToPx(8f, holder.itemView.context)
                    val verticalPadding = ViewUtils.dpToPx(4f, holder.itemView.context)
                    setHorizontalPadding(horizontalPadding)
                    setVerticalPadding(verticalPadding)
                    setTags(displayTags)
                }
            } else {
                holder.displayTags.visibility = View.INVISIBLE
            }
            // Screen-type tags follow the same null rule and padding as display tags, but use
            // SCREEN_TYPE styling.
            val screenTypeTags = data.getScreenTypes()
            if (screenTypeTags != null) {
                holder.screenTypeTags.apply {
                    visibility = View.VISIBLE
                    setTagTextSize(9f)
                    setTagType(TagsView.TagType.SCREEN_TYPE)
                    val horizontalPadding = ViewUtils.dpToPx(8f, holder.itemView.context)
                    val verticalPadding = ViewUtils.dpToPx(4f, holder.itemView.context)
                    setHorizontalPadding(horizontalPadding)
                    setVerticalPadding(verticalPadding)
                    setTags(screenTypeTags)
                }
            } else {
                holder.screenTypeTags.visibility = View.INVISIBLE
            }
            // Tile1 taps open the movie with the same id, title and image arguments as Tile2 taps.
            holder.image.setOnClickListener {
                itemClickCallback.openMovie(data.getId(), data.getTitle(), data.getImage())
            }
            return
        }

        if (holder is TileHorizontalViewHolder) {
            val data = item.data as TileHorizontalComponentData
            ImageLoader.with(holder.image)
                .load(data.getImage())
                .placeholder(R.drawable.ic_event_placeholder)
                .into(holder.image)
            // The title and subtitle are parsed from HTML into spans, but visibility checks the
            // raw string, so a null or empty value hides the view.
            holder.title.text = data.getTitle()?.htmlToSpanned()
            holder.title.visibility = if (data.getTitle().isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.subtitle.text = data.getSubtitle()?.htmlToSpanned()
            holder.subtitle.visibility = if (data.getSubtitle().isNullOrEmpty()) View.GONE else View.VISIBLE

            holder.image.setOnClickListener {
                // Horizontal tiles open a feed article and pass only its id.
                itemClickCallback.openFeedArticle(data.getId())
            }
            return
        }
    }

    /**
     * viewType comes from getItemViewType, which returns only 0, 1 or 2. Any other number throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> Tile1ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.carousel_widget_tile_layout, parent, false))
            1 -> Tile2ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.event_carousel_widget_tile_layout, parent, false))
            2 -> TileHorizontalViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tile_horizontal_carousel, parent, false))
            else -> throw IllegalArgumentException("invalid view type")
        }
    }
}
