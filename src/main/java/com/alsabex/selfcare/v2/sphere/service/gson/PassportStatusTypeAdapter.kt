/*
 * Maps Passport.Status to and from its key string for Gson and never throws over bad values. Null,
 * missing and unrecognised input all become UNKNOWN, each with a warning through AppLogger.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonReader as JsonReader2
import com.google.gson.stream.JsonWriter
import java.io.IOException
import logging.AppLogger

class PassportStatusTypeAdapter : TypeAdapter<Passport.Status>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Passport.Status?) {
        // A null status is written as UNKNOWN's key, so a status written as null reads back as
        // UNKNOWN.
        out.value(value?.key ?: Passport.Status.UNKNOWN.key)
    }

    @Throws(IOException::class)
    override fun read(_in: JsonReader2): Passport.Status {
        return if (!_in.hasNext() || _in.peek() == JsonToken.NULL) {
            AppLogger.warn("PassportStatus is null!, returning UNKNOWN")
            // A JSON null must be consumed so the reader moves past it. When hasNext is false
            // there is nothing to consume, and the reader is left where it is.
            if (_in.hasNext()) _in.nextNull()
            Passport.Status.UNKNOWN
        } else {
            // Exact, case-sensitive comparison against the six known keys.
            when (val nextString = _in.nextString()) {
                Passport.Status.ACTIVE.key -> Passport.Status.ACTIVE
                Passport.Status.INACTIVE.key -> Passport.Status.INACTIVE
                Passport.Status.EXPIRED.key -> Passport.Status.EXPIRED
                Passport.Status.TERMINATED.key -> Passport.Status.TERMINATED
                Passport.Status.ACTIVATING.key -> Passport.Status.ACTIVATING
                Passport.Status.PENDING.key -> Passport.Status.PENDING
                else -> {
                    AppLogger.warn("Got PassportStatus: $nextString, returning UNKNOWN")
                    Passport.Status.UNKNOWN
                }
            }
        }
    }
}
