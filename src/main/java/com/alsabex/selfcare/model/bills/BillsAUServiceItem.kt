/*
 * Bill list row that wraps the timeline's AuServicesStatus. Its id is BillsEnum.AU_SERVICE_ITEM's
 * ordinal, which reordering BillsEnum would change.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsAuServiceItem(
    val auServices: BillsTimelineResponse.AuServicesStatus,
) : BillItem {
    override val id: Int
        get() = BillsEnum.AU_SERVICE_ITEM.ordinal
}
