/*
 * Holds everything one footer row shows as a single FooterDataHolder, and reports
 * CURRENT_FOOTER_ITEM's ordinal as its id.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.v2.sphere.service.model.Currency

/**
 * the footer for the current bill
 */
class CurrentFooterItem(val footerData: FooterDataHolder) : BillItem {
    /**
     * The two button texts and cvsText are the only nullable fields. Being a data class, the
     * holder compares by value, while CurrentFooterItem itself compares by identity.
     */
    data class FooterDataHolder(
        val htmlText: String,
        val creditCardButtonText: String?,
        val addCreditCardButtonText: String?,
        val billDate: String,
        val billId: String,
        val cardId: String,
        val popupTitle: String,
        val amount: Currency,
        val footerText: String,
        val cvsText: String?,
    )

    override val id: Int
        get() = BillsEnum.CURRENT_FOOTER_ITEM.ordinal
}
