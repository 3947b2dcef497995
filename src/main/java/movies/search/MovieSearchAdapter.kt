/*
 * Fills a RecyclerView with movie search results: each row shows the title, a poster loaded
 * through ImageLoader with a placeholder, and a star rating only when the movie asks for one. Rows
 * come from the public mutable resultList, whose size getItemCount returns. Clicks on a row go to
 * an ActionClickListener that gets this adapter and the row's holder.
 */
package movies.search

import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.v0_2
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ActionClickListener
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.movies.model.MovieSearchResult.SearchedMovie
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.ui.widget.CustomImageView
import com.kddi.kdla.jp.R
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions

class MovieSearchAdapter(
    val itemBinder: (SearchedMovie, MovieTransition, Map<String, View>,
            Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val resultList = ArrayList<SearchedMovie>()

    /**
     * Built once and applied to every row's image request, so the placeholder shows while each
     * poster loads.
     */
    val placeholderOptions = ImageRequestOptions()
        .placeholder(R.drawable.ic_event_placeholder)

    override fun getItemCount(): Int {
        return resultList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val movie = resultList[position]
        // The cast relies on onCreateViewHolder returning a MovieViewHolder for every view type.
        val movieHolder = holder as MovieViewHolder

        movieHolder.titleView.text = movie.title

        // A request manager is taken per bind from the row's own view.
        val requestManager: GlideRequestManager = ImageLoader.with(movieHolder.itemView)
        requestManager.applyDefaultRequestOptions(placeholderOptions)
        requestManager.load(movie.posterUrl)
            .into(movieHolder.posterView)
        // Named by adapter position, so row 3 gets "Image3" and a shared-element transition can
        // find this poster.
        movieHolder.posterView.transitionName = "Image$position"

        //Ratings
        val showRating = movie.showRating == true
        // The bar shows only when movie.showRating is exactly true, so null hides it; the rating
        // is the first entry typed star_rating, or 0 when ratings is null or has no such entry.
        movieHolder.ratingBar.run {
            if (showRating) {
                visibility = View.VISIBLE
                rating =
                    movie.ratings?.firstOrNull { it.type == "star_rating" }?.value
                        ?: 0f
            } else {
                // GONE frees the bar's space, and setting it here also hides a bar left visible on
                // a recycled holder.
                visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MovieViewHolder(
            v0_2.inflate(
                parent,
                R.layout.movie_search_result_item,
                parent,
                false,
                "from(parent.context)\n   \u2026sult_item, parent, false)",
            )
        )
    }

    inner class MovieViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val posterView: CustomImageView = view.findViewById(R.id.posterIV)
        val titleView: TextView = view.findViewById(R.id.resultTV)
        val ratingBar: RatingBar = view.findViewById(R.id.rbMovieRating)

        init {
            // The listener is made once per holder here rather than again on every bind.
            view.setOnClickListener(
                ActionClickListener(this@MovieSearchAdapter, 2, this))
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
