/*
 * True only when creditCapBill exists and its title is neither null nor empty, so a credit cap
 * bill with a blank title is dropped.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetBillCreditBillType1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.creditCapBill != null &&
                (!p1.creditCapBill?.title.isNullOrEmpty())
    }
}
