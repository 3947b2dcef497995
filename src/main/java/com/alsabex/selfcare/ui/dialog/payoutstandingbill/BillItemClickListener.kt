/*
 * Handles a tap on a bill row by marking that bill as selected in the dialog's view model and
 * posting its remaining due amount, formatted with currency marks, for display.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import android.view.View
import android.widget.AdapterView
import com.alsabex.api.model.account.BillHistoryModel
import com.alsabex.api.model.account.PriceModel
import com.alsabex.selfcare.util.UsageFormatter

class BillItemClickListener(
    val fragment: OutstandingBillDialogFragment,
    val list: List<BillHistoryModel>
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The fragment's viewModel must be a PayOutstandingBillViewModel or this cast throws, and
        // position must index into list.
        val viewModel = fragment.viewModel as PayOutstandingBillViewModel
        val selectedHistory = list[position]
        viewModel.selectedBill.value = selectedHistory
        // Due is price minus paid, with a missing value counted as 0.0, so price 50.0 and paid
        // 20.0 give 30.0.
        val dueAmount = (selectedHistory.price?.value ?: 0.0) - (selectedHistory.paid?.value ?: 0.0)
        // Currency marks come from the paid amount and fall back to "$" and "SGD" when it has
        // none.
        val prefix = selectedHistory.paid?.prefix ?: "$"
        val postfix = selectedHistory.paid?.postfix ?: "SGD"
        val myPrice = PriceModel(
            dueAmount,
            selectedHistory.price?.discount ?: 0.0,
            prefix,
            postfix
        )
        // A zero amount is shown when nothing is due.
        if (dueAmount > 0) {
            val formattedAmount = UsageFormatter.formatSignedPrice(myPrice, false)
            viewModel.formattedAmount.postValue(formattedAmount)
        } else {
            // A bill with price 20.0 and paid 25.0 gives -5.0 and is shown as 0.0 instead.
            val zeroPrice = PriceModel(0.0, selectedHistory.price?.discount ?: 0.0, prefix, postfix)
            viewModel.formattedAmount.postValue(UsageFormatter.formatSignedPrice(zeroPrice, false))
        }
    }
}
