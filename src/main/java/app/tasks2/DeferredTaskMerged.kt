// The branches the shrinker merged into DeferredTask from library internals (Snowplow's background
// executor, Firebase in-app messaging's headless A/B experiments, Firebase Performance's preferences).
// Left out of the build (README); the settings deep link
// and the profile branches stay in DeferredTask.kt.
package app.tasks2

import abtesting.ExperimentInfo
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.deeplink.DeeplinkRouter
import app.deeplink.SettingsDestination
import app.user.UserPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.DispatchRunnable
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.google.firebase.abt.AbtException
import device.NetworkUtils
import experiments.ExperimentData
import headless.HeadlessExperimentHandler
import logging.AppLogger
import perf.PerfPreferencesCache
import tracker.emitter.BackgroundExecutor
import java.util.Date

/**
 * Runs one of three jobs chosen by kind. The payload and extra are cast to that job's types, so a
 * payload of the wrong type throws ClassCastException when the job runs.
 */
class DeferredTask(val payload: Any?, val kind: Int, val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 3 runs the payload command and hands any Throwable it throws to the extra error
            // handler. With no handler the throwable is dropped, and a null command does nothing.
            3 -> {
                val command = payload as Runnable?
                val context = extra as BackgroundExecutor.ErrorHandler?
                if (command != null) {
                    try {
                        command.run()
                    } catch (e: Throwable) {
                        context?.onError(e)
                    }
                }
            }
            // Kind 4 marks an experiment as active. It builds an ExperimentInfo from the event's
            // fields, checks that analytics is available, validates the info's map, then adds a
            // rebuilt copy to the active experiments.
            4 -> {
                val h = payload as HeadlessExperimentHandler
                val event = extra as ExperimentData
                try {
                    event.toString()
                    val headless = h.abTesting
                    val experimentId = event.experimentId()
                    val variantId = event.variantId()
                    val triggerEvent = event.triggerEvent()
                    val creationTimestamp = event.creationTimestamp()
                    // The event's creation timestamp is read as epoch milliseconds.
                    val date = Date(creationTimestamp)
                    val triggerTimeoutMillis = event.triggerTimeoutMillis()
                    val timeToLiveMillis = event.timeToLiveMillis()
                    val experimentInfo = ExperimentInfo(
                        experimentId,
                        variantId,
                        triggerEvent,
                        date,
                        triggerTimeoutMillis,
                        timeToLiveMillis
                    )
                    // If this check, the validation or the add throws an AbtException, the catch
                    // below logs it and the job stops, so no experiment is added.
                    headless.checkAnalyticsAvailable()
                    ExperimentInfo.validate(experimentInfo.toMap())
                    val activeExperiments = ArrayList<ExperimentInfo>()
                    val info = experimentInfo.toMap()
                    // The copy that is added is rebuilt from this map, so it carries no trigger
                    // event.
                    info.remove("triggerEvent")
                    activeExperiments.add(ExperimentInfo.fromMap(info))
                    headless.addExperiments(activeExperiments)
                } catch (e: AbtException) {
                    Log.e(
                        "FIAM.Headless",
                        "Unable to set experiment as active with ABT, missing analytics?\n" + e.message
                    )
                }
            }
            else -> {
                // Every other kind fills the cache's shared preferences only when the cache has
                // none and a context is given. Otherwise the existing preferences are kept.
                val h = payload as PerfPreferencesCache
                val context = extra as Context?
                val fs = h.sharedPreferences
                if (fs == null && context != null) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    h.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
        }
    }
}
