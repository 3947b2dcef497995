/*
 * Bundles a movie's raw field map and an adapter action with optional transition details and named
 * views into one value.
 */
package movies

import android.view.View
import com.alsabex.selfcare.discover.movies.FilteredMovieAdapter
import com.alsabex.selfcare.discover.movies.model.MovieTransition

/**
 * Only action is non-null; equality and hashCode come from all four properties.
 */
data class SelectedMovieData(val movieData: Map<String, Any?>?,
                             val action: FilteredMovieAdapter.Action,
                             val movieTransition: MovieTransition?,
                             val transitionMap:  Map<String, View>?) {
}
