/*
 * List header row pairing a Currency amount with its header text, identified by
 * CURRENT_HEADER_ITEM's ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum
import com.alsabex.selfcare.v2.sphere.service.model.Currency

class CurrentHeaderItem(
    val currency: Currency,
    val headerText: String,
) : BillItem {
    override val id: Int
        get() = BillsEnum.CURRENT_HEADER_ITEM.ordinal
}
