/*
 * Maps Card.Type to and from its key string for Gson, and PHYSICAL and VIRTUAL are the only values
 * accepted.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader as JsonReader2
import com.google.gson.stream.JsonWriter
import java.io.IOException

class CardTypeTypeAdapter : TypeAdapter<Card.Type>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Card.Type?) {
        // Null input throws JsonParseException instead of writing JSON null.
        value?.key?.let {
            out.value(it)
        } ?: throw JsonParseException("Card.Type must not be null!")
    }

    @Throws(IOException::class)
    override fun read(_in: JsonReader2): Card.Type {
        // Null, absent or unrecognised input throws JsonParseException. There is no fallback
        // constant, so the caller's whole parse fails.
        if (!_in.hasNext() || _in.peek() == JsonToken.NULL) throw JsonParseException("CardStatus must not be null!")
        return when (val nextString = _in.nextString()) {
            Card.Type.PHYSICAL.key -> Card.Type.PHYSICAL
            Card.Type.VIRTUAL.key -> Card.Type.VIRTUAL
            else -> throw JsonParseException("Unexpected CardType: $nextString")
        }
    }
}
