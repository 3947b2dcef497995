// The members the shrinker merged into MixedTaskCallback from library internals (install referrer,
// CleverTap, Firebase Remote Config, event upload and in-app messaging rate limits) that the
// libraries keep internal. Left out of the build (README); the reCAPTCHA failure listener stays in
// MixedTaskCallback.kt.
package com.alsabex.recaptcha

import callbacks.ResultListener
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.clevertap.android.sdk.a_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import io.reactivex.functions.Predicate
import inappmessaging.LimitCounter
import inappmessaging.LimitTracker
import java.util.Date
import limits.LimitSpec
import referrer.ReferrerHandler
import sync.Guard
import com.google.android.gms.tasks.Continuation
import tasks.Task
import uploads.EventUploader

/**
 * Callback that works on two captured values, [first] and [second], in several roles.
 */
@Suppress("UNCHECKED_CAST")
internal class MixedTaskCallback(val first: Any, val second: Any) : ResultListener,
    Guard.CriticalSection,
    Predicate,
    Continuation {

    /**
     * Takes the install referrer's details and records the referrer click time and the
     * install-begin time on the handler's context, then pushes the referrer to analytics; first
     * must be a ReferrerHandler, second the InstallReferrerClient and result a ReferrerDetails, or
     * the casts throw.
     */
    override fun onResult(result: Any?) {
        val handler = first as ReferrerHandler
        val client = second as InstallReferrerClient
        val details = result as ReferrerDetails
        val context = handler.context
        try {
            val installReferrer = details.installReferrer
            val state = context.state
            val config = context.config
            state.referrerClickTime = details.referrerClickTimestampSeconds
            state.installBeginTime = details.installBeginTimestampSeconds
            context.analytics.pushInstallReferrer(installReferrer)
            // The received flag is set only after the times and the analytics push have gone
            // through, so a NullPointerException midway leaves it unset.
            state.referrerDataReceived = true
            config.b()
            a_2.c("Install Referrer data set [Referrer URL-$installReferrer]")
        } catch (e: NullPointerException) {
            // On a NullPointerException from any step above, the client's connection is ended and
            // the flag is cleared, so the referrer counts as not received.
            context.config.b()
            a_2.c("Install referrer client null pointer exception caused by Google Play Install Referrer library - ${e.message}")
            client.endConnection()
            context.state.referrerDataReceived = false
        }
    }

    /**
     * Stores a fetch's outcome under the lock object: last_fetch_status -1 plus the fetch time on
     * success, 2 for a throttled failure, 1 for any other failure; the task itself is returned
     * unchanged for the next step of the chain.
     */
    override fun then(task: Task): Any {
        val handler = first as ConfigFetchHandler
        val fetchTime = second as Date
        if (task.isSuccessful()) {
            val metadata = handler.g
            synchronized(metadata.b) {
                // Only a successful fetch writes last_fetch_time_in_millis, so failed fetches keep
                // the time of the last success.
                metadata.a.edit()
                    .putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime.time)
                    .apply()
            }
        } else {
            val exception = task.getException()
            // A failed task that carries no exception writes nothing, and the stored status stays
            // as it was.
            if (exception != null) {
                if (exception is FirebaseRemoteConfigFetchThrottledException) {
                    val metadata = handler.g
                    synchronized(metadata.b) {
                        metadata.a.edit()
                            .putInt("last_fetch_status", 2)
                            .apply()
                    }
                } else {
                    val metadata = handler.g
                    synchronized(metadata.b) {
                        metadata.a.edit()
                            .putInt("last_fetch_status", 1)
                            .apply()
                    }
                }
            }
        }
        return task
    }

    /**
     * Hands the uploaded events to the uploader's store as successes; the section has no result of
     * its own, so it returns null.
     */
    override fun execute(): Any? {
        val uploader = first as EventUploader
        val events = second as Iterable<*>
        uploader.store.recordSuccess(events)
        return null
    }

    /**
     * Passes a limit counter only while its age is within the spec's time to live: with now 1000,
     * start 400 and a time to live of 600, the age of 600 is not greater, so it passes; at now
     * 1001 the age of 601 exceeds it and it fails.
     */
    override fun test(value: Any?): Boolean {
        val tracker = first as LimitTracker
        val spec = second as LimitSpec
        val counter = value as LimitCounter
        return !(tracker.clock.now() - counter.startTime() > spec.timeToLive())
    }
}
