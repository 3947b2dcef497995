/*
 * Backs TransactionIdStore with the "payment_pref" preferences store.
 */
package com.alsabex.selfcare.data.local.application

import android.content.Context
import app.prefs.SharedPrefsStore

class PaymentPreferences(context: Context) :
    SharedPrefsStore(context, PREFS_NAME, false), TransactionIdStore {

    override fun setTransactionId(transactionId: String) {
        // Overwrites any earlier id under the "txn_id" key, so only the latest transaction is
        // kept.
        commitString(PARAM_TRANSACTION_ID, transactionId, false)
    }

    companion object {

        private const val PREFS_NAME = "payment_pref"
        private const val PARAM_TRANSACTION_ID = "txn_id"
    }
}
