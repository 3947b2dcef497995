/*
 * Bill list row that carries the whole list of past timeline Bills as one item, identified by
 * HISTORY_LIST_ITEM's ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsHistoryItem(
    val history: List<BillsTimelineResponse.Bills>,
) : BillItem {
    override val id: Int
        get() = BillsEnum.HISTORY_LIST_ITEM.ordinal
}
