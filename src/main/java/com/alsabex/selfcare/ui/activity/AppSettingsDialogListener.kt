package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.DialogInterface

/**
 * The refusal of the app-settings dialog: without the phone-state permission the intro ends, as it
 * does when the first permission dialog is refused.
 */
class AppSettingsDialogListener(val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
