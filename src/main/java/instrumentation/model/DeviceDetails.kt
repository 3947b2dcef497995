package instrumentation.model

import android.os.Build
import aq.b_2

/**
 * The Build defaults are read at construction. For example, osVersion becomes "OSName:14 SDKv:34".
 * The phone and device id default to "", not null.
 */
data class DeviceDetails(
    @b_2("phoneNumber") var phoneNumber: String? = "",
    @b_2("deviceId") var deviceId: String? = "",
    @b_2("deviceType") var deviceType: String? = "AndroidApp",
    @b_2("OSVersion") var osVersion: String? = "OSName:" + Build.VERSION.RELEASE + " SDKv:" + Build.VERSION.SDK_INT,
    @b_2("deviceName") var deviceName: String? = Build.MODEL
)
