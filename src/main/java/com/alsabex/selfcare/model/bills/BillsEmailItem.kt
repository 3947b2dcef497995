/*
 * Bill list row that wraps the timeline's Email block. Every instance reports EMAIL_ITEM's ordinal
 * as its id.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsEmailItem(
    val email: BillsTimelineResponse.Email,
) : BillItem {
    override val id: Int
        get() = BillsEnum.EMAIL_ITEM.ordinal
}
