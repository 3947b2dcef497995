package com.alsabex.selfcare.discover.movies

/** What a movies screen shows: its loader, its content, or its error view. */
enum class ScreenState {
    LOADING,
    SHOWDATA,
    ERROR,
}
