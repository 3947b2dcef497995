package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

/**
 * The remote-config flags of the bills screen, read through FirebaseHelper.create. The screen
 * reads the payment date from it.
 */
interface AUIDPovoRC {
    /** The day the bill is paid, named by the pay-now confirmation; empty when none is set. */
    @Config(key = "payment_date")
    fun getPaymentDate(): String
}
