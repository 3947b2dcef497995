/*
 * Describes the JSON body of a one-time-password request and maps each Kotlin property to a
 * snake_case wire name through Gson annotations.
 */
package app.otp

import com.google.gson.annotations.Expose
import com.alsabex.modules.login.api.model.login.AuthMode
import com.alsabex.modules.login.api.model.login.RequestType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Contact and device fields default to null. authMode and requestType are required and are written
 * through their own Gson adapters. path defaults to auth and carries Expose, which only changes
 * anything when Gson is set to skip fields without that annotation.
 */
data class OtpRequest(
    @SerializedName("activity") private val activity: String? = null,
    @SerializedName("device_id") val deviceId: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("isd_code") val isdCode: String? = null,
    @SerializedName("otp_duration") val otpDuration: Int? = null,
    @SerializedName("phone_no") val phoneNo: String? = null,
    @SerializedName("channel") val channel: String? = null,
    @JsonAdapter(AuthMode.Adapter::class)
    @SerializedName("auth_mode") val authMode: AuthMode,
    @JsonAdapter(RequestType.Adapter::class)
    @SerializedName("request_type") val requestType: RequestType,
    @Expose val path: String = "auth"
)
