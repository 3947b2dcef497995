/*
 * Gson reads the object under the key "network-diagnosis" into Data, which holds a usage type, a
 * description and the remaining kilobytes. The field stays null when that key is absent.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

class NetworkDiagnosis {
    @SerializedName("network-diagnosis") var networkDiagnosis: Data? = null
        private set

    data class Data(
        @SerializedName("data_usage_type") val type: String,
        @SerializedName("data_usage_description") val description: String,
        @SerializedName("data_left_in_kb") val dataLeftKilobytes: Long
    )
}
