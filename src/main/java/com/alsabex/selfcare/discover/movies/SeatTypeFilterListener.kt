/*
 * Applies a seat-type filter: stores it on the view model, logs it and refreshes the cinema list.
 */
package com.alsabex.selfcare.discover.movies

import com.alsabex.selfcare.discover.movies.filter.FilterRadioGroupView

class SeatTypeFilterListener(val fragment: MovieDetailsFragment) : FilterRadioGroupView.FilterSelectListener {
    override fun onFilterSelected(position:Int, filter: String) {
        val detailsFragment =  fragment
        val viewModel = detailsFragment.viewModel
        // The filter is stored before refreshCinemaList is called; the position argument is not
        // used.
        viewModel.selectedFilter = filter
        val details = detailsFragment.viewModel.movieDetails.value?.details
        // The event is tracked only when details and a content id both exist; the refresh still
        // runs otherwise.
        if (details != null) {
            val contentId = details.contentId
            if (contentId != null) {
                 detailsFragment.trackEvent(mapOf(Pair("movieContentId", contentId), Pair("seatType", filter)), "fe8c9541-7cef-4a04-83e5-c4b8c868605c")
            }
        }
        detailsFragment.refreshCinemaList()
    }

}
