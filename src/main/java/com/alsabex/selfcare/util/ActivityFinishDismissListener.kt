/*
 * Nonzero kind finishes payload as an Activity without touching the dialog; zero runs payload as a
 * Runnable, then dismisses the dialog.
 */
package com.alsabex.selfcare.util

import android.content.DialogInterface
import android.app.Activity

/**
 * Finishes the given activity, or runs a runnable and dismisses the dialog.
 */
class ActivityFinishDismissListener(val kind: Int, val payload: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when {
            kind != 0 -> {
                val activity = payload as Activity
                activity.finish()
            }
            else -> {
                val action = payload as Runnable
                action.run()
                // Dismissal happens after the runnable, and any exception it throws is swallowed.
                try {
                    dialog?.dismiss()
                } catch (exception: Exception) {
                }
            }
        }
    }
}
