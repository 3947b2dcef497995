package com.alsabex.selfcare.discover.movies.show

/** How full a show is: seats available, filling, filling fast, or full. */
enum class ShowState {
    AVAILABLE,
    FILLING,
    FAST,
    FULL
}
