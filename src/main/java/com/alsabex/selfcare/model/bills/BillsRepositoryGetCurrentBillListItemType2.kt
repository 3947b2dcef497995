/*
 * Maps the first current bill into a CurrentListItem, shifting fields: billId becomes title, title
 * becomes subtitle, subtitle becomes dueDate and time becomes status.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetCurrentBillListItemType2:
    Function1<BillsTimelineResponse, CurrentListItem> {
    override fun invoke(p1: BillsTimelineResponse): CurrentListItem {
        // Throws on a missing or empty list; BillsRepositoryGetCurrentBillListItemType1 passes
        // only non-empty lists.
        val bills = p1.currentBill?.bills?.firstOrNull()!!
        return CurrentListItem(
            title = bills.billId?: "",
            subtitle = bills.title?: "",
            dueDate = bills.subtitle?: "",
            status = bills.time?: "",
            subtitleSuffix = bills.subtitleSuffix?: "",
            total = bills.total
        )
    }
}
