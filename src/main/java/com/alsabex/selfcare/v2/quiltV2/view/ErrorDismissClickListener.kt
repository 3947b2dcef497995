/*
 * Handles a tap on the error view by recording the click, hiding the fragment's error layout, then
 * calling refresh(false) on the fragment.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.view.View
import tracking.ClickTracker

class ErrorDismissClickListener(private val fragment: QuiltV2Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        fragment.run {
            errorLayout.visibility = View.GONE
            refresh(false)
        }
    }

}
