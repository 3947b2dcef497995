/*
 * True when currentBill and its footer are both present; either missing drops the footer item.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetCurrentBillFooterType1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.currentBill?.footer != null
    }
}
