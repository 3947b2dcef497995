package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import app.referral.CreditCap

/**
 * Hands the loaded credit cap data to the view model.
 */
internal class CreditCapViewModelGetCreditCap2(private val viewModel: CreditCapViewModel) : Function1<CreditCap, Unit>
{
    override public operator fun invoke(data: CreditCap)
    {
        val viewModel: CreditCapViewModel = this.viewModel
        // Called once per loaded CreditCap, passing it straight to setData.
        viewModel.setData(data)
    }
}
