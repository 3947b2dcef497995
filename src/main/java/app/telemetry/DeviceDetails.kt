/*
 * Device description for telemetry. The defaults read android.os.Build when the object is created,
 * for example "OSName:14 SDKv:34". deviceID starts as null and is a var so it can be filled in
 * later.
 */
package app.telemetry

import com.google.gson.annotations.SerializedName

data class DeviceDetails(
    @SerializedName("OSVersion")
    val osVersion: String = "OSName:" + android.os.Build.VERSION.RELEASE + " SDKv:" + android.os.Build.VERSION.SDK_INT,
    @SerializedName("deviceName")
    val deviceName: String = android.os.Build.MODEL,
    @SerializedName("deviceId")
    var deviceID: String? = null,
    @SerializedName("deviceType")
    val deviceType: String = "AndroidApp"
)
