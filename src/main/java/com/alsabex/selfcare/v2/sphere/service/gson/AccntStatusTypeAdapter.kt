/*
 * Converts Dashboard.Status to and from a JSON string through each constant's key, and
 * SphereTypeAdapterFactory hands it to Gson whenever that type appears. Unlike the topup,
 * transaction and passport adapters, it has no fallback value. A null value on write, or a null,
 * missing or unknown string on read, throws JsonParseException and aborts the enclosing parse.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader as JsonReader2
import com.google.gson.stream.JsonWriter
import java.io.IOException

class AccntStatusTypeAdapter : TypeAdapter<Dashboard.Status>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Dashboard.Status?) {
        // Writes the key as a JSON string, and a null status or a null key throws instead of
        // writing JSON null.
        value?.key?.let {
            out.value(it)
        } ?: throw JsonParseException("CardStatus must not be null!")
    }

    @Throws(IOException::class)
    override fun read(_in: JsonReader2): Dashboard.Status {
        // hasNext is false at the end of an enclosing object or array. So both an absent value and
        // a JSON null are rejected here, before nextString is reached.
        if (!_in.hasNext() || _in.peek() == JsonToken.NULL) throw JsonParseException("AccountStatus must not be null!")
        // The raw string is matched exactly and case-sensitively against each key, so any other
        // spelling falls through to the else branch and throws.
        return when (val nextString = _in.nextString()) {
            Dashboard.Status.UNAVAILABLE.key -> Dashboard.Status.UNAVAILABLE
            Dashboard.Status.CREATING.key -> Dashboard.Status.CREATING
            Dashboard.Status.FULFILLMENT_PENDING.key -> Dashboard.Status.FULFILLMENT_PENDING
            Dashboard.Status.FULFILLMENT_STARTED.key -> Dashboard.Status.FULFILLMENT_STARTED
            Dashboard.Status.FULFILLMENT_COMPLETED.key -> Dashboard.Status.FULFILLMENT_COMPLETED
            Dashboard.Status.FULFILLMENT_FAILED.key -> Dashboard.Status.FULFILLMENT_FAILED
            Dashboard.Status.DELETED.key -> Dashboard.Status.DELETED
            else -> throw JsonParseException("Unexpected AccountStatus: $nextString")
        }
    }
}
