/*
 * Callback for picking a cinema show: cinema id, show details, and cinema, show and day positions.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.Movie

interface MovieShowSelectListener {
    fun onShowSelected(cinemaId: String, showDetails: Movie.DailyCinemasData.Cinema.Show, cinemaPosition: Int, showPosition: Int, dayPosition: Int)
}
