/*
 * Bill list row that wraps the timeline's InstantCharges. Every instance reports
 * INSTANT_CHARGE_ITEM's ordinal as its id.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class InstantChargeItem(
    val instantCharge: BillsTimelineResponse.InstantCharges,
) : BillItem {
    override val id: Int
        get() = BillsEnum.INSTANT_CHARGE_ITEM.ordinal
}
