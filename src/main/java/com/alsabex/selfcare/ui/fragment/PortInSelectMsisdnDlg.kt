package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R

/** The dialog the port-in status screen opens for the number being ported: it shows the number. */
class PortInSelectMsisdnDlg(private val fragment: PortInFragment, private val portingNumber: String) : Runnable {
    override fun run() {
        val context = fragment.context ?: return
        DialogHelper.buildDialog(context, context.getString(R.string.screen_port_in), portingNumber).show()
    }
}
