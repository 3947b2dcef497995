/*
 * On message code 1, smooth-scrolls the fragment's day filter list to the position in obj and
 * saves that the showtimes animation has run; other codes return false.
 */
package com.alsabex.selfcare.discover.movies

import android.os.Handler
import android.os.Message

class MovieDetailsHandlerCallback(@JvmField val fragment: MovieDetailsFragment): Handler.Callback {
    override fun handleMessage(message: Message) = when(message.what) {
        1 -> {
            // A non-Int obj skips the scroll but the flag below is still saved.
            val position = message.obj as? Int
            position?.let {
                fragment.dayFiltersRecyclerView.run {
                    val scroller = FastSmoothScroller(context)
                    scroller.targetPosition = it
                    layoutManager?.startSmoothScroll(scroller)
                }
            }
            fragment.preferences.putBoolean("movie_showtimes_animation_shown", true)
            true
        }
        else -> false
    }
}
