/*
 * Keeps a bill only when getPrice(price) minus getPrice(paid) is above zero; for example, 120
 * billed and 100 paid passes, while 100 and 100 is dropped.
 */
package com.alsabex.selfcare.ui.dialog

import com.alsabex.api.model.account.BillHistoryModel

internal class OutstandingBillFilter(private val dialog: PayOutstandingBillsDialog) : (BillHistoryModel) -> Boolean {
    override fun invoke(model: BillHistoryModel): Boolean {
        return dialog.getPrice(model.price).plus(-dialog.getPrice(model.paid)) > 0.0
    }
}
