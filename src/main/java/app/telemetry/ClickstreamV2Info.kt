/*
 * One clickstream event, with its time in epoch milliseconds; by default that is the moment the
 * object is created.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class ClickstreamV2Info(
    @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis(),
    @SerializedName("event")
    val event: Map<String, Any?>? = null
)
