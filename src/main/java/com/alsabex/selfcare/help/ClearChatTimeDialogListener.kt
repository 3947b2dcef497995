/*
 * Dialog button handler that stores 0 as last_chat_time and clears the view model's resumeBundle,
 * which ChatHelpDialogListener passes when showing screen 2001. It then finishes the dialog.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.ui.dialog.CustomDialog

class ClearChatTimeDialogListener(private val fragment: ChatHelpFragment)
    : CustomDialog.DialogConfig.DialogActionListener {
    override fun onClick(customDialog: CustomDialog, view: View): Boolean {
        with(fragment) {
            userService.putLong("last_chat_time", 0L)
            viewModel.resumeBundle = null
            customDialog!!.finish()
        }
        return false
    }
}
