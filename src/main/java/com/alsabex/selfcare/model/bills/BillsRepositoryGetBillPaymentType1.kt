/*
 * Timeline predicate that is true when paymentMethod is present, gating the payment item mapper.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillPaymentType1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.paymentMethod != null
    }
}
