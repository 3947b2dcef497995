/*
 * Timeline predicate that is true when pendingBill is present; the pending item mapper tolerates
 * null inner fields.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetPayPendingData1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.pendingBill != null
    }
}
