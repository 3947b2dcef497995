/*
 * Activation body with a required start time; roaming_enabled defaults to true unless the caller
 * overrides it.
 */
package app.sphere

import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

data class PassportActivateRequest(
    @SerializedName("roaming_enabled")
    val roamingEnabled: Boolean = true,
    @SerializedName("start_date")
    val startDate: ZonedDateTime
)
