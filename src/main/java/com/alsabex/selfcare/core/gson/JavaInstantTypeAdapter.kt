/*
 * Gson adapter that reads an Instant from either epoch seconds or an ISO-8601 string, and always
 * writes epoch seconds.
 */
package com.alsabex.selfcare.core.gson

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.Instant

class JavaInstantTypeAdapter : TypeAdapter<Instant>() {

    override fun read(_in: JsonReader): Instant {
        if (!_in.hasNext()) {
            throw JsonParseException("Date must not be null!")
        } else {
            // A numeric token such as 90 means 90 seconds after the epoch; every other token is
            // read as text.
            return if (_in.peek() != JsonToken.NUMBER) {
                val date = try {
                    _in.nextString()
                } catch (e: Exception) {
                    null
                }
                try {
                    // Unparsable text, or a null left by a failed nextString, surfaces as
                    // JsonParseException.
                    return Instant.parse(date)
                } catch (e: Exception) {
                    throw JsonParseException("Invalid date: $date")
                }
            } else {
                Instant.ofEpochSecond(_in.nextLong())
            }
        }
    }

    override fun write(out: JsonWriter, value: Instant?) {
        if (value == null) {
            throw JsonSyntaxException("Date must not be null!")
        }
        // Only whole seconds are written, so a write-then-read round trip drops any fraction of a
        // second.
        out.value(value.epochSecond)
    }
}
