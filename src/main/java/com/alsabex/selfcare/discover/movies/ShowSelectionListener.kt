/*
 * Callback for a chosen show, with its adapter row and show index.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.model.Movie

interface ShowSelectionListener {
    fun onShowSelected(adapterPosition: Int,selectedShowPosition: Int,show:Movie.DailyCinemasData.Cinema.Show)
}
