package com.alsabex.selfcare.discover.movies.search

/** What the movie search screen shows: nothing searched yet, a search running, results, or an error. */
enum class SearchScreenState {
    INIT,
    LOADING,
    SHOWING,
    ERROR
}
