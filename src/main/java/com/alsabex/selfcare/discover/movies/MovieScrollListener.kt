/*
 * Watches the scroll position and toggles the sticky header's visibility and the header background
 * together.
 */
package com.alsabex.selfcare.discover.movies

import androidx.core.widget.NestedScrollView
import com.kddi.kdla.jp.R
import android.view.View

/** Shows the sticky movie header once the details header scrolls past the top. */
class MovieScrollListener(val fragment: MovieDetailsFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val detailsFragment = fragment
        val headerPosition = detailsFragment.movieDetailsLayout.getHeaderPosition()
        // A null header position leaves the header unchanged.
        if (headerPosition != null) {
            // At or above the top (second coordinate zero or less) the header is shown on a
            // translucent background; otherwise it is hidden on a transparent one.
            if (headerPosition[1] <= 0) {
                // The numeric visibility checks make each branch run only when the state actually
                // changes, not on every scroll tick.
                if (detailsFragment.movieHeader.visibility != 0) {
                    detailsFragment.movieHeader.visibility = View.VISIBLE
                    detailsFragment.headerLayout.setBackgroundResource(R.color.black_transparent)
                }
            } else if (detailsFragment.movieHeader.visibility != 4) {
                detailsFragment.movieHeader.visibility = View.INVISIBLE
                detailsFragment.headerLayout.setBackgroundResource(R.color.transparent)
            }
        }
    }
}
