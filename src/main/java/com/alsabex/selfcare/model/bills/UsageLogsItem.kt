/*
 * Bill list row that wraps the timeline's UsageLogs, identified by USAGE_LOGS_ITEM's ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

class UsageLogsItem(
    val usageLogs: BillsTimelineResponse.UsageLogs,
) : BillItem {
    override val id: Int
        get() = BillsEnum.USAGE_LOGS_ITEM.ordinal
}
