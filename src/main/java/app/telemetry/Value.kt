/*
 * Groups device, user and app details with a list of clickstream events. The Kotlin name
 * clickstreamV2Info is written to JSON as "clickStreamInfo".
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class Value(
    @SerializedName("deviceDetails")
    val deviceDetails: DeviceDetails? = null,
    @SerializedName("userDetails")
    val userDetails: UserDetails? = null,
    @SerializedName("appDetails")
    val appDetails: AppDetails? = null,
    @SerializedName("clickStreamInfo")
    val clickstreamV2Info: List<ClickstreamV2Info>? = null
)
