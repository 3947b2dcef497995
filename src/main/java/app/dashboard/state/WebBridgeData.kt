/*
 * Gson model of two flags, read from the JSON fields esimCompatible and nativeVerification.
 */
package app.dashboard.state

import com.google.gson.annotations.SerializedName

data class WebBridgeData(
    @SerializedName("esimCompatible")
    val eSimCompatible: Boolean,
    @SerializedName("nativeVerification")
    val nativeVerification: Boolean)
