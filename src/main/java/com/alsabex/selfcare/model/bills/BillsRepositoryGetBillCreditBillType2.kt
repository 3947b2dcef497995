/*
 * Builds a pay-now item from creditCapBill with isCreditCapBill set to true, bill as amount, and
 * button text falling back to "" when button or its title is null. Each !! relies on
 * BillsRepositoryGetBillCreditBillType1 having confirmed creditCapBill is present.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillCreditBillType2:
    Function1<BillsTimelineResponse, BillsPayNowItem> {
    override fun invoke(p1: BillsTimelineResponse): BillsPayNowItem {
        return BillsPayNowItem(
            action = p1.creditCapBill!!.action,
            title = p1.creditCapBill!!.title,
            message = p1.creditCapBill!!.message,
            amount = p1.creditCapBill!!.bill,
            isCreditCapBill = true,
            positiveButtonText = p1.creditCapBill!!.button?.title ?: ""
        )
    }
}
