/*
 * Publishes a failed details load, cast to Throwable, to the view model's movieDetailsError.
 */
package com.alsabex.selfcare.discover.movies

internal class MovieDetailsFailedCallback(private val viewModel: MoviesDiscoverViewModel) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        viewModel.movieDetailsError.value = p1 as Throwable
    }
}
