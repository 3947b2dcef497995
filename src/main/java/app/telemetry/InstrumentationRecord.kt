/*
 * Wraps a single Value under the JSON key "value" inside a payload.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class InstrumentationRecord(
    @SerializedName("value")
    val value: Value? = null
)
