/*
 * Gson adapter that reads a GradientDrawable from a JSON object holding a "colors" string array
 * and an optional "orientation". read() fills a fresh drawable field by field in one pass. It
 * returns null instead of throwing on bad input, so callers must handle a missing gradient.
 */
package com.alsabex.selfcare.core.gson

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import logging.AppLogger

class GradientDrawableTypeAdapter : TypeAdapter<GradientDrawable>() {

    override fun write(out: JsonWriter, value: GradientDrawable?) {
        // Reading only: serialising a GradientDrawable through this adapter always throws.
        throw UnsupportedOperationException("Cannot write to json")
    }

    override fun read(_in: JsonReader): GradientDrawable? {

        return try {

            val gradientDrawable = GradientDrawable()

            _in.beginObject()

            while (_in.hasNext()) {
                val name = _in.nextName()
                when (name) {
                    "colors" -> {
                        _in.beginArray()

                        // An unparsable colour makes the whole gradient invalid
                        val colors = mutableListOf<Int>().apply {
                            while (_in.hasNext()) {
                                try {
                                    // Each entry goes through Color.parseColor, so it must be a
                                    // colour string such as "#FF0000"; two such entries give a
                                    // two-element IntArray.
                                    add(Color.parseColor(_in.nextString()))
                                } catch (e: IllegalArgumentException) {
                                    // This returns from read() itself, not only from the apply
                                    // block, once the rest of the object has been consumed.
                                    while (_in.hasNext()) _in.skipValue()
                                    _in.endArray()
                                    // Skips the object's remaining fields so that endObject()
                                    // succeeds and an enclosing document can keep parsing past
                                    // this gradient.
                                    while (_in.hasNext()) {
                                        _in.nextName()
                                        _in.skipValue()
                                    }
                                    _in.endObject()
                                    return null
                                }
                            }
                        }.toIntArray()

                        gradientDrawable.apply { setColors(colors) }

                        _in.endArray()
                    }
                    "orientation" -> {
                        val orientation = _in.nextString()

                        // Only the exact string "horizontal" has an effect; any other value keeps
                        // the default top-to-bottom orientation.
                        if (orientation == "horizontal") {
                            gradientDrawable.apply { setOrientation(GradientDrawable.Orientation.LEFT_RIGHT) }
                        }
                    }
                    else -> {
                        _in.skipValue()
                    }
                }
            }

            _in.endObject()

            gradientDrawable

        } catch (e: Exception) {
            // Any other failure, such as a non-object token or a "colors" value that is not an
            // array, is logged and turned into null.
            AppLogger.error("Unable to parse gradient, caused by: ${e.message}")
            null
        }
    }
}
