/*
 * Wraps auServicesStatus in a BillsAuServiceItem; the !! relies on
 * BillsRepositoryGetAUServiceType1 having filtered out responses where it is null.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetAUServiceType2:
    Function1<BillsTimelineResponse, BillsAuServiceItem> {
    override fun invoke(p1: BillsTimelineResponse): BillsAuServiceItem {
        return BillsAuServiceItem(p1.auServicesStatus!!)
    }
}
