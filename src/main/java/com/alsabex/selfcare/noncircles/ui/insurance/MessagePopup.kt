package com.alsabex.selfcare.noncircles.ui.insurance

import android.content.Context
import com.alsabex.selfcare.ui.dialog.CustomDialog

/** The insurance forms' message dialog: a title and a message with the dialog's single button. */
fun Context.showMessagePopup(message: String, title: String) =
    CustomDialog.DialogConfig().apply {
        this.title = title
        description = message
    }.show(this)
