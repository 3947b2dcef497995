/*
 * Handles the result of a bill payment for PayOutstandingBillsDialog. onSubscribe keeps the
 * subscription in dialog.disposables, and both outcomes set the recycler's scroll listener to
 * dialog.scrollListener. A non-null response.code counts as success: paidFlag is set, a
 * confirmation is shown and the selected bill in the cached billList is marked paid. A null code
 * refreshes the list and shows the server's error or a generic one.
 */
package com.alsabex.selfcare.ui.dialog

import com.alsabex.selfcare.util.DialogHelper
import com.kddi.kdla.jp.R
import payment.PayBillResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * @desc an observer for the response from issuing the pay operation of a bill
 */
class PayOutstandingBillsResponseObserver(
    val dialog: PayOutstandingBillsDialog
) : SingleObserver<PayBillResponse> {

    override fun onError(e: Throwable) {
        PayOutstandingBillsDialog.handleError(dialog, e)
        dialog.mBillHistoryAdapter.notifyDataSetChanged()
        dialog.mRecyclerView.setOnScrollListener(dialog.scrollListener)
    }

    override fun onSubscribe(d: Disposable) {
        dialog.disposables.add(d)
    }

    override fun onSuccess(response: PayBillResponse) {
        dialog.mRecyclerView.setOnScrollListener(dialog.scrollListener)
        // check for success or failure - if not what we expect, just refresh her list
        if (response.code != null) {
            // intended result/flow
            dialog.paidFlag = true
            // Server title and message take priority, and each missing one falls back to its own
            // string resource.
            val title = response.title ?: dialog.getString(R.string.pay_now_confirmation_title)
            val message = response.message ?: dialog.getString(R.string.pay_now_success_message)
            DialogHelper.buildDialog(
                dialog, title, message
            ).show()
            val code = response.code
            // Code -1 skips marking and only refreshes the adapter; any other code, such as 0,
            // marks the selected bill.
            if (code == null || code != -1) {
                val cached = dialog.billList
                // With no cached list, nothing is marked and the adapter is not notified.
                if (cached != null) {
                    // mark item in question
                    for (model in cached) { // find item by selected id
                        if (dialog.selectedBillId == model.getId()) {
                            // mark as paid
                            model.markPaidForOutstandingBillsDialog()
                            // Only the first bill whose id matches selectedBillId is marked.
                            break
                        }
                    }
                    // update the adapter
                    val adapter = dialog.mBillHistoryAdapter
                    adapter.items = cached
                    adapter.notifyDataSetChanged()
                }
            } else {
                dialog.mBillHistoryAdapter.notifyDataSetChanged()
            }
        } else {
            // error flow
            dialog.mBillHistoryAdapter.notifyDataSetChanged()
            val error = response.error
            // Without an error object, a generic unknown-error message is used. showErrorMessage
            // may return null, so show() is called only when a dialog comes back.
            if (error == null) {
                // default we do not know
                DialogHelper.showErrorMessage(
                    dialog, dialog.getString(
                        R.string.dialog_error_message_unknown
                    )
                )?.show()
            } else {
                val errorTitle = error.title ?: dialog.getString(R.string.pay_now_confirmation_title)
                val errorMessage = error.message
                    ?: dialog.getString(R.string.dialog_error_message_unknown)
                DialogHelper.buildDialog(
                    dialog, errorTitle, errorMessage
                ).show()
            }
        }
    }

}
