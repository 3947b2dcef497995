package com.alsabex.selfcare.ui.bills

/**
 * The OK button of the resend-bill result dialog (discover.movies.ChangeObserver 3): nothing
 * beyond closing the dialog.
 */
class ResendBillRunnable : Runnable {
    override fun run() {
    }
}
