/*
 * True when pastBills and its list are both non-null; an empty list still passes, unlike the
 * history header check.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillHistory1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.pastBills?.list != null
    }
}
