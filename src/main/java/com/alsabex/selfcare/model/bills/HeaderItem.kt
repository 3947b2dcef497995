/*
 * List row holding only a header title, identified by HEADER_ITEM's ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.selfcare.menu.BillsEnum

class HeaderItem(
    val headerTitle: String,
) : BillItem {
    override val id: Int
        get() = BillsEnum.HEADER_ITEM.ordinal
}
