/*
 * Builds the current-bill footer item from the timeline response, using "" for every missing text,
 * a zero SGD Currency for a missing amount, and the first current bill for the date, id and popup
 * title.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.network.bills.data.BillsTimelineResponse
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import java.math.BigDecimal

object BillsRepositoryGetCurrentBillFooterType2 : Function1<BillsTimelineResponse, CurrentFooterItem> {
    override fun invoke(p1: BillsTimelineResponse): CurrentFooterItem {
        val texts = p1.currentBill
        val footer = texts?.footer
        val header = footer?.header?: ""
        var outstate = texts?.footer?.paymentOptions?.creditCard?.title
        var addCreditCard = texts?.footer?.paymentOptions?.addCreditCard?.title
        val cvs = texts?.footer?.paymentOptions?.cvs?.title
        // When the cvs or credit card option title exists, the credit card title is kept even if
        // null; only when both are null does it fall back to the footer title. Example: cvs
        // present and credit card absent gives null button text.
        if (cvs != null || outstate != null) {
            outstate
        } else {
            outstate = texts?.footer?.title
        }
        // An empty or missing bills list gives null here, so time, billId and lastBalance all
        // become "".
        val bill = p1.currentBill?.bills?.firstOrNull()
        val time = bill?.time?: ""
        val billId = bill?.billId?: ""
        val method = p1.paymentMethod?.title?: ""
        val lastBalance = bill?.title?: ""
        // The fallback amount is zero with currency "SGD" and symbol "S$";
        // BigDecimal.valueOf(0.00) yields 0.0 with scale 1.
        val total = p1.currentBill?.amount?: Currency(
            currency = "SGD",
            data = BigDecimal.valueOf(0.00),
            currencySymbol = "S$"
        )
        val footerText = footer?.footerText ?: ""

        val data = CurrentFooterItem.FooterDataHolder(
            htmlText = header,
            creditCardButtonText = outstate,
            addCreditCardButtonText = addCreditCard,
            billDate = time,
            billId = billId,
            cardId = method,
            popupTitle = lastBalance,
            amount = total,
            footerText = footerText,
            cvsText = cvs
        )

        return CurrentFooterItem(
            footerData = data
        )
    }
}
