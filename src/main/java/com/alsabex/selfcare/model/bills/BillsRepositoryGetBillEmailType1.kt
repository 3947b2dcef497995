/*
 * Timeline predicate that is true when email is present, gating the email item mapper.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillEmailType1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.email != null
    }
}
