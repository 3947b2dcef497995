package com.alsabex.selfcare.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import errors.ErrorResponse.ActionData

/**
 * Dismisses the dialog and broadcasts the deep link of the given actions.
 */
class DeepLinkClickListener(val actions: ActionData, val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // The dialog is dismissed first; receivers of this action read the link from the deep_link
        // extra.
        val intent = Intent("com.kddi.kdla.jp.action.DEEP_LINK_ACTION")
        intent.putExtra("deep_link", actions.deepLink)
        context.sendBroadcast(intent)
    }
}
