/*
 * Builds the current-bill header item from header text and amount, falling back to "" and to zero
 * SGD when either is missing.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import java.math.BigDecimal

object BillsRepositoryGetCurrentBillHeaderType2:
    Function1<BillsTimelineResponse, CurrentHeaderItem> {
    override fun invoke(p1: BillsTimelineResponse): CurrentHeaderItem {
        val header = p1.currentBill?.header ?: ""
        // Uses the same zero SGD fallback as the footer mapper, so header and footer show matching
        // amounts when amount is null.
        return CurrentHeaderItem(
            headerText = header,
            currency = p1.currentBill?.amount?: Currency(
                currency = "SGD",
                data = BigDecimal.valueOf(0.00),
                currencySymbol = "S$"
            )
        )
    }
}
