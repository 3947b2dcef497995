// The branches the shrinker merged into LoginBackgroundTask from Firebase Crashlytics' user
// metadata writer and the heartbeat tracker. Left out of the build (README); the guest sign-up
// branch stays in LoginBackgroundTask.kt.
package com.alsabex.selfcare.v2.login

import android.util.Log
import com.alsabex.modules.login.api.model.common.DeviceMeta
import com.google.firebase.crashlytics.internal.common.CommonUtils
import crashmetadata.MetadataFileStore
import crashmetadata.UserMetadata
import crashmetadata.UserMetadataSerializer
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.Callable
import io.reactivex.Observable

// Runs one of several small background jobs, selected by kind.
class LoginBackgroundTask(val kind: Int, val payload: Any) : Callable<Any?> {
    /**
     * kind chooses both the job and the class that payload must be; a payload of the wrong class
     * makes the cast throw ClassCastException. Kinds 0 and 1 are handled explicitly, and any other
     * value takes the last branch.
     */
    override fun call(): Any? {
        return when (kind) {
            // Returns an Observable that emits one DeviceMeta built from the view model's device
            // info, with its refresh token as the device id.
            0 -> {
                val viewModel = payload as LoginFlowViewModel
                val token = viewModel.deviceInfo
                val deviceName = token.deviceName
                val deviceId = token.getRefreshToken()
                Observable.just(DeviceMeta(deviceId = deviceId, deviceName = deviceName))
            }
            1 -> {
                val metadata = payload as UserMetadata
                var uid: String? = null
                var wasMarked = false
                // Reading and clearing the mark under the lock lets only one caller handle a given
                // change; the file write itself happens outside the lock.
                synchronized(metadata.userId) {
                    if (metadata.userId.isMarked) {
                        uid = metadata.userId.reference
                        // The mark is cleared before the write, so a failed write is not retried
                        // by a later run unless the id is marked again.
                        metadata.userId.set(uid, false)
                        wasMarked = true
                    }
                }
                if (wasMarked) {
                    val store = metadata.metadataStore
                    val sessionId = metadata.sessionId
                    val file = store.fileStore.getSessionFile(sessionId, "user-data")
                    var writer: BufferedWriter? = null
                    try {
                        val serialized = UserMetadataSerializer(uid).toString()
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataFileStore.CHARSET))
                        writer.write(serialized)
                        writer.flush()
                    } catch (ex: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", ex)
                    } finally {
                        CommonUtils.closeOrLog(writer, "Failed to close user metadata file.")
                    }
                }
                null
            }
            else -> {
                val tracker = payload as com.google.firebase.heartbeatinfo.a_2
                synchronized(tracker) {
                    tracker.a.get().h(System.currentTimeMillis(), tracker.c.get().a())
                    null
                }
            }
        }
    }
}
