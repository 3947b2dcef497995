package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import account.json.EmptyResponse

/**
 * Signals that the credit cap payment went through.
 */
internal class CreditCapViewModelPayCreditCap1(private val viewModel: CreditCapViewModel) : Function1<EmptyResponse, Unit>
{
    override public operator fun invoke(result: EmptyResponse)
    {
        // The response body is ignored; its arrival alone pushes true to loadingSubject.
        this.viewModel.loadingSubject.onNext(true)
    }
}
