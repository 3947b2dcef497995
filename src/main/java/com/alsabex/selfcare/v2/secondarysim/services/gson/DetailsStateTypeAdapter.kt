/*
 * Converts SecondarySimDetails.Status to and from its string key for Gson. Both directions reject
 * null instead of writing or returning JSON null. Reading maps a key back by comparing it with
 * getKey() of four listed statuses, and any other string throws.
 */
package com.alsabex.selfcare.v2.secondarysim.services.gson

import com.alsabex.selfcare.v2.secondarysim.services.model.SecondarySimDetails
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class DetailsStateTypeAdapter : TypeAdapter<SecondarySimDetails.Status>() {

    override fun write(out: JsonWriter, value: SecondarySimDetails.Status?) {
        value?.let {
            // Writing accepts any Status constant, but only the four listed in read() can be
            // parsed back.
            out.value(it.getKey())
        } ?: throw JsonParseException("Secondary Sim Details Status must not be null!")
    }

    override fun read(_in: JsonReader): SecondarySimDetails.Status {
        // A JSON null token is not consumed; the adapter throws while the reader still points at
        // it.
        val keyString = if (_in.hasNext() && _in.peek() != JsonToken.NULL) {
            _in.nextString()
        } else {
            throw JsonParseException("Secondary Sim Details Status must not be null!")
        }

        // For example, DELIVERED's key returns DELIVERED, while a key of any constant not listed
        // here throws.
        return when (keyString) {
            SecondarySimDetails.Status.TERMINATED.getKey() -> SecondarySimDetails.Status.TERMINATED
            SecondarySimDetails.Status.CANCELLED.getKey() -> SecondarySimDetails.Status.CANCELLED
            SecondarySimDetails.Status.DELIVERED.getKey() -> SecondarySimDetails.Status.DELIVERED
            SecondarySimDetails.Status.PENDING_DELIVERY.getKey() -> SecondarySimDetails.Status.PENDING_DELIVERY
            else -> throw JsonParseException("Unexpected Secondary Sim Details Status: $keyString")
        }
    }
}
