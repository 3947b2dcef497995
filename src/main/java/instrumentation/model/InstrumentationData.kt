/*
 * Gson payload that bundles click-stream entries with device, user and app details. messageDigest,
 * messageId, organizationUnit and reportingUnit default to fixed strings, and the other fields
 * default to null. An instance built with no arguments therefore still carries those four strings.
 */
package instrumentation.model

import com.google.gson.annotations.SerializedName
import app.telemetry.UserDetails
import com.alsabex.instrumentation.service.model.ClickStreamInfo

data class InstrumentationData(
    @SerializedName("clickStreamInfo") var clickStreamInfo: List<ClickStreamInfo>? = null,
    @SerializedName("deviceDetails") var deviceDetails: DeviceDetails? = null,
    @SerializedName("userDetails") var userDetails: UserDetails? = null,
    @SerializedName("appDetails") var appDetails: AppDetails? = null,
    @SerializedName("messageDigest") var messageDigest: String? = "md",
    @SerializedName("messageId") var messageId: String? = "msgid",
    @SerializedName("organizationUnit") var organizationUnit: String? = "Circles",
    @SerializedName("businessUnit") var businessUnit: String? = null,
    @SerializedName("functionalUnit") var functionalUnit: String? = null,
    @SerializedName("reportingUnit") var reportingUnit: String? = "Metabase"
)
