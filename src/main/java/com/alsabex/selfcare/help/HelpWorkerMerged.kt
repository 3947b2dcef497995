// The third task the shrinker merged into HelpWorker: Crashlytics' key/value metadata writer,
// whose pieces (sn.*, UserMetadata's private fields) the library keeps internal. Left out of the
// build (README); HelpWorker.kt keeps the app's two tasks.
package com.alsabex.selfcare.help

import android.util.Log
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import logging.AppLogger
import app.net.ConnectionOpener
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.OutputStreamWriter
import java.io.Serializable
import java.net.URL
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.locks.ReadWriteLock

/** Writes Crashlytics' changed key/value metadata to its session file (payload: the queued writer). */
internal fun writeKeyValueMetadata(payload: Any?): Any? {
    when (0) {
    else ->  {
// 3. ロジック: 変更されたキー/値メタデータをファイルに書き込む
        return   (payload as sn.h_2.a_2).let { callable ->
            callable.b.set(null)
            // The copy and the clearing of the mark both run inside one block synchronized on
            // callable, so no other block locked on callable can run between them.
            val map = callable.run {
                synchronized(callable) {
                    // Nothing is copied or written unless the mark is set; otherwise map is null
                    // and the method returns without touching any file.
                    if (a.isMarked) {
                        a.reference.let { referenceArray ->
                            synchronized(referenceArray) { Collections.unmodifiableMap(HashMap(referenceArray.a)) }
                        }.also {
                            // The mark is cleared but the same reference is kept, so a later call
                            // writes nothing until the mark is set again.
                            a.set(a.reference, false)
                        }
                    } else null
                }
            }
            map?.run {
                val endorsementFileStore = callable.`this$0`.a
                val sessionId = callable.`this$0`.c
                // callable.c picks the file: true writes "internal-keys" and false writes "keys",
                // both for the same session id.
                val file = if (callable.c) endorsementFileStore.a.a(sessionId, "internal-keys") else endorsementFileStore.a.a(
                    sessionId,
                    "keys"
                )
                var openwriter: BufferedWriter? = null


                try {
                    // The JSON text is built before FileOutputStream opens the file, so a failure
                    // here leaves the file unopened.
                    val obj = JSONObjectInstrumentation.toString(JSONObject(map))

                    openwriter = BufferedWriter(
                        OutputStreamWriter(
                            FileOutputStream(file),
                            sn.e.b
                        )
                    )
                    openwriter.write(obj)
                    openwriter.flush()
                } catch (e: Exception) {
                    Log.w("FirebaseCrashlytics", "Error serializing key/value metadata.", e)
                    sn.e.d(file)
                } finally {
                    // This runs after success and failure alike; openwriter is still null if the
                    // failure came before the writer was built.
                    CommonUtils.a(openwriter, "Failed to close key/value metadata file.")
                }
            }
            // The result is null in every case, whether or not anything was written.
            null
        }
    }
}
}
