/*
 * Wraps firstBillInfo in a FirstBillItem; the !! relies on the imageUrl predicate, which cannot
 * pass when firstBillInfo is null.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetFirstBillInfo2:
    Function1<BillsTimelineResponse, FirstBillItem> {
    override fun invoke(p1: BillsTimelineResponse): FirstBillItem {
        return FirstBillItem(p1.firstBillInfo!!)
    }
}
