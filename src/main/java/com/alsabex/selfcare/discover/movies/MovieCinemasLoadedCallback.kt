/*
 * Publishes a loaded result, cast to ModelMovieCinemas, to the view model's cinemasData; any other
 * type fails the cast.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas

internal class MovieCinemasLoadedCallback(private val viewModel: MoviesDiscoverViewModel) : Function1<Any, Unit> {
    override fun invoke(data: Any) {
        viewModel.cinemasData.value = data as ModelMovieCinemas
    }
}
