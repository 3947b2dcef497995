package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.map.ViewClickHandler
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.kddi.kdla.jp.R
import dateutil.DateFormatUtils
import java.time.ZonedDateTime

/**
 * Lists show timings under one header row, so a timing's index in showTimings is its adapter
 * position minus one.
 */
class ShowTimingsAdapter(
        val showTimings: List<EventShowTimings.ShowTiming>,
        val listener: ShowTimingListener,
        val eventName: String?,
        val eventImageUrl: String?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no row is selected. It is compared with holder.adapterPosition, so it holds an
     * adapter position where the header is 0, not an index into showTimings.
     */
    var selectedPosition: Int = -1
    private val VIEW_TYPE_HEADER = 1
    private val VIEW_TYPE_LIST = 2

    /**
     * The method is used to define the count of records.
     * For example in case of a list, it returns the count of list records, so the RecyclerView can calculate
     * and display accordingly. One extra row is counted for the header.
     *
     * @return Total count of records is returned
     */
    override fun getItemCount(): Int {
        // The header row is always counted, so an empty showTimings still gives a count of 1 and
        // shows the header alone.
        return showTimings.size + 1
    }

    /**
     * The method is used to identify the view type for a specific position.
     * Position 0 holds the event header, all other positions hold show timings.
     *
     * @param position Respective position of RecyclerView
     * @return Type of the view
     */
    override fun getItemViewType(position: Int): Int =
            when (position) {
                0 -> VIEW_TYPE_HEADER
                else -> VIEW_TYPE_LIST
            }

    /**
     * The method is used to bind the data of a row to its view holder.
     *
     * @param holder   View holder instance for the row
     * @param position Position of the row to be populate with respective data
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ShowTimingViewHolder -> {
                // Position 0 is the header, so position 1 maps to showTimings[0].
                val showItem = showTimings[position - 1]
                holder.venueView.text = showItem.venue
                // ZonedDateTime.parse accepts only an ISO-8601 zoned date-time and throws
                // DateTimeParseException otherwise, which fails this bind.
                val time = ZonedDateTime.parse(showItem.showDate)
                holder.timingView.text = DateFormatUtils.format(time, "MMM dd, ha")
                // The listener is set again on every bind because recycled holders would otherwise
                // keep the item of an earlier row.
                holder.containerView.setOnClickListener(ItemClickListener(showItem, this, holder, 0))

                // Both branches set all three flags, so a recycled holder never keeps the
                // selection look of another row.
                if (selectedPosition == holder.adapterPosition) {
                    holder.venueView.isSelected = true
                    holder.timingView.isSelected = true
                    holder.containerView.isSelected = true
                } else {
                    holder.venueView.isSelected = false
                    holder.timingView.isSelected = false
                    holder.containerView.isSelected = false
                }
                // Only the exact value "AVAILABLE" enables the row. Any other status, including
                // null, disables it and shows the availability label. A disabled container does
                // not deliver clicks.
                if (showItem.availabilityStatus == "AVAILABLE") {
                    holder.venueView.isEnabled = true
                    holder.timingView.isEnabled = true
                    holder.availabilityView.visibility = View.GONE
                    holder.containerView.isEnabled = true
                } else {
                    holder.venueView.isEnabled = false
                    holder.timingView.isEnabled = false
                    holder.availabilityView.visibility = View.VISIBLE
                    holder.containerView.isEnabled = false
                }
            }
            is TimingHeaderViewHolder -> {
                ImageLoader.with(holder.eventImageView)
                        .load(eventImageUrl)
                        .placeholder(R.drawable.ic_event_placeholder)
                        .into(holder.eventImageView)
                // The header shows the event-level name and image given to the adapter, not data
                // from any single timing.
                holder.titleView.text = eventName
                // The venue is hidden in the header because each timing row shows its own venue.
                holder.venueView.visibility = View.GONE
                holder.backButtonView.setOnClickListener(ViewClickHandler(4, this))
            }
        }
    }

    interface ShowTimingListener {
        fun onContinue()
        fun onShowTimingSelected(selectedTiming: EventShowTimings.ShowTiming)
    }

    /**
     * The method is used to create a new view holder object which holds the reference to a child view of RecyclerView.
     * In this case different view layouts are required, so we are creating different view holder for respective layouts.
     *
     * @param parent   The parent view group is the Recycler view itself
     * @param viewType The view type of the row
     * @return View holder reference for the new row
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                // Every view type other than the header inflates the timing row layout.
                VIEW_TYPE_HEADER -> {
                    val currentView = LayoutInflater.from(parent.context).inflate(R.layout.item_event_timing_header,
                            parent, false)
                    TimingHeaderViewHolder(currentView)
                }
                else -> {
                    val currentView = LayoutInflater.from(parent.context).inflate(R.layout.item_event_show_timing, parent, false)
                    ShowTimingViewHolder(currentView)
                }
            }

    /**
     * Class to hold each row
     */
    inner class ShowTimingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder, so binding needs no further findViewById calls.
         */
        val venueView: TextView = view.findViewById(R.id.showVenue)
        val timingView: TextView = view.findViewById(R.id.showTiming)
        val containerView: View = view.findViewById(R.id.parentContainerView)
        val availabilityView: TextView = view.findViewById(R.id.tvAvailability)
    }

    class TimingHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val DEFAULT_VALUE = 0
        }
        val eventImageView: ImageView = view.findViewById(R.id.eventImage)
        val titleView: TextView = view.findViewById(R.id.eventTitle)
        val venueView: TextView = view.findViewById(R.id.eventVenue)
        val backButtonView: ImageView = view.findViewById(R.id.backButtonImage)
    }
}
