/*
 * Closes the given activity whenever any button of the dialog is clicked.
 */
package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.DialogInterface

class FinishActivityClickListener(val activity : Activity) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
