/*
 * Relays each pay event into the view model's payEvents subject for its subscribers.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import payment.PayEvent

class PayOutstandingBillPayConsumer(private val viewModel: PayOutstandingBillViewModel) : (PayEvent) -> Unit {
    override fun invoke(t: PayEvent) {
        viewModel.payEvents.onNext(t)
    }
}
