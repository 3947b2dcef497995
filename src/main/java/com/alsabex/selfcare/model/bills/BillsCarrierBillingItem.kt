/*
 * Bill list row that wraps the timeline's CarrierBilling block. Its id is the CARRIER_BILLING_ITEM
 * ordinal, so it moves if BillsEnum is reordered.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse

data class BillsCarrierBillingItem(
    val carrierBillingItem: BillsTimelineResponse.CarrierBilling,
) : BillItem {
    override val id: Int
        get() = BillsEnum.CARRIER_BILLING_ITEM.ordinal
}
