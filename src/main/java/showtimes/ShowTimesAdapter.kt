package showtimes

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ClickActionListener
import com.alsabex.selfcare.discover.movies.ShowSelectionListener
import com.alsabex.selfcare.discover.movies.model.Movie

/**
 * The show times of one cinema (the cinema at [cinemaIndex] of the movie details list), one row a
 * show; a tapped time goes to [callback] through ClickActionListener's case 1.
 */
class ShowTimesAdapter(
    val cinemaIndex: Int,
    private val shows: List<Movie.DailyCinemasData.Cinema.Show>,
    val callback: ShowSelectionListener
) : RecyclerView.Adapter<ShowTimesAdapter.ShowViewHolder>() {

    override fun getItemCount(): Int = shows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ShowViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ShowViewHolder, position: Int) {
        holder.show = shows[position]
        (holder.itemView as TextView).text = holder.show.timeText
        holder.itemView.setOnClickListener(ClickActionListener(holder, 1, this))
    }

    class ShowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var show: Movie.DailyCinemasData.Cinema.Show
    }
}
