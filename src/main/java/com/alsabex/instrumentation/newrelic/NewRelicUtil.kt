package com.alsabex.instrumentation.newrelic

import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.newrelic.agent.android.NewRelic

/**
 * The app's New Relic calls: custom events named by a string resource, carrying the screen they
 * come from, any extra attributes, and for timings the duration in milliseconds. Nothing is
 * recorded while the agent has not been started.
 */
object NewRelicUtil {

    private const val EVENT_TYPE = "MobileAppEvent"

    /** The signed-in user's values, as CleverTap has them. */
    val instrumentationData get() = ClevertapUtils.instrumentationData

    val isDisabled: Boolean get() = !NewRelic.isStarted()

    /** The event's name (the resource's text), the screen and the extra values that are set. */
    @JvmStatic
    fun buildAttributes(nameRes: Int, screenName: String?, extra: Map<String, Any?>?): Map<String, Any> {
        val attributes = HashMap<String, Any>()
        ClevertapUtils.context?.let { attributes["name"] = it.getString(nameRes) }
        screenName?.let { attributes["screen"] = it }
        extra?.forEach { (key, value) -> if (value != null) attributes[key] = value }
        return attributes
    }

    @JvmStatic
    fun recordEvent(nameRes: Int, screenName: String?, extra: Map<String, Any?>?) {
        if (isDisabled) return
        val attributes = buildAttributes(nameRes, screenName, extra)
        NewRelic.recordCustomEvent(EVENT_TYPE, attributes["name"] as? String, attributes)
    }

    @JvmStatic
    fun logEvent(nameRes: Int, screenName: String?, extra: Map<String, Any?>?) = recordEvent(nameRes, screenName, extra)

    @JvmStatic
    fun logTiming(screenName: String?, durationMillis: Long, nameRes: Int) =
        recordEvent(nameRes, screenName, mapOf("duration" to durationMillis))

    @JvmStatic
    fun logPageLoad(screenName: String?, durationMillis: Long, nameRes: Int) = logTiming(screenName, durationMillis, nameRes)
}
