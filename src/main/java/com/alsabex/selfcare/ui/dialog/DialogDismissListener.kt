package com.alsabex.selfcare.ui.dialog

import android.content.DialogInterface

/**
 * Forwards dismissal to the owner's closeListener, and does nothing when it is unset.
 */
internal class DialogDismissListener(private val owner: FullImageDialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        owner.closeListener?.onDialogClosed()
    }

}
