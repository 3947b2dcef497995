package com.alsabex.quilt.adapter.cadapters

import android.view.View
import tracking.ClickTracker

/** A tap on an elevated card runs the card's click. */
class CardClickListener(val kind: Int, val onClick: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        onClick()
    }
}
