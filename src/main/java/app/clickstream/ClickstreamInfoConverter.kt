/*
 * Converts queue entries between ClickstreamInfo and UTF-8 JSON bytes, using a new Gson through
 * GsonInstrumentation on each call.
 */
package app.clickstream

import logging.AppLogger
import app.telemetry.ClickstreamInfo
import com.alsabex.instrumentation.EventQueue
import com.alsabex.instrumentation.FileEventQueue
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

class ClickstreamInfoConverter : EventQueue.Converter {
    override fun serialize(element: Any?, sink: FileEventQueue.Sink) {
        element as ClickstreamInfo?
        sink.write(GsonInstrumentation.toJson(Gson(), element).toByteArray())
    }

    override fun deserialize(source: ByteArray): ClickstreamInfo {
        try {
            // Unparseable bytes are logged and returned as a ClickstreamInfo with a null event,
            // which flushQueue keeps out of payloads.
            return GsonInstrumentation.fromJson(Gson(), String(source), ClickstreamInfoTypeToken().type) as ClickstreamInfo
        } catch (e: Exception) {
            AppLogger.tag("ClickstreamV2").error(e)
            AppLogger.tag("ClickstreamV2").debug("ClickStreamInfoConverter, Exception: %s", String(source))
        }
        return ClickstreamInfo(event = null)
    }
}
