/*
 * Shows one selectable entry per day filter item, with the day of the month, either a weekday
 * label or a today label, and a month name wherever the data marks a new month. Binding and each
 * view holder's click handler share one index, selectedPosition. Binding paints the matching row
 * black on a white background and paints the other rows white on an outlined background. A click
 * on a different, valid row first reports its position, filter value and epoch seconds to the
 * hosting fragment, then moves the selection and rebinds every row.
 */
package filter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import tracking.ClickTracker
import dateutil.DateFormatUtils
import datetime.TimeZoneUtils
import java.time.ZoneId
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.discover.movies.MoviesDiscoverViewModel
import com.kddi.kdla.jp.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import androidx.core.content.ContextCompat

/**
 * If the starting selectedPosition matches no row, such as -1, every row stays unhighlighted until
 * the first click.
 */
class FilterDateAdapter(
    private val movieDateItems: ArrayList<MoviesDiscoverViewModel.MovieDayFiltersData>,
    private var selectedPosition: Int,
    fragment: MovieDetailsFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in init from the constructor's fragment, which compiles only because
     * MovieDetailsFragment implements OnDateSelectedListener.
     */
    private val listener: OnDateSelectedListener
    fun interface OnDateSelectedListener {
        fun onDateSelected(position: Int, filterKey: String?, epochSeconds: Long)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: DateViewHolder = holder as DateViewHolder
        val movieDay: MoviesDiscoverViewModel.MovieDayFiltersData = movieDateItems[position]
        val context: Context = viewHolder.itemView.context
        // Compares the holder's adapter position, not the position argument, against the shared
        // selection index.
        val isSelected: Boolean = viewHolder.adapterPosition == selectedPosition

        // Set styles based on selection
        if (isSelected) {
            viewHolder.dayMonthView.setTextColor(
                ContextCompat.getColor(context, R.color.black)
            )
            viewHolder.dayWeekView.setTextColor(
                ContextCompat.getColor(context, R.color.black)
            )
            viewHolder.container.background = ContextCompat.getDrawable(
                context, R.drawable.movies_white_rounded_rectange
            )
        } else {
            viewHolder.dayMonthView.setTextColor(
                ContextCompat.getColor(context, R.color.white)
            )
            viewHolder.dayWeekView.setTextColor(
                ContextCompat.getColor(context, R.color.white)
            )
            viewHolder.container.background = ContextCompat.getDrawable(
                context, R.drawable.movies_white_rect_rounded_border
            )
        }
        // The time is read as epoch seconds and always shown in Singapore time, whatever the
        // device's zone; for example, a show at 17:00 UTC appears as 01:00 on the next day.
        val showDate: ZonedDateTime = TimeZoneUtils.toZonedDateTime(
            ZoneId.of("Asia/Singapore"), Instant.ofEpochSecond(movieDay.time)
        )

        // --- Handle Date Text ---
        val dateString: String = showDate.getDayOfMonth().toString()
        var weekString: String
        // Today is taken at the show date's own offset, so both sides of the comparison use
        // Singapore dates.
        val today = LocalDate.now(showDate.getOffset())
        if (showDate.toLocalDate() == today) {
            weekString = context.getString(R.string.today)
        } else {
            weekString = DateFormatUtils.format(showDate, "EEE")
        }
        viewHolder.dayMonthView.setText(dateString)
        viewHolder.dayWeekView.setText(weekString)

        // --- Handle Month Header ---
        val monthHeaderVisibility: Int
        // The adapter does not detect month changes itself; it relies on the showMonthName flag
        // carried in each item.
        val month: Boolean = movieDay.showMonthName
        if (month) {
            // This is a new month group, show its name
            viewHolder.monthNameView.setText(
                DateFormatUtils.format(showDate, "MMM")
            )
            viewHolder.monthNameView.setVisibility(View.VISIBLE)
        } else {
            // Not a new month, hide the name
            viewHolder.monthNameView.setVisibility(View.INVISIBLE)
        }

        // The divider appears only on a row that starts a month and is not first; row 0 with
        // showMonthName true still shows its month name but no divider.
        if (viewHolder.adapterPosition == 0 || !month) {
            // Always hide it on the very first item
            monthHeaderVisibility = View.GONE
        } else {
            monthHeaderVisibility = View.VISIBLE
        }
        viewHolder.monthDivider.visibility = monthHeaderVisibility
    }

    override fun getItemCount(): Int = movieDateItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_filter_date,
            parent, false
        )
        return DateViewHolder(view)
    }

    inner class DateViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        val container: LinearLayout
        val dayMonthView: TextView
        val dayWeekView: TextView
        val monthNameView: TextView
        val monthDivider: View
        override fun onClick(v: View?) {
            // Tracking runs before the checks, so clicks on the row that is already selected are
            // recorded too.
            ClickTracker.track(v)
            val position: Int = getAdapterPosition()
            // Check if click is for a different item and position is valid
            if (position != selectedPosition && position != RecyclerView.NO_POSITION) {
                val movieDay: MoviesDiscoverViewModel.MovieDayFiltersData = movieDateItems[position]

                // Call the listener
                listener.onDateSelected(
                    position, movieDay.filterValue,
                    movieDay.time
                )

                // Update selection state
                selectedPosition = position
                // A full rebind makes both the previously selected row and the newly selected row
                // repaint.
                notifyDataSetChanged()
            }
        }

        init {
            container = v.findViewById(R.id.ll_date_container)
            dayMonthView = v.findViewById(R.id.tv_day_month)
            dayWeekView = v.findViewById(R.id.tv_day_week)
            monthNameView = v.findViewById(R.id.tv_month_name)
            monthDivider = v.findViewById(R.id.month_divider)
            v.setOnClickListener(this)
        }
    }

    init {
        // The hosting fragment implements the listener interface
        this.listener = fragment
    }
}
