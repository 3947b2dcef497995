/*
 * Sends custom events and a user id to a Conviva tracker. init switches the enabled check on,
 * schedules a bootstrap task on the background executor, creates the tracker and then applies the
 * user id. trackEvent and setUserId return at once until init has run, and do nothing while
 * tracker is null. Events go out as background commands carrying their properties as a JSON
 * string. setUserId writes the id both into the manager's subject config and into the screen
 * tracker's custom data.
 */
package com.alsabex.instrumentation.conviva

import android.app.Application
import analytics2.TrackerCommandTask
import analytics2.TrackerComponent
import analytics2.TrackerHolder
import analytics2.TrackerManager
import com.conviva.apptracker.configuration.Configuration
import com.conviva.apptracker.configuration.NetworkConfiguration
import com.conviva.apptracker.configuration.TrackerConfiguration
import com.conviva.apptracker.network.HttpMethod
import logging.AppLogger
import org.json.JSONObject
import remoteconfig.RemoteConfigManager
import remoteconfig.ConfigBootstrapTask
import tracker.emitter.BackgroundExecutor

object ConvivaUtils {

    /**
     * This is a function, not a flag, and it starts out returning false, so calls made before init
     * are ignored.
     */
    var enabled: () -> Boolean = { false }

    /**
     * Only init assigns this; while it is null, trackEvent and setUserId skip their work.
     */
    private var tracker: TrackerComponent? = null

    fun init(
        application: Application,
        convivaKey: String,
        userId: String?
    ) {
        AppLogger.tag("ConvivaUtils").log("init")
        enabled = { true }

        val context = application.applicationContext

        val trackerKey = RemoteConfigManager.DEFAULT_TRACKER_KEY

        // The same array goes to the bootstrap task and to getOrCreateTracker; the network entry
        // posts to the gateway under the path "<convivaKey>/ctp".
        val configs = arrayOf<Configuration>(
            TrackerConfiguration("Demo-Android"),
            NetworkConfiguration("https://appgw.conviva.com", HttpMethod.POST)
                .apply { customPostPath = "$convivaKey/ctp" }
        )

        // A failure while scheduling the bootstrap is only printed, so init still goes on to
        // create the tracker.
        try {
            BackgroundExecutor.execute(
                "createDefaultTracker", false, ConfigBootstrapTask(
                    context, convivaKey, configs
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The first NetworkConfiguration in configs is used; a fresh one with the same URL and
        // path is built only if the array holds none.
        val networkConfig =
            configs.firstOrNull { it is NetworkConfiguration } as? NetworkConfiguration
                ?: NetworkConfiguration("https://appgw.conviva.com", HttpMethod.POST).apply { customPostPath = "$convivaKey/ctp" }
        tracker = RemoteConfigManager.getOrCreateTracker(
            context, "CAT", convivaKey, "Demo-Android", networkConfig, *configs
        )
        // This runs after tracker is assigned, so the id is applied to the new tracker.
        setUserId(userId)
    }

    fun trackEvent(name: String?, properties: Map<*, *>?) {

        if (!enabled()) return

        AppLogger.tag("ConvivaUtils").log("Evt: $name Prop: $properties")

        tracker?.also { trackerComponent ->
            val data = JSONObject(properties ?: emptyMap<String, Any>()).toString()

            BackgroundExecutor.execute(
                "trackCustomEvent", false, TrackerCommandTask(
                    0,
                    trackerComponent, name, data
                )
            )
        }

    }

    fun setUserId(userId: String?) {

        if (!enabled()) return

        AppLogger.tag("ConvivaUtils").log("User id: $userId")

        tracker
            ?.let { trackerComponent ->

                var screenTrackerHolder: TrackerHolder? = null

                run {
                    val trackerManager = trackerComponent.a as TrackerManager
                    // The holder is created lazily and stored on the manager, so later calls reuse
                    // the same one.
                    if (trackerManager.screenHolder == null) { // Create the holder on first use
                        trackerManager.screenHolder = TrackerHolder(trackerManager)
                    }
                    screenTrackerHolder = trackerManager.screenHolder
                }
                screenTrackerHolder
            }
            ?.also { trackerHolder ->

                val uiUniqueId =
                    if (userId.isNullOrEmpty()) {
                        "Guest" // TODO Hardcoded
                    } else {
                        userId
                    }

                run {
                    val trackerManager = trackerHolder.a as TrackerManager
                    // The update flag is set together with the id, and the same id is also stored
                    // in the screen tracker's custom data under "uid".
                    trackerManager.subjectConfigUpdate.userId = uiUniqueId
                    trackerManager.subjectConfigUpdate.userIdUpdated = true
                }

                val screenTracker = trackerHolder.tracker
                val customUID: MutableMap<String, Any> = screenTracker.customData
                customUID["uid"] = uiUniqueId
            }


    }
}
