/*
 * Passes each failure it receives to the view model's errorSubject for its observers.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

class PayOutstandingBillErrorConsumer(private val viewModel: PayOutstandingBillViewModel) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        viewModel.errorSubject.onNext(throwable)
    }
}
