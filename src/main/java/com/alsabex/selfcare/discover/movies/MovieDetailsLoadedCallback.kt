/*
 * Publishes loaded details, cast to Movie, to the view model's movieDetails; any other type fails
 * the cast.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.Movie

internal class MovieDetailsLoadedCallback(private val viewModel: MoviesDiscoverViewModel) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        viewModel.movieDetails.value = p1 as Movie
    }
}
