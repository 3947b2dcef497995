/*
 * Maps Topup.Status to and from its key string for Gson. On read it never throws over bad data.
 * Instead it reports a missing, null or unknown value to Firebase Crashlytics and returns UNKNOWN.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader as JsonReader2
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TopupStatusTypeAdapter : TypeAdapter<Topup.Status>() {

    /**
     * Only created to be passed to recordException, and never thrown.
     */
    class UnexpectedTypeException(msg: String) : Exception(msg)

    override fun write(out: JsonWriter, value: Topup.Status?) {
        /**
         * A null status writes JSON null, which the read side turns back into UNKNOWN with a
         * report.
         */
        out.value(value?.key)
    }

    override fun read(_in: JsonReader2): Topup.Status {
        return if (!_in.hasNext() || _in.peek() == JsonToken.NULL) {
            // Consumes a JSON null so the reader is left on the next token.
            if (_in.hasNext()) _in.nextNull()
            val exception = UnexpectedTypeException("No Topup status provided")
            FirebaseCrashlytics.getInstance().recordException(exception)
            Topup.Status.UNKNOWN
        } else {
            // Compared exactly, so a value that differs only in case counts as unknown and is
            // reported.
            when (val nextString = _in.nextString()) {
                Topup.Status.COMPLETED.key -> Topup.Status.COMPLETED
                Topup.Status.PENDING.key -> Topup.Status.PENDING
                Topup.Status.FAILED.key -> Topup.Status.FAILED
                else -> {
                    val exception = UnexpectedTypeException("Unexpected topup status: $nextString")
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    Topup.Status.UNKNOWN
                }
            }
        }
    }
}
