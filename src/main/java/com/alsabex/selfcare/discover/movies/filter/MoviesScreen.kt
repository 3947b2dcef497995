package com.alsabex.selfcare.discover.movies.filter

/** The screen a movie filter row sits on, which picks the row's look: the movies list or the show-tag picker. */
enum class MoviesScreen {
    SCREEN_MOVIES_DISCOVER,
    SCREEN_SHOW_TAG
}
