/*
 * Gson model for app metadata. @SerializedName sets each JSON key, so appEnv is written as
 * "appEnvironment".
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class AppDetails(
    @SerializedName("appCountry")
    val appCountry: String? = null,
    @SerializedName("appVersion")
    val appVersion: String? = null,
    @SerializedName("appName")
    val appName: String? = null,
    @SerializedName("appEnvironment")
    val appEnv: String? = null
)
