/*
 * Builds a pay-now item from outstandingBill with isCreditCapBill set to false, bill as amount,
 * and button text falling back to "" when button or its title is null. Each !! relies on
 * BillsRepositoryGetBillOutStandingType1 having confirmed outstandingBill is present.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillOutStandingType2:
    Function1<BillsTimelineResponse, BillsPayNowItem> {
    override fun invoke(p1: BillsTimelineResponse): BillsPayNowItem {
        return BillsPayNowItem(
            action = p1.outstandingBill!!.action,
            title = p1.outstandingBill!!.title,
            message = p1.outstandingBill!!.message,
            amount = p1.outstandingBill!!.bill,
            isCreditCapBill = false,
            positiveButtonText = p1.outstandingBill!!.button?.title ?: ""
        )
    }
}
