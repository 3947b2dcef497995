/*
 * Maps SphereOrder.Status to and from its key string for Gson. It is strict about null or missing
 * input but lenient about unknown strings. Unknown strings are reported to Firebase Crashlytics
 * and become UNKNOWN, so the rest of the order still parses.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader as JsonReader2
import com.google.gson.stream.JsonWriter
import java.io.IOException
import com.google.firebase.crashlytics.FirebaseCrashlytics

class OrderStatusTypeAdapter : TypeAdapter<SphereOrder.Status>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: SphereOrder.Status?) {
        // A null status is written as JSON null, because JsonWriter.value with a null string emits
        // null. The read side then rejects that null.
        out.value(value?.key)
    }

    @Throws(IOException::class)
    override fun read(_in: JsonReader2): SphereOrder.Status {
        if (!_in.hasNext() || _in.peek() == JsonToken.NULL) {
            throw JsonParseException("OrderStatus must not be null!")
        }
        return when (val nextString = _in.nextString()) {
            SphereOrder.Status.SUCCESS.key -> SphereOrder.Status.SUCCESS
            SphereOrder.Status.PENDING.key -> SphereOrder.Status.PENDING
            SphereOrder.Status.FAILED.key -> SphereOrder.Status.FAILED
            else -> {
                // Borrows the exception class nested in TransactionStatusTypeAdapter for the
                // report. The report is only a side effect, and parsing continues.
                FirebaseCrashlytics.getInstance().recordException(TransactionStatusTypeAdapter.UnexpectedStatusException("Unexpected OrderStatus: $nextString"))
                SphereOrder.Status.UNKNOWN
            }
        }
    }
}
