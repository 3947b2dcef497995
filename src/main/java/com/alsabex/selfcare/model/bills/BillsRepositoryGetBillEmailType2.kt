/*
 * Wraps email in a BillsEmailItem; the !! relies on BillsRepositoryGetBillEmailType1 having
 * filtered first.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillEmailType2:
    Function1<BillsTimelineResponse, BillsEmailItem> {
    override fun invoke(p1: BillsTimelineResponse): BillsEmailItem {
        return BillsEmailItem(p1.email!!)
    }
}
