package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import app.referral.ActionModel

/**
 * Extracts the payload from a credit cap response.
 */
internal object CreditCapViewModelGetCreditCap1 : Function1<ActionModel, Any?>
{
    override public operator fun invoke(response: ActionModel): Any?
    {
        // Passes the payload on unchanged; null data stays null.
        return response.data
    }
}
