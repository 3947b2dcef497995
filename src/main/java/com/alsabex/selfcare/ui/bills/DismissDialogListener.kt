package com.alsabex.selfcare.ui.bills

import android.view.View
import com.alsabex.selfcare.ui.dialog.CustomDialog

/** A dialog button that only closes the dialog (the shrinker's merged listener; kind 0). */
class DismissDialogListener(private val kind: Int) : CustomDialog.DialogConfig.DialogActionListener {
    override fun onClick(dialog: CustomDialog, clickedView: View): Boolean = true
}
