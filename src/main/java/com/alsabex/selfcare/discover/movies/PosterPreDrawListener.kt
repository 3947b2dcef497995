/*
 * One-shot hook that, on the poster's first pre-draw, unregisters itself and resumes the
 * fragment's postponed enter transition.
 */
package com.alsabex.selfcare.discover.movies

import android.view.ViewTreeObserver

class PosterPreDrawListener(val fragment: MovieDetailsFragment) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw():Boolean {
        val detailsFragment = fragment
        detailsFragment.posterImage.viewTreeObserver.removeOnPreDrawListener(this)
        detailsFragment.startPostponedEnterTransition()
        return true
    }
}
