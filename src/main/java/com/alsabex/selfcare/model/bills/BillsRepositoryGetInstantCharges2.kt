/*
 * Wraps instantCharges in an InstantChargeItem; the !! relies on BillsRepositoryGetInstantCharges1
 * having confirmed it is present.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetInstantCharges2:
    Function1<BillsTimelineResponse, InstantChargeItem> {
    override fun invoke(p1: BillsTimelineResponse): InstantChargeItem {
        return InstantChargeItem(p1.instantCharges!!)
    }
}
