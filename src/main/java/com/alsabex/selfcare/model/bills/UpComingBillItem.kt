/*
 * Bill list row that wraps the timeline's UpcomingBill. Every instance reports
 * UP_COMING_BILL_ITEM's ordinal as its id.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class UpComingBillItem(
    val upComingBill: BillsTimelineResponse.UpcomingBill,
) : BillItem {
    override val id: Int
        get() = BillsEnum.UP_COMING_BILL_ITEM.ordinal
}
