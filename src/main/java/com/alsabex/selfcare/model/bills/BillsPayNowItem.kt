/*
 * Bill list row for paying now. It holds an optional action, title, message and amount, a credit
 * cap flag and a required positive button text. Its id is PAY_NOW_ITEM's ordinal.
 */
package com.alsabex.selfcare.model.bills

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.BillsEnum

data class BillsPayNowItem(
    val action: Action?,
    val title: String?,
    val message: String?,
    val amount: String?,
    val isCreditCapBill: Boolean,
    val positiveButtonText: String
) : BillItem {
    override val id: Int
        get() = BillsEnum.PAY_NOW_ITEM.ordinal
}
