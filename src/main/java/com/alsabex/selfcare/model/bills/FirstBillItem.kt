/*
 * Bill list row that wraps the timeline's FirstBillInfo. Every instance reports FIRST_BILL_ITEM's
 * ordinal as its id.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class FirstBillItem(
    val firstBill: BillsTimelineResponse.FirstBillInfo,
) : BillItem {
    override val id: Int
        get() = BillsEnum.FIRST_BILL_ITEM.ordinal
}
