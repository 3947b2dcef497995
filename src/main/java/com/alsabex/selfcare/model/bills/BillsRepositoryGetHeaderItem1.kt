/*
 * True only for a non-empty past bills list, so the history header appears only when there is at
 * least one past bill.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

//Bill History -> Header
object BillsRepositoryGetHeaderItem1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.pastBills?.list?.isNotEmpty() == true
    }
}
