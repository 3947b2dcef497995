/*
 * Maps Card.Status to and from its key string for Gson, through SphereTypeAdapterFactory. Only
 * ACTIVE, LOCKED and DELETED are accepted on read.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader as JsonReader2
import com.google.gson.stream.JsonWriter
import java.io.IOException

class CardStatusTypeAdapter : TypeAdapter<Card.Status>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Card.Status?) {
        // A null status or null key throws JsonParseException rather than writing a JSON null.
        value?.key?.let {
            out.value(it)
        } ?: throw JsonParseException("CardStatus must not be null!")
    }

    @Throws(IOException::class)
    override fun read(_in: JsonReader2): Card.Status {
        if (!_in.hasNext() || _in.peek() == JsonToken.NULL) throw JsonParseException("CardStatus must not be null!")
        // Any string other than the three keys, compared exactly, throws. A status the app does
        // not know therefore makes parsing of the whole enclosing object fail.
        return when (val nextString = _in.nextString()) {
            Card.Status.ACTIVE.key -> Card.Status.ACTIVE
            Card.Status.LOCKED.key -> Card.Status.LOCKED
            Card.Status.DELETED.key -> Card.Status.DELETED
            else -> throw JsonParseException("Unexpected CardStatus: $nextString")
        }
    }
}
