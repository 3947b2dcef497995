/*
 * Lists cinemas, each row an expandable header with its showtimes in a nested list. Per-row
 * expansion is kept in expandedStates, indexed by adapter position. Clicking the header or the
 * indicator flips the flag and rebinds the row, which then either shows the nested list with a
 * fresh ShowTimesAdapter or hides it. All nested lists share one view pool. Favourite, share and
 * show selections are passed on to the listener properties set from outside, any of which may be
 * null.
 */
package app.movies.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.discover.movies.BottomSpacingItemDecoration
import com.alsabex.selfcare.discover.movies.CinemaSelectionListener
import com.alsabex.selfcare.discover.movies.DialogResultListener
import com.alsabex.selfcare.discover.movies.MovieRangeListener
import com.alsabex.selfcare.discover.movies.MovieShowSelectListener
import com.alsabex.selfcare.discover.movies.ShowSelectionListener
import com.alsabex.selfcare.discover.movies.model.Movie
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent.inject
import showtimes.ShowTimesAdapter

class MovieCinemaAdapter(cinemasImmutableInfo: List<Movie.DailyCinemasData.Cinema>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var actionListener: MovieShowSelectListener? = null
    var cinemaCallback: MovieRangeListener? = null
    var showCallback: DialogResultListener? = null
    var movieShowsListener: CinemaSelectionListener? = null
    /**
     * Mutable copy of the constructor list; indexes here match adapter positions and
     * expandedStates indexes.
     */
    internal val cinemas: ArrayList<Movie.DailyCinemasData.Cinema> = ArrayList(cinemasImmutableInfo)
    /**
     * Resolved from Koin lazily, on first access of value.
     */
    internal val viewModel: Lazy<CredentialsPreferences> = inject(CredentialsPreferences::class.java)
    /**
     * Sized once from the initial cinema count, with one expansion flag per row.
     */
    var expandedStates: BooleanArray = BooleanArray(cinemas.size)

    /**
     * Runs after expandedStates is assigned, because initializers and init blocks execute in
     * declaration order.
     */
    init {
        initExpandedStates()
    }

    /**
     * One pool for every nested show list, so show item views can be reused across cinema rows.
     */
    val sharedViewPool = RecyclerView.RecycledViewPool()

    override fun getItemCount(): Int = cinemas.size

    // Expands at most the first three cinemas initially
    fun initExpandedStates() {
        // The upper bound is min(size, 3): with 5 cinemas, rows 0 to 2 start expanded; with 2
        // cinemas, both do.
        for (index in 0 until if (expandedStates.size < 3) expandedStates.size else 3) {
            expandedStates[index] = true
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cinemaHolder = holder as CinemaViewHolder
        val cinema = cinemas[position]
        cinemaHolder.cinema = cinema

        cinemaHolder.headerText.text = cinema.name
        cinemaHolder.favouriteButton.isSelected = cinema.isFavourite

        // Expansion state is read by the holder's adapter position.
        val isExpanded = expandedStates[cinemaHolder.adapterPosition]

        val collapseIndicator: View = cinemaHolder.collapseIndicator
        val showsListView: RecyclerView = cinemaHolder.showsList
        if (isExpanded) {
            collapseIndicator.animate().rotation(180f)
            showsListView.visibility = View.VISIBLE
            // Each bind of an expanded row attaches a new ShowTimesAdapter, passing the row index
            // and this holder as selection listener. Collapsed rows are only hidden.
            showsListView.adapter = ShowTimesAdapter(cinemaHolder.adapterPosition, cinema.shows, cinemaHolder)
        } else {
            collapseIndicator.animate().rotation(0f)
            showsListView.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            CinemaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cinema_item, parent, false))

    inner class CinemaViewHolder(view: View) : RecyclerView.ViewHolder(view), ShowSelectionListener {

        // Assigned in onBindViewHolder; the share handler and onShowSelected read it.
        lateinit var cinema: Movie.DailyCinemasData.Cinema
        val showsList: RecyclerView = itemView.findViewById(R.id.showsList)
        val headerText: TextView = itemView.findViewById(R.id.headerTV)
        val collapseIndicator: View = itemView.findViewById(R.id.collpaseIndicator)
        val favouriteButton: View = itemView.findViewById(R.id.favouriteTV)
        private val shareButton: View = itemView.findViewById(R.id.shareV)

        init {
            val listener = View.OnClickListener { v ->
                val id = v.id
                when (id) {
                    R.id.headerTV, R.id.collpaseIndicator -> {
                        val currentPosition = adapterPosition
                        // adapterPosition is negative while the holder has no valid position, so
                        // the click is ignored then.
                        if (currentPosition >= 0) {
                            val oldState = expandedStates[currentPosition]
                            expandedStates[currentPosition] = !oldState
                            // Rebinding the row applies the new state to the indicator rotation,
                            // list visibility and nested adapter.
                            notifyItemChanged(currentPosition)
                        }

                    }
                    else -> {
                    }
                }
            }
            headerText.setOnClickListener(listener)
            collapseIndicator.setOnClickListener(listener)

            favouriteButton.setOnClickListener { view ->
                if (adapterPosition >= 0) {
                    val currentPosition = adapterPosition
                    val featuredCinema = cinemas[currentPosition]
                    // The new state is the inverse of the cinema's stored flag. Only the button's
                    // selection changes here, and the position, cinema id and new state go to
                    // showCallback.
                    val starred = featuredCinema.isFavourite

                    favouriteButton.isSelected = !starred
                    if (showCallback != null) {
                        showCallback!!.onDialogResult(currentPosition, featuredCinema.id, !starred)
                    }
                }
            }

            shareButton.setOnClickListener {
                if (adapterPosition >= 0) {
                    // Reports the bound cinema, using the button's current selection as its
                    // favourite state.
                    movieShowsListener?.onCinemaSelected(cinema, adapterPosition, favouriteButton.isSelected)
                }
            }
            // Configured once per holder with the shared pool, bottom spacing and a vertical
            // layout.
            with(showsList) {
                setRecycledViewPool(sharedViewPool)
                addItemDecoration(BottomSpacingItemDecoration())
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false).apply {
                    // Hand child views back to the shared pool when detached
                    recycleChildrenOnDetach = true
                }
            }
        }

        override fun onShowSelected(cinemaIndex: Int, showIndex: Int, show: Movie.DailyCinemasData.Cinema.Show) {
            if (cinemaIndex < 0) {
                return
            }
            // With no adapter set, the row has never been expanded, so there is nothing to select.
            val adapter = showsList.adapter ?: return
            if (actionListener != null) {
                // A null cinema id is sent as an empty string; the last argument is the number of
                // shows in the nested list.
                actionListener!!.onShowSelected(cinema.id.orEmpty(), show, cinemaIndex, showIndex, adapter.itemCount)
            }
        }

    }
}
