/*
 * When run, sets the dialog's result to resultCode with an Intent carrying subscribeAction as the
 * "subscribe_action" extra, then finishes the dialog, in that order.
 */
package com.alsabex.selfcare.ui.dialog

import android.content.Intent

class WhitePagesResultRunnable constructor(
        val resultCode: Int,
        val dialog: WhitePagesListingDialog,
        val subscribeAction: Boolean
) : Runnable {

    override fun run() {
        this.dialog.setResult(
                this.resultCode,
                Intent().putExtra("subscribe_action", subscribeAction)
        )
        this.dialog.finish()
    }

}
