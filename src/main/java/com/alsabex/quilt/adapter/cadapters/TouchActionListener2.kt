/*
 * Fires the card's help action when the finger lifts, and consumes every touch event, so the
 * view's own click handling never runs.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.MotionEvent
import android.view.View
import api.model.home.ToggleHelpCard

class TouchActionListener2(
    val __owner: ToggleRightHelpDelegate,
    val __item: ToggleHelpCard
) : View.OnTouchListener {
    override fun onTouch(v: View,event: MotionEvent): Boolean {
        if(event.action == MotionEvent.ACTION_UP) {
            __owner.delegate.handleAction(__item.data?.help?.action)
        }
        return true
    }
}
