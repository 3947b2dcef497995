/*
 * Maps transaction type keys in JSON to Transaction.Type for Gson. Only the CREDIT, DEBIT and
 * REFUND keys are recognised; any other key, or a reader with nothing left to read, falls back to
 * UNKNOWN and is reported to Crashlytics. On write, the type's key is emitted, and a null type is
 * written as UNKNOWN's key.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.google.gson.TypeAdapter

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import com.google.firebase.crashlytics.FirebaseCrashlytics

class TransactionTypeTypeAdapter : TypeAdapter<Transaction.Type>() {

    class UnexpectedTypeException(msg: String) : Exception(msg)

    override fun write(writer: JsonWriter, value: Transaction.Type?) {
        writer.value(value?.key ?: Transaction.Type.UNKNOWN.key)
    }

    override fun read(reader: JsonReader): Transaction.Type {
        return when {
            reader.hasNext() -> {
                when (val key = reader.nextString()) {
                    Transaction.Type.CREDIT.key -> Transaction.Type.CREDIT
                    Transaction.Type.DEBIT.key -> Transaction.Type.DEBIT
                    Transaction.Type.REFUND.key -> Transaction.Type.REFUND
                    else -> {
                        // The exception is only handed to FirebaseCrashlytics.getInstance().recordException, never thrown, so parsing goes
                        // on with UNKNOWN.
                        FirebaseCrashlytics.getInstance().recordException(
                            UnexpectedTypeException("Unexpected type: $key")
                        )
                        Transaction.Type.UNKNOWN
                    }
                }
            }
            else -> {
                // Reached when hasNext() is false, meaning the enclosing array or object has no
                // more values. Nothing is consumed here, and the message differs from the
                // unknown-key case so the two can be told apart in reports.
                FirebaseCrashlytics.getInstance().recordException(
                    UnexpectedTypeException("No transaction type provided")
                )
                return Transaction.Type.UNKNOWN
            }
        }
    }

}
