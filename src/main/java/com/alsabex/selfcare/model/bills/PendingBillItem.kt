/*
 * Holds one pending bill's display data and reports the pending-bill ordinal as its BillItem id.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.BillsEnum

class PendingBillItem(
    val billId: String,
    val label: String,
    val dueDate: String?,
    val status: String?,
    val description: String?,
    val reference: String,
    val action: Action?
) : BillItem {
    /**
     * The id is an enum ordinal, so reordering BillsEnum changes it.
     */
    override val id: Int
        get() = BillsEnum.PENDING_BILL_ITEM.ordinal
}
