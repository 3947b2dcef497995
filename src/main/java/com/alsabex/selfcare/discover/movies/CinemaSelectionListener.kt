/*
 * Callback for a picked cinema, its show position and an expand flag.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.Movie

interface CinemaSelectionListener {
    fun onCinemaSelected(cinema: Movie.DailyCinemasData.Cinema, showPosition: Int, expandViewAction: Boolean)
}
