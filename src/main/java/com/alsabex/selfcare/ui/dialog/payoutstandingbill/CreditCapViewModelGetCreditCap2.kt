package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import response.CreditCapData

/**
 * Hands the loaded credit cap data to the view model.
 */
internal class CreditCapViewModelGetCreditCap2(private val viewModel: CreditCapViewModel) : Function1<CreditCapData, Unit>
{
    override public operator fun invoke(data: CreditCapData)
    {
        val viewModel: CreditCapViewModel = this.viewModel
        // Called once per loaded CreditCapData, passing it straight to setData.
        viewModel.setData(data)
    }
}
