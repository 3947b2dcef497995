/*
 * Maps Transaction.Status to and from its key string for Gson, with PENDING as the fallback in
 * both directions. Missing, null and unknown values are reported to Firebase Crashlytics and read
 * as PENDING, so bad data never aborts the parse. OrderStatusTypeAdapter also uses its nested
 * exception class.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader as JsonReader2
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TransactionStatusTypeAdapter : TypeAdapter<Transaction.Status>() {

    /**
     * Only passed to recordException, here and in OrderStatusTypeAdapter, and never thrown.
     */
    class UnexpectedStatusException(msg: String) : Exception(msg)

    override fun write(out: JsonWriter, value: Transaction.Status?) {
        /**
         * A null status is written as PENDING's key, which matches the fallback used on read.
         */
        val status = value?.key ?: Transaction.Status.PENDING.key
        out.value(status)
    }

    override fun read(_in: JsonReader2): Transaction.Status {
        return if (!_in.hasNext() || _in.peek() == JsonToken.NULL) {
            // Consumes a JSON null so the reader moves on to the next token.
            if (_in.hasNext()) _in.nextNull()
            val exception = UnexpectedStatusException("No transaction status provided")
            FirebaseCrashlytics.getInstance().recordException(exception)
            Transaction.Status.PENDING
        } else {
            // Input is lowercased before matching, so for example "Failed" is compared as
            // "failed".
            when (val nextString = _in.nextString().lowercase()) {
                Transaction.Status.SUCCESS.key -> Transaction.Status.SUCCESS
                Transaction.Status.PENDING.key -> Transaction.Status.PENDING
                Transaction.Status.FAILED.key -> Transaction.Status.FAILED
                Transaction.Status.REFUNDED.key -> Transaction.Status.REFUNDED
                else -> {
                    val exception = UnexpectedStatusException("Unexpected status: $nextString")
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    // Unknown statuses are read as still pending rather than failing the parse.
                    Transaction.Status.PENDING
                }
            }
        }
    }
}
