/*
 * True only when outstandingBill exists and its title is neither null nor empty; a blank title
 * drops the item.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillOutStandingType1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.outstandingBill != null &&
                (!p1.outstandingBill?.title.isNullOrEmpty())
    }
}
