package com.alsabex.selfcare.util

import android.content.DialogInterface
import share.ShareAdapter
import share.SocialShareModel

/**
 * Passes the selected share target to the listener and dismisses the dialog.
 */
class SocialShareClickListener(private val arrayAdapter: ShareAdapter, private val listener: DialogHelper.ShareCallback?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is the tapped row and must index items. The item goes to the listener before the
        // dialog closes, and a null listener still closes it.
        val item = arrayAdapter.items[which] as SocialShareModel
        listener?.onSelect(item)
        dialog.dismiss()
    }
}
