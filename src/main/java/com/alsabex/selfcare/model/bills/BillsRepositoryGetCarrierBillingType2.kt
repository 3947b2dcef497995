/*
 * Wraps carrierBilling in a BillsCarrierBillingItem; the !! relies on
 * BillsRepositoryGetCarrierBillingType1 having filtered out null values.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

object BillsRepositoryGetCarrierBillingType2:
    Function1<BillsTimelineResponse, BillsCarrierBillingItem> {
    override fun invoke(p1: BillsTimelineResponse): BillsCarrierBillingItem {
        return BillsCarrierBillingItem(p1.carrierBilling!!)
    }
}
