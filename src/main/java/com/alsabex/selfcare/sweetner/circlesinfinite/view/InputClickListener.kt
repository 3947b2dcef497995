package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.view.View
import tracking.ClickTracker

/** A tap on a form's input field; [kind] tells its users apart (1: the profile's e-mail field). The tap is tracked. */
class InputClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickTracker.trackClick(view)
    }
}
