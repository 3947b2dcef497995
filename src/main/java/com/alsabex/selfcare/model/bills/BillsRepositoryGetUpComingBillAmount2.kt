/*
 * Wraps upcomingBill in an UpComingBillItem; the !! relies on
 * BillsRepositoryGetUpComingBillAmount1 having confirmed it is present.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetUpComingBillAmount2:
    Function1<BillsTimelineResponse, UpComingBillItem> {
    override fun invoke(p1: BillsTimelineResponse): UpComingBillItem {
        return UpComingBillItem(p1.upcomingBill!!)
    }
}
