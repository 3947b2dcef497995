// The roles the shrinker merged into AnalyticsCallbacks from library internals (Crashlytics'
// build-id JSON parser and two small function adapters). Left out of the build (README); the
// Adjust listener and the golden circle zip stay in AnalyticsCallbacks.kt.
package app.analytics

import android.util.JsonReader
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.repo.network.GoldenCircleDetailsGetResponse
import combinators.BinaryFunction
import functional.TriFunction
import functional.UnaryFunction
import logging.AppLogger
import reportjson.ReportJsonTransform
import reportmodel.BuildIdInfo
import kotlin.Triple

/**
 * One object serving five interfaces: an Adjust tracking listener, a JSON parser for build-id
 * records, and three function adapters whose apply overloads differ only in how many arguments
 * they take.
 */
class AnalyticsCallbacks : OnEventTrackingSucceededListener, TriFunction, ReportJsonTransform.ValueParser, BinaryFunction, UnaryFunction {
    /**
     * Returns its first argument unchanged; the second is dropped.
     */
    override fun apply(value: Any, ignored: Any): Any {
        return value
    }

    /**
     * Returns true for a non-empty string; any argument that is not a String, null included, fails
     * the cast and throws.
     */
    override fun apply(text: Any?): Any {
        return (text as String).length > 0
    }

    /**
     * Reads one JSON object, skipping unknown keys; a key given twice keeps its last value.
     * Example: {"arch":"x","buildId":"y"} throws "Missing required properties: libraryName".
     */
    override fun parse(reader: JsonReader?): Any {
        reader!!.beginObject()
        var arch: String? = null
        var buildId: String? = null
        var libraryName: String? = null
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "arch" -> {
                    arch = reader.nextString()
                    if (arch == null) {
                        throw NullPointerException("Null arch")
                    }
                }
                "buildId" -> {
                    buildId = reader.nextString()
                    if (buildId == null) {
                        throw NullPointerException("Null buildId")
                    }
                }
                "libraryName" -> {
                    libraryName = reader.nextString()
                    if (libraryName == null) {
                        throw NullPointerException("Null libraryName")
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Collects each missing name with a leading space, in the order arch, libraryName,
        // buildId, so a single exception lists all of them.
        var str = ""
        if (arch == null) {
            str += " arch"
        }
        if (libraryName == null) {
            str += " libraryName"
        }
        if (buildId == null) {
            str += " buildId"
        }
        if (!str.isEmpty()) {
            throw IllegalStateException("Missing required properties:".plus(str))
        }
        return BuildIdInfo(arch!!, libraryName!!, buildId!!)
    }

    /**
     * Casts each argument before the Triple is built, so a wrong type throws ClassCastException
     * and nothing is returned.
     */
    override fun apply(t1: Any, t2: Any, t3: Any): Any {
        return Triple(t1 as GoldenCircleDetailsGetResponse, t2 as UserPlanModel, t3 as List<*>)
    }

    /**
     * Logs the success data that Adjust reports for a tracked event.
     */
    override fun onFinishedEventTrackingSucceeded(success: AdjustEventSuccess?) {
        AppLogger.log("Adjust_event", "Event success data: $success")
    }
}
