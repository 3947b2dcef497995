/*
 * Lists the poll types that can arrive in JSON, each with the string it is written as. Its Gson
 * adapter maps that string back to a constant. Unknown strings fall back to UNSUPPORTED and are
 * reported to Crashlytics.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader as JsonReader2
import com.google.gson.stream.JsonWriter
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Set of all supported poll types
 */
enum class PollType(
    val type: String
) {
    GRID("grid"),
    HYPE("hype"),
    MARKETING("marketing"),
    UNSUPPORTED("unsupported");

    /**
     * Gson adapter that maps unknown or missing values to [UNSUPPORTED]
     */
    class Adapter : TypeAdapter<PollType>() {

        override fun write(out: JsonWriter, value: PollType?) {
            // A null value is written as UNSUPPORTED's string, so the output is a string and not
            // JSON null.
            out.value(value?.type ?: PollType.UNSUPPORTED.type)
        }

        override fun read(_in: JsonReader2): PollType {
            // When the enclosing array or object has no further element, UNSUPPORTED is returned
            // without reading.
            return if (_in.hasNext()) {
                when (val stringValue = _in.nextString()) {
                    PollType.GRID.type -> GRID
                    PollType.HYPE.type -> HYPE
                    PollType.MARKETING.type -> MARKETING
                    else -> {
                        // An unknown value such as "quiz" is recorded as a non-fatal exception
                        // rather than thrown.
                        FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Unsupported poll type: $stringValue"))
                        UNSUPPORTED
                    }
                }
            } else {
                UNSUPPORTED
            }
        }

    }
}
