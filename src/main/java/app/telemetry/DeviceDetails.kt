package app.telemetry

import aq.b_2

data class DeviceDetails(
    @b_2("OSVersion")
    val osVersion: String = "OSName:" + android.os.Build.VERSION.RELEASE + " SDKv:" + android.os.Build.VERSION.SDK_INT,
    @b_2("deviceName")
    val deviceName: String = android.os.Build.MODEL,
    @b_2("deviceId")
    var deviceID: String? = null,
    @b_2("deviceType")
    val deviceType: String = "AndroidApp"
)
