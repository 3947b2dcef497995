/*
 * True only when firstBillInfo exists and its imageUrl is non-null and non-empty; the
 * isNullOrEmpty check alone already implies non-null.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

//First Bills Item
object BillsRepositoryGetFirstBillInfo1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        //First Bills Item
        return p1.firstBillInfo?.imageUrl.isNullOrEmpty().not() && p1.firstBillInfo?.imageUrl != null
    }
}
