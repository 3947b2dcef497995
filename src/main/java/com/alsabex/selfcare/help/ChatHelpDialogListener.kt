/*
 * Dialog button handler for the chat help screen that shows screen 2001 with the view model's
 * resumeBundle, then finishes the dialog and returns false.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.ui.dialog.CustomDialog

class ChatHelpDialogListener(private val fragment: ChatHelpFragment)
    : CustomDialog.DialogConfig.DialogActionListener {
    override fun onClick(customDialog: CustomDialog, view: View): Boolean {
        with(fragment) {
            mContainer.showScreen(2001, false, viewModel.resumeBundle)
            customDialog!!.finish()
        }
        return false
    }
}
