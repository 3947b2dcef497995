/*
 * Declares the single write operation for saving a payment transaction id.
 */
package com.alsabex.selfcare.data.local.application

interface TransactionIdStore {
    fun setTransactionId(transactionId: String)
}
