package com.alsabex.selfcare.discover.landing

import androidx.recyclerview.widget.RecyclerView

class UserScrollListener(
    val viewHolder: RecyclerView.ViewHolder,
    val onUserScrollListener: UserScrollCallback
) : RecyclerView.OnScrollListener() {

    /**
     * Once set this stays true for the listener's lifetime, so every later idle state reports the
     * position.
     */
    private var hasUserScrolled = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Only fire callback if the user has scrolled
            if (hasUserScrolled && viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                onUserScrollListener.onScrollIdle(viewHolder.adapterPosition)
            }
        }
    }

    // We don't care which way the user has scrolled us, just that they have
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // RecyclerView also calls onScrolled with 0, 0 after a layout pass, which must not count
        // as a user scroll.
        if (dx != 0 || dy != 0) {
            hasUserScrolled = true
        }
    }

    interface UserScrollCallback {
        fun onScrollIdle(position: Int)
    }
}
