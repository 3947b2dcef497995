package com.alsabex.selfcare.ui.dialog.payoutstandingbill

/**
 * Forwards a failure while loading the credit cap to the error stream.
 */
internal class CreditCapViewModelGetCreditCap3(private val viewModel: CreditCapViewModel) : Function1<Throwable, Unit>
{
    override public operator fun invoke(error: Throwable)
    {
        // Load failures go to errorSubject rather than being thrown.
        this.viewModel.errorSubject.onNext(error)
    }
}
