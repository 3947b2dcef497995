/*
 * True only when currentBill has a non-null, non-empty bills list; a null anywhere on the path
 * compares false to true.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

//Current Bill -> List Item
object BillsRepositoryGetCurrentBillListItemType1:
    Function1<BillsTimelineResponse, Boolean> {
    override fun invoke(p1: BillsTimelineResponse): Boolean {
        return p1.currentBill?.bills?.isNotEmpty() == true
    }
}
