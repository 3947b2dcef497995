/*
 * On click, records the view with ClickTracker, then passes roamingEnabled and m(6, dialog) to the
 * dialog's runWhenReady.
 */
package com.alsabex.selfcare.ui.dialog

import android.view.View
import androidx.emoji2.text.m
import tracking.ClickTracker

class RoamingSettingsClickListener(
        val dialog: UpdateRoamingSettingsDialog,
        val roamingEnabled: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        ClickTracker.track(view)
        dialog.runWhenReady(roamingEnabled, m(6, dialog))
    }
}
