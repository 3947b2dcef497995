// The members the shrinker merged into RecaptchaBridgeCallback from Firebase Messaging and Firebase
// Sessions internals that the libraries keep internal. Left out of the build (README); the app's
// failure listener stays in RecaptchaBridgeCallback.kt.
package com.alsabex.recaptcha

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.i0_2
import com.google.firebase.sessions.SessionEvents
import java.io.IOException
import java.io.StringWriter
import tasks.SuccessListener
import transport.Transformer

/**
 * Logs failures of Recaptcha related tasks; also serves as a success listener and a transformer
 * for the object it is created with.
 */
internal class RecaptchaBridgeCallback(private val bridge: Any) : SuccessListener, Transformer {

    override fun apply(value: Any?): Any {
        val writer = StringWriter()
        try {
            // An IOException stops the encoding, but whatever text was written before it still
            // becomes the result.
            SessionEvents.SESSION_EVENT_ENCODER.encode(writer, value)
        } catch (e: IOException) {
            // whatever was written before the failure is used
        }
        val text = writer.toString()
        return text.toByteArray(Charsets.UTF_8)
    }

    override fun onSuccess(result: Any?) {
        val messaging = bridge as FirebaseMessaging
        val subscriber = result as i0_2
        val autoInit = messaging.g
        val autoInitEnabled = synchronized(autoInit) {
            autoInit.a()
            autoInit.c ?: autoInit.`this$0`.a.f()
        }
        if (autoInitEnabled && subscriber.h.a() != null) {
            // The scheduled flag is read under the subscriber's own lock, and e(0L) is called only
            // when it is false.
            val syncScheduled = synchronized(subscriber) { subscriber.g }
            if (!syncScheduled) {
                subscriber.e(0L)
            }
        }
    }
}
