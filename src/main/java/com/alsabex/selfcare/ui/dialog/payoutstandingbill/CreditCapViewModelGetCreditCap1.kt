package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import app.referral.ActionModel
import app.referral.CreditCap

/**
 * Extracts the payload from a credit cap response.
 */
internal object CreditCapViewModelGetCreditCap1 : Function1<ActionModel, CreditCap>
{
    override public operator fun invoke(response: ActionModel): CreditCap
    {
        // Passes the credit cap on unchanged; a reply without one fails the load.
        return response.creditCap
    }
}
