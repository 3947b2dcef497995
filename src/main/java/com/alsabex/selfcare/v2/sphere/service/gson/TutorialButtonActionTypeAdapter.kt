/*
 * Converts tutorial button action keys between JSON and TutorialButton.Action for Gson,
 * recognising only the NEXT and QUIT keys. Unrecognised keys and a reader with no value left both
 * give UNKNOWN and record an UnexpectedTypeException with Crashlytics. On write, a null action
 * becomes UNKNOWN's key.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.TutorialButton
import com.google.gson.TypeAdapter

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import com.google.firebase.crashlytics.FirebaseCrashlytics

class TutorialButtonActionTypeAdapter : TypeAdapter<TutorialButton.Action>() {

    class UnexpectedTypeException(msg: String) : Exception(msg)

    override fun write(writer: JsonWriter, value: TutorialButton.Action?) {
        writer.value(value?.key ?: TutorialButton.Action.UNKNOWN.key)
    }

    override fun read(reader: JsonReader): TutorialButton.Action {
        return if (reader.hasNext()) {
            when (val key = reader.nextString()) {
                TutorialButton.Action.NEXT.key -> TutorialButton.Action.NEXT
                TutorialButton.Action.QUIT.key -> TutorialButton.Action.QUIT
                else -> {
                    // The exception is only passed to FirebaseCrashlytics.getInstance().recordException, not thrown, so the caller still
                    // gets UNKNOWN.
                    FirebaseCrashlytics.getInstance().recordException(
                        UnexpectedTypeException("Unexpected action: $key")
                    )
                    TutorialButton.Action.UNKNOWN
                }
            }
        } else {
            // Reached when hasNext() is false, so no token is read. The message differs from the
            // unknown-key case so the two causes stay distinguishable.
            FirebaseCrashlytics.getInstance().recordException(
                UnexpectedTypeException("No TutorialButton action provided")
            )
            return TutorialButton.Action.UNKNOWN
        }
    }

}
