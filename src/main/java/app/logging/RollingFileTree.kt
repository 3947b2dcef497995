/*
 * Writes AppLogger entries to rolling files as JSON lines, which LogEntry builds, through the
 * given Logger. Each call filters by priority and tag and maps the priority to a java.util.logging
 * Level. It then logs one entry for the message and, when a throwable is given, a second entry
 * holding its stack trace.
 */
package app.logging

import android.util.Log
import logging.AppLogger
import app.logging3.LogEntry
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

class RollingFileTree(
    private val logger: Logger,
    handler: FileHandler,
    private val fileName: String,
    private val fileLimit: Int,
) : AppLogger.Tree() {

    override fun log(tag: String?, priority: Int, message: String, t: Throwable?) {

        // Priority 15 marks network entries whose message is a JSON payload
        val loggingLevel = when (priority) {
            15 -> Level.INFO
            Log.ERROR -> Level.SEVERE
            Log.VERBOSE -> Level.FINEST
            else -> Level.FINEST
        }

        // Entries below WARN are dropped unless their tag contains "Watchman-". For example, DEBUG
        // with tag "Watchman-Sync" is kept, while DEBUG with tag "Main" or with no tag is dropped.
        // WARN, ERROR and priority 15 pass whatever the tag.
        var isInvalidLog = priority < Log.WARN && tag != null

        if (isInvalidLog && tag != null) {
            tag.contains("Watchman-")?.not()?.let { isInvalidTag ->
                isInvalidLog = isInvalidTag
            }
        } else {
            isInvalidLog = priority < Log.WARN
        }

        if (isInvalidLog) {
            return
        }

        // A JSON object message is nested under "network"; any other message is stored there as
        // a string.
        if (priority == 15) {
            val logObject = LogEntry.buildLogEntry(priority)
            // A message that is not valid JSON gives null here instead of throwing.
            val jsonMessage = try { JsonParser.parseString(message) } catch (e: JsonParseException) { null }
            if (jsonMessage != null && jsonMessage.isJsonObject) {
                logObject.add("network", jsonMessage.asJsonObject)
            } else {
                logObject.addProperty("network", message)
            }
            logger.log(loggingLevel, logObject.toString() + "\n")
        } else {
            val logObject = LogEntry.buildLogEntry(priority)
            val messageTag = when {
                // A null or blank tag is stored under the key Unknown.
                tag.isNullOrBlank() -> "Unknown"
                else -> tag
            }
            logObject.addProperty(messageTag, message)
            logger.log(loggingLevel, logObject.toString() + "\n")
        }


        // Besides the file entry, printStackTrace also writes the trace to standard error.
        t?.apply {
            val logObject = LogEntry.buildLogEntry(priority)
            printStackTrace()
            logObject.addProperty("exception", stackTraceToString())
            logger.log(loggingLevel, logObject.toString() + "\n")
        }
    }

    /** The paths of the log files, the newest (generation 0) first, as FileHandler numbers them. */
    fun getLogFileList(): List<String> = (0 until fileLimit).map { fileName.replace("%g", it.toString()) }
}
