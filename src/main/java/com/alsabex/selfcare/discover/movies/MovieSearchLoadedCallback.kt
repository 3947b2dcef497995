/*
 * Publishes a search result, cast to MovieSearchResult, to the view model's searchResults; any
 * other type fails the cast.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.MovieSearchResult

internal class MovieSearchLoadedCallback(private val viewModel: MoviesDiscoverViewModel) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
            viewModel.searchResults.value = p1 as MovieSearchResult
    }
}
