package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import app.viewmodel.BaseActionViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import jalvanix.TransactionTracker

/** State of the transaction detail screen: the transaction that the list handed over, shown as it is. */
class SphereTransactionDetailViewModel(
    val transactionTracker: TransactionTracker
) : BaseActionViewModel<Transaction, Transaction>() {

    override fun execute(action: Transaction) {
        postData(action)
    }
}
