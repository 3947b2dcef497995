/*
 * Bill list row that wraps one timeline PaymentMethod. It is also Serializable, so it can travel
 * through Java serialization, and its id is PAYMENT_ITEM's ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import java.io.Serializable

data class BillsPaymentItem(
    val paymentType: BillsTimelineResponse.PaymentMethod,
) : BillItem, Serializable {
    override val id: Int
        get() = BillsEnum.PAYMENT_ITEM.ordinal
}
