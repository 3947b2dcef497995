/*
 * Runs the toggle card's action through the delegate once a touch is lifted.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.MotionEvent
import android.view.View
import api.model.home.ToggleCard

class TouchActionListener(
    val owner: TileToggleRightDelegate,
    val item: ToggleCard,
) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_UP -> {
                owner.delegate.handleAction(item.action)
            }
        }
        // Returning true consumes every touch event, so the view's own click or toggle handling
        // never runs.
        return true
    }
}
