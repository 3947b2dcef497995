package com.alsabex.selfcare.ui.dialog

import android.view.View
import com.alsabex.api.model.account.BillHistoryModel
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * @desc observer for the bill history fetch
 */
class PayOutstandingBillsListObserver(
        val dialog: PayOutstandingBillsDialog
) : SingleObserver<List<BillHistoryModel>> {

    /**
     * The spinner is hidden on failure too. The adapter keeps whatever items it had.
     */
    override fun onError(e: Throwable) {
        dialog.progress.visibility = View.GONE
        PayOutstandingBillsDialog.handleError(dialog, e)
    }

    /**
     * This subscription is kept in dialog.disposables.
     */
    override fun onSubscribe(d: Disposable) {
        dialog.disposables.add(d)
    }

    /**
     * The list is kept in billList so the pay response can mark the bill matching selectedBillId.
     * The adapter gets that same list.
     */
    override fun onSuccess(billHistoryModelList: List<BillHistoryModel>) {
        dialog.progress.visibility = View.GONE

        // store for later access
        dialog.billList = billHistoryModelList
        // send to adapter
        val adapter = dialog.mBillHistoryAdapter
        adapter.items = billHistoryModelList
        adapter.notifyDataSetChanged()
    }

}
