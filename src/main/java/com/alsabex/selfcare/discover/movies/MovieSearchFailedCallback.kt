/*
 * Publishes a failed search, cast to Throwable, to the view model's searchError.
 */
package com.alsabex.selfcare.discover.movies

internal class MovieSearchFailedCallback(private val viewModel: MoviesDiscoverViewModel) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        viewModel.searchError.value = p1 as Throwable
    }
}
