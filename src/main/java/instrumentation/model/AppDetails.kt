/*
 * Gson model for the app's name, version and country; every field starts as null and is mutable.
 */
package instrumentation.model

import com.google.gson.annotations.SerializedName

data class AppDetails(
    @SerializedName("appName") var appName: String? = null,
    @SerializedName("appVersion") var appVersion: String? = null,
    @SerializedName("appCountry") var appCountry: String? = null
)
