/*
 * Wraps the past bills list in a BillsHistoryItem; the !! throws unless
 * BillsRepositoryGetBillHistory1 confirmed the list is non-null.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillHistory2:
    Function1<BillsTimelineResponse, BillsHistoryItem> {
    override fun invoke(p1: BillsTimelineResponse): BillsHistoryItem {
        return BillsHistoryItem(p1.pastBills?.list!!)
    }
}
