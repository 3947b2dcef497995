/*
 * Binds discoverable movies to small RecyclerView rows, each showing a poster, name, tags, an
 * optional star rating and, for upcoming movies, a save checkbox. Data enters through setItems and
 * is read by position in onBindViewHolder, which stores the bound item on its MovieViewHolder.
 * Both row taps and checkbox toggles leave through the one onItemClick callback as
 * SelectedMovieData. Taps carry SHOW_DETAIL with the poster's transition name and view; toggles go
 * through SaveCheckedChangeListener as SAVED or UNSAVED.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import tracking.ClickTracker
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.discover.widgets.TagsView
import com.alsabex.selfcare.ui.widget.CustomImageView
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import movies.SelectedMovieData
import com.bumptech.glide.load.resource.gif.GifOptions

/**
 * title is sent as the section name in every callback payload; itemLimit only goes into poster
 * transition names.
 */
class MovieDiscoverAdapter(
    val onItemClick: ((SelectedMovieData) -> Unit)?,
    val title: String,
    val itemLimit: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var items: List<ModelMovieDiscover.Component.Item> = emptyList()

    override fun getItemCount() = items.size

    /**
     * Every position returns the same value, so all rows share one view type and one holder class.
     */
    override fun getItemViewType(position: Int) = NetflixChildViewHolder.Size.MOVIE_BASIC.hashCode()

    fun setItems(items: List<ModelMovieDiscover.Component.Item>?) {
        // A null or empty input becomes emptyList, and any other list is copied, so later changes
        // to the caller's list don't reach the adapter until setItems is called again.
        this.items = if (items.isNullOrEmpty()) emptyList() else items.toList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MovieViewHolder.
        val viewHolder = holder as MovieViewHolder
        val item = items[position]
        viewHolder.item = item

        viewHolder.saveCheckBox.run {
            // A recycled holder still carries the previous item's listener. It is detached before
            // isChecked is set so restoring the state is not reported as a user save or unsave.
            setOnCheckedChangeListener(null)
            if ("upcoming" == item.status) {
                visibility = View.VISIBLE
                isChecked = item.isInterested
            } else {
                visibility = View.GONE
            }
            // The listener is reattached even when the box is hidden and is bound to this item and
            // holder.
            setOnCheckedChangeListener(SaveCheckedChangeListener(item, viewHolder, this@MovieDiscoverAdapter))
        }

        with(viewHolder) {
            // The poster always uses a placeholder and has GIF animation turned off.
            poster.run {
                ImageLoader.with(this)
                    .load(item.posterImage)
                    .placeholder(R.drawable.ic_event_placeholder)
                    .set(GifOptions.DISABLE_ANIMATION, true).centerInside().into(this)
                // Unique name used for the shared element transition to the detail screen
                transitionName = "MoviesChildAdapter-$itemLimit-${viewHolder.position}"
            }
            rating.run {
                if (item.isShowStarRating) {
                    visibility = View.VISIBLE
                    // The bar is reset to 0 first, so a row without a star_rating entry shows no
                    // rating; with several star_rating entries the last one wins.
                    setRating(0f)
                    item.ratings?.let {
                        for (rating in it) {
                            if ("star_rating" == rating.name)
                                setRating(rating.value)
                        }
                    } ?: setRating(0f)
                } else
                    visibility = View.GONE
            }
            name.text = item.name
            // Text size and padding are reapplied on every bind; the paddings are given in dp and
            // converted to pixels for this view's context.
            tags.run {
                val context: Context = context
                setTagTextSize(9.0f)
                val hPad = ViewUtils.dpToPx(10.0f, context)
                val vPad = ViewUtils.dpToPx(3.0f, context)
                setHorizontalPadding(hPad)
                setVerticalPadding(vPad)
                setTags(item.displayTags)
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MovieViewHolder(inflater.inflate(R.layout.movie_discover_item_small, parent, false))
    }

    /**
     * Inner so that clicks can reach the adapter's onItemClick and title.
     */
    inner class MovieViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Null until the first bind, so a tap before then sends nothing.
         */
        var item: ModelMovieDiscover.Component.Item? = null
        val poster: CustomImageView
        val tags: TagsView
        val name: TextView
        val rating: RatingBar
        val saveCheckBox: AppCompatCheckBox

        init {
            poster = itemView.findViewById(R.id.ivMoviePoster)
            tags = itemView.findViewById(R.id.flexTags)
            name = itemView.findViewById(R.id.tvMovieName)
            rating = itemView.findViewById(R.id.rbMovieRating)
            saveCheckBox = itemView.findViewById(R.id.cbSave)

            itemView.setOnClickListener(this)
        }

        override fun onClick(itemView: View) {
            ClickTracker.trackClick(itemView)
            item?.let {
                // Takes the first star_rating entry, or null when ratings is null or has none; the
                // bar above shows the last matching entry.
                val movieRating = it.ratings?.firstOrNull { rating -> rating.name == "star_rating" }?.value
                // contentPosition is 1-based, so the row at adapter position 0 reports 1.
                // nextShowTime and occupancyPercentage come from the first show time and are null
                // when showTimes is null or empty. The poster is passed under its transition name
                // as the shared element.
                onItemClick?.invoke(
                    SelectedMovieData(
                        mapOf(
                            "movieContentId" to it.itemId,
                            "sectionName" to title,
                            "contentPosition" to adapterPosition + 1,
                            "nextShowTime" to it.showTimes?.getOrNull(0)?.time,
                            "occupancyPercentage" to it.showTimes?.getOrNull(0)?.percentageFilledSeats,
                            "movieRating" to movieRating,
                            "screenType" to it.screenTypes,
                            "movie_name" to it.name,
                            "movie_poster_url" to it.posterImage
                        ),
                        FilteredMovieAdapter.Action.SHOW_DETAIL,
                        MovieTransition(poster.transitionName, 2),
                        mapOf(poster.transitionName to poster)
                    )
                )
            }
        }
    }
}
