/*
 * Zero kind is the runnable path; any other kind treats payload as an Activity, and a payload of
 * the wrong type throws ClassCastException.
 */
package com.alsabex.selfcare.util

import android.content.DialogInterface
import android.app.Activity

/**
 * Runs a runnable and dismisses the dialog, or finishes the given activity.
 */
class RunnableDismissListener(val kind: Int, val payload: Any) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when {
            kind != 0 -> {
                val activity = payload as Activity
                activity.finish()
            }
            else -> {
                val action = payload as Runnable
                action.run()
                // Dismissal comes after the runnable, and any exception from it is swallowed.
                try {
                    dialog?.dismiss()
                } catch (exception: Exception) {
                }
            }
        }
    }
}
