package com.alsabex.selfcare.ui.dialog.payoutstandingbill

/**
 * Forwards a failed credit cap payment to the error stream.
 */
internal class CreditCapViewModelPayCreditCap2(private val viewModel: CreditCapViewModel) : Function1<Throwable, Unit>
{
    override public operator fun invoke(error: Throwable)
    {
        // Payment failures share errorSubject with load failures, so one subscriber sees both.
        this.viewModel.errorSubject.onNext(error)
    }
}
