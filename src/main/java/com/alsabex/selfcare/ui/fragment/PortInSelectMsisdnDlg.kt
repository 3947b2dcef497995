package com.alsabex.selfcare.ui.fragment

import app.network.ApiService
import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent

/**
 * The dialog the port-in status screen opens from its Cancel for the number being ported: confirmed,
 * it asks the server to cancel the porting while a progress dialog shows; the result reaches the
 * screen's onPortInCancelDone, which dismisses it.
 */
class PortInSelectMsisdnDlg(private val fragment: PortInFragment, private val portingNumber: String) : Runnable {
    override fun run() {
        val context = fragment.context ?: return
        DialogHelper.buildDialog(context, context.getString(R.string.screen_port_in),
            context.getString(R.string.portin_cancel_confirm, portingNumber),
            positiveAction = {
                fragment.mCancelDialog = DialogHelper.createProgressDialog(0, context, R.string.progress_updating).apply { show() }
                KoinJavaComponent.get<ApiService>(ApiService::class.java).cancelPorting(portingNumber)
            },
            negativeAction = {}, positiveText = context.getString(R.string.yes), negativeText = context.getString(R.string.no)).show()
    }
}
