/*
 * The top-level telemetry body: a list of records under the JSON key "records".
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class InstrumentationPayload(
    @SerializedName("records")
    val records: List<InstrumentationRecord>? = null
)
