/*
 * Wraps paymentMethod in a BillsPaymentItem; the !! relies on BillsRepositoryGetBillPaymentType1
 * having filtered first.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillPaymentType2:
    Function1<BillsTimelineResponse, BillsPaymentItem> {
    override fun invoke(p1: BillsTimelineResponse): BillsPaymentItem {
        return BillsPaymentItem(p1.paymentMethod!!)
    }
}
