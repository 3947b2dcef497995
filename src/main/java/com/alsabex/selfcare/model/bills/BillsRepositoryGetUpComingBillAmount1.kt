/*
 * True only when upcomingBill exists and its header is neither null nor empty; a blank header
 * drops the item.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetUpComingBillAmount1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        //Upcoming Bill
        return p1.upcomingBill != null &&
                (!p1.upcomingBill?.header.isNullOrEmpty())
    }
}
