/*
 * Shows a filtered list of movie rows, or a single placeholder row when items is empty. Binding
 * and the tap handler both read items, so a tap resolves adapterPosition against the list as it is
 * at that moment. Binding fills in the screen-type chips, tags, poster, star rating and the first
 * showtime's seat occupancy, day and time. The occupancy percentage goes through ShowStateMapper
 * to pick the progress drawable and the time colour. A tap builds a tracking and navigation map
 * from the tapped item and passes it to onItemClick, together with the poster's shared-element
 * transition name.
 */
package com.alsabex.selfcare.discover.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.discover.movies.show.ShowState
import com.alsabex.selfcare.discover.widgets.TagsView
import com.alsabex.selfcare.ui.widget.CustomImageView
import com.alsabex.selfcare.util.ViewUtils
import com.google.android.flexbox.FlexboxLayout
import com.kddi.kdla.jp.R
import datetime.TimeZoneUtils
import datetime.formatOutputDate
import movies.SelectedMovieData
import showstate.ShowStateMapper
import tracking.ClickTracker

import java.time.Instant

class FilteredMovieAdapter(private val onItemClick: ((SelectedMovieData) -> Unit)?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type returned for the lone placeholder row when items is empty.
         */
        private const val EMPTY_MOVIES = 1
    }

    /**
     * Read by getItemCount, onBindViewHolder and the tap handler; an empty list switches the
     * adapter into placeholder mode.
     */
    var items: List<ModelMovieDiscover.Component.Item> = emptyList()
    private val showStateMapper = ShowStateMapper()

    /**
     * An empty list still gives one row, so the placeholder appears: 0 items gives a count of 1, 5
     * items gives 5.
     */
    override fun getItemCount() = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int {
        return if (items.isEmpty()) {
            EMPTY_MOVIES
        } else {
            // Every position in a non-empty list shares this one type, so only the empty case is
            // told apart.
            FilteredMovieViewHolder::class.hashCode()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for both view types because onCreateViewHolder builds a
        // FilteredMovieViewHolder whatever viewType is.
        holder as FilteredMovieAdapter.FilteredMovieViewHolder

        when {
            // Placeholder row: uses the same layout, hides the bottom info and rating, and shows
            // the no-movies text over a fixed poster image.
            getItemViewType(position) == EMPTY_MOVIES -> {
                holder.poster.setImageResource(R.drawable.ic_event_placeholder)
                holder.noMoviesView.visibility = View.VISIBLE
                holder.bottomView.visibility = View.GONE
                holder.ratingBar.visibility = View.GONE
            }

            else -> {
                val item = items[position]
                val flexTvSeatState = holder.screenTypes
                // Recycled holders keep the chips of their previous item, so they are cleared
                // before this item's screen types are added.
                flexTvSeatState.removeAllViews()
                // Visibility is set back explicitly because this holder may last have shown the
                // placeholder.
                holder.noMoviesView.visibility = View.GONE
                holder.bottomView.visibility = View.VISIBLE
                holder.ratingBar.visibility = View.VISIBLE
                item.screenTypes?.forEach {
                    val tag = LayoutInflater
                        .from(flexTvSeatState.context)
                        .inflate(R.layout.item_movie_screen_type, flexTvSeatState, false)

                    tag.findViewById<TextView>(R.id.tvTag).text = it
                    flexTvSeatState.addView(tag)

                }

                // With no display tags the chip row gets 8dp of top padding; otherwise the padding
                // is zeroed. Both branches are set because a recycled view may carry either state.
                if (item.displayTags.isNullOrEmpty())
                    flexTvSeatState.setPadding(0, ViewUtils.dpToPx(8f, flexTvSeatState.context), 0, 0)
                else flexTvSeatState.setPadding(0, 0, 0, 0)

                val displayTags = item.displayTags
                holder.tags.setTags(displayTags)

                val posterImage = item.posterImage
                posterImage?.let {
                    // The poster loads only when posterImage is non-null, with a 1000 ms
                    // cross-fade and a centre crop.
                    val optionRequest = DrawableTransitionOptions.withCrossFade(1000)
                    ImageLoader.with(holder.poster)
                        .load(posterImage).transition(optionRequest).centerCrop()
                        .into(holder.poster)

                }
                // The name is unique per position; for example, position 3 gives
                // FilteredMovieAdapter3. The tap handler reads it again for the shared-element
                // transition.
                holder.poster.transitionName = "FilteredMovieAdapter$position"

                // Only entries named "star_rating" set the bar, and the last one wins. The bar is
                // reset to 0 first, so a row without such an entry shows no rating.
                holder.ratingBar.rating = 0f
                item.ratings?.forEach {
                    if (it.name == "star_rating") {
                        holder.ratingBar.rating = it.value
                    }
                } ?: holder.ratingBar.setRating(0f)

                // Only the first showtime drives the seat text, the progress ring, the time colour
                // and the date fields.
                item.showTimes?.first()?.let {
                    val text = holder.itemView.context.getString(
                        R.string.seat_availability_percentage,
                        it.percentageFilledSeats
                    )
                    holder.seatPercentage.text = text

                    val progress = it.percentageFilledSeats
                    holder.seatProgress.progress = progress

                    // The mapper turns the occupancy percentage into a ShowState that picks both
                    // the ring drawable and the time colour. FAST and FULL share a drawable, but
                    // FULL gets seats_full_color while FAST falls to dark_red.
                    val seatState = showStateMapper.map(it.percentageFilledSeats)
                    holder.seatProgress.progressDrawable = when (seatState) {
                        ShowState.AVAILABLE -> ContextCompat.getDrawable(
                            holder.itemView.context, R.drawable.movie_seat_filling_available_state
                        )

                        ShowState.FILLING -> ContextCompat.getDrawable(
                            holder.itemView.context, R.drawable.movie_seat_filling_state
                        )

                        ShowState.FAST, ShowState.FULL -> ContextCompat.getDrawable(
                            holder.itemView.context, R.drawable.movie_seat_filling_fast_state
                        )
                    }

                    val color = when (seatState) {
                        ShowState.AVAILABLE -> ContextCompat.getColor(
                            holder.itemView.context, R.color.lawn_green
                        )

                        ShowState.FILLING -> ContextCompat.getColor(
                            holder.itemView.context, R.color.orange
                        )

                        ShowState.FULL -> ContextCompat.getColor(
                            holder.itemView.context, R.color.seats_full_color
                        )

                        else -> ContextCompat.getColor(
                            holder.itemView.context, R.color.dark_red
                        )
                    }

                    holder.showTime.setTextColor(color)

                    // time is read as epoch seconds and turned into a zoned date by TimeZoneUtils;
                    // the day of month and the abbreviated day name ("EEE") are shown from it.
                    val instance = Instant.ofEpochSecond(it.time)


                    val date = TimeZoneUtils.toZonedDateTime(null, instance)

                    val dayNumber = date.dayOfMonth.toString()
                    holder.dateText.text = dayNumber

                    val dayName = date.formatOutputDate("EEE")

                    holder.dayText.text = dayName

                    holder.showTime.text = it.displayTime
                }

                // A null cinema sets empty text, so a recycled row does not keep the previous
                // cinema name.
                holder.cinemaName.text = item.cinema ?: ""

                holder.movieName.text = item.name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored: the placeholder and the movie rows inflate the same layout, which
        // is why onBindViewHolder toggles visibility.
        return FilteredMovieViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.movie_discover_filtered_item,
                parent,
                false
            )
        )
    }

    /**
     * Inner so that the tap handler can read the adapter's items and onItemClick.
     */
    inner class FilteredMovieViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        val poster: CustomImageView = view.findViewById(R.id.ivMoviePoster)
        val screenTypes: FlexboxLayout = view.findViewById(R.id.flexScreenTypes)
        val tags: TagsView = view.findViewById(R.id.flexTags)
        val ratingBar: RatingBar = view.findViewById(R.id.rbMovieRating)
        val seatPercentage: TextView = view.findViewById(R.id.tvSeatFilledPercentage)
        val seatProgress = view.findViewById<ProgressBar>(R.id.circularProgressbar)
        val cinemaName: TextView = view.findViewById(R.id.tvCinemaName)
        val showTime: TextView = view.findViewById(R.id.tvShowTime)
        val movieName = view.findViewById<TextView>(R.id.tvMovieName)
        val noMoviesView: TextView = view.findViewById(R.id.tvNoMovieView)
        val bottomView: ConstraintLayout = view.findViewById(R.id.clBottomView)
        val dateText = view.findViewById<TextView>(R.id.tv_date)
        val dayText = view.findViewById<TextView>(R.id.tv_day)

        init {
            // The whole row is the tap target.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            ClickTracker.trackClick(v)
            // The guard means the placeholder row (items empty) and a holder with no position
            // (NO_POSITION, -1) send nothing.
            if (items.isNotEmpty() && adapterPosition >= 0) {
                val adapterPosition = adapterPosition
                val movie = items[adapterPosition]

                // Uses the same last-one-wins star_rating lookup as binding, but stays null
                // instead of 0 when there is no such entry.
                var rating: Float? = null
                movie.ratings?.forEach {
                    if (it.name == "star_rating") {
                        rating = it.value
                    }
                }

                // contentPosition is 1-based, so the first row sends 1. nextShowTime and
                // occupancyPercentage come from showTimes index 0 and are null when showTimes is
                // null. Nothing is sent when onItemClick is null.
                onItemClick?.let { callback ->
                    val params = mutableMapOf<String, Any?>(
                        "movieContentId" to movie.itemId,
                        "sectionName" to "filtered",
                        "contentPosition" to adapterPosition + 1,
                        "nextShowTime" to movie.showTimes?.get(0)?.time,
                        "occupancyPercentage" to movie.showTimes?.get(0)?.percentageFilledSeats,
                        "movieRating" to rating,
                        "screenType" to movie.screenTypes,
                        "cinemaId" to movie.cinemaId,
                        "isFilterSection" to true,
                        "movie_name" to movie.name,
                        "movie_poster_url" to movie.posterImage
                    )

                    // Taps always request SHOW_DETAIL; SAVED and UNSAVED are not produced in this
                    // class.
                    val action = Action.SHOW_DETAIL

                    // The poster's transitionName, set during binding, keys the poster view as the
                    // shared element handed to the next screen.
                    callback.invoke(
                        SelectedMovieData(
                            movieData = params,
                            action = action,
                            movieTransition = MovieTransition(
                                poster.transitionName,
                                2
                            ),
                            transitionMap = mapOf(
                                poster.transitionName to poster
                            )
                        )
                    )
                }
            }
        }

    }

    /**
     * Kind of action carried in SelectedMovieData.
     */
    enum class Action { SHOW_DETAIL, SAVED, UNSAVED }
}
