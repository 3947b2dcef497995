/*
 * Turns the positive button of a bill PDF password dialog into a reload of the bill document with
 * the password typed in.
 */
package com.alsabex.selfcare.ui.activity

import android.content.DialogInterface

class BillPdfPasswordClickListener(val billPdfActivity: BillPDFViewActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val passwordText = billPdfActivity.passwordInput?.text.toString()
        billPdfActivity.loadDocument(billPdfActivity.billUri, passwordText)
    }
}
