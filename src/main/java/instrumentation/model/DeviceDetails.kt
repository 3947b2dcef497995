/*
 * Gson device model whose defaults are read from android.os.Build at construction. For example,
 * osVersion becomes "OSName:14 SDKv:34". Its JSON key is the capitalised OSVersion.
 */
package instrumentation.model

import android.os.Build
import com.google.gson.annotations.SerializedName

data class DeviceDetails(
    @SerializedName("phoneNumber") var phoneNumber: String? = "",
    @SerializedName("deviceId") var deviceId: String? = "",
    @SerializedName("deviceType") var deviceType: String? = "AndroidApp",
    @SerializedName("OSVersion") var osVersion: String? = "OSName:" + Build.VERSION.RELEASE + " SDKv:" + Build.VERSION.SDK_INT,
    @SerializedName("deviceName") var deviceName: String? = Build.MODEL
)
