/*
 * User and session identifiers. They are vars, so callers can set them after construction.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class UserDetails(
    @SerializedName("sessionId")
    var sessionId: String? = null,
    @SerializedName("userType")
    var userType: String? = null,
    @SerializedName("userId")
    var userId: String? = null
)
