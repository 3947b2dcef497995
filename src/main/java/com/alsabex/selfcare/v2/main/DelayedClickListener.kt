/*
 * A dialog click listener that ignores which button was pressed. It posts a LogActionRunnable
 * carrying the title and message on the activity's handler, to run 400 milliseconds after the
 * click.
 */
package com.alsabex.selfcare.v2.main

import android.content.DialogInterface
import com.alsabex.selfcare.ui.fragment.LogActionRunnable

class DelayedClickListener(
        private val activity: LegacyDashboardActivity,
        private val title: String,
        private val message: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.handler.postDelayed(LogActionRunnable(1, activity, title, message), 400)
    }
}
