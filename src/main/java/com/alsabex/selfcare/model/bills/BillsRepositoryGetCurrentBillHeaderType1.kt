/*
 * Timeline predicate that is true when currentBill is present; it alone gates the current-bill
 * header, even if header and amount are null.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

//Current Bill -> Header
object BillsRepositoryGetCurrentBillHeaderType1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.currentBill != null
    }
}
